package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

import j4.h_2;

import q3.k_2;

/**
 * Client that sends telemetry data to the telemetry service.
 *
 */
public final class TelemetryApi extends o3.c_2<k_2> {
  public static final TelemetryClientFactory clientFactory;
  public static final o3.a_2<k_2> API;

  static {
    o3.a_2.f_2 telemetryFactory = new o3.a_2.f_2<>();
    clientFactory = new TelemetryClientFactory();
    API = new o3.a_2<>("ClientTelemetry.API", clientFactory, telemetryFactory);
  }

  /**
   * Create an instance of the TelemetryApi to send telemetry data to the service.
   * @param activity The context to run in.
   */
  public TelemetryApi(Context activity) {
    super(activity, API, k_2.c, o3.c_2.a_2.b);
  }

  /**
   * Send telemetry data to the Telemetry service.
   * @param telemetryData The data to send to the Telemetry API service.
   *
   * @return Returns the task of the remote call.
   */
  public final h_2<Void> sendTelemetry(TelemetryData telemetryData) {
    p3.k_2.a_2 builder = new p3.k_2.a_2<>();
    builder.c = new Feature[] {b4.d_2.a};
    builder.b = false;
    builder.a = new TelemetryRequest(telemetryData);
    return c(2, builder.a());
  }
}
