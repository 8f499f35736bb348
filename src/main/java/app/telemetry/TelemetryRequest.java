package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

import j4.i_2;

import p3.j_2;

/**
 * Remote call that sends telemetry data to the telemetry service.
 */
public final class TelemetryRequest implements j_2 {
  public final Object telemetryData;
  public TelemetryRequest(Object telemetryData) {
    this.telemetryData = telemetryData;
  }

  @Override
  public final void b(Object service, Object taskCompletionSource) throws RemoteException {
    Parcelable data = (TelemetryData) telemetryData;
    b4.a_2 remote = (b4.a_2) ((TelemetryServiceClient) service).getService();
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(remote.q);
    // Nullable parcelable: a flag, then the data if present
    if (data == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      data.writeToParcel(parcel, 0);
    }
    try {
      // One-way transaction, no reply parcel
      remote.p.transact(1, parcel, null, 1);
    } finally {
      parcel.recycle();
    }
    ((i_2) taskCompletionSource).b(null);
  }
}
