/*
 * Builds TelemetryServiceClient instances, passing every connection argument through unchanged
 * except the untyped options object, which is cast to k_2.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import p3.i_2;

import q3.k_2;

/**
 * Factory of TelemetryServiceClient.
 *
 */
public final class TelemetryClientFactory extends o3.a_2.a_3 {
  @Override
  public final o3.a_2.e_2 b(Context context, Looper looper, q3.b_2 clientSettings,
      Object object, p3.c_2 connectionCallbacks,
      i_2 connectionFailedListener) {
    // An options object that is not a k_2 throws ClassCastException here.
    return new TelemetryServiceClient(context, looper, clientSettings,
        (k_2) object, connectionCallbacks, connectionFailedListener);
  }
}
