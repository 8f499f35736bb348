/*
 * Client side of a binder interface that asks a remote advertising-ID service for the ID and two
 * ad-tracking flags. Each method builds a request with the parent's createRequestParcel, sends it
 * under a fixed transaction code through transactAndReadException, reads one value from the reply
 * and then recycles the reply, because the parent hands the reply to the caller.
 */
package teldatro;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteServiceProxy implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = this.transactAndReadException(1, createRequestParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean getLimitAdTrackingResult() throws RemoteException {
        Parcel request = this.createRequestParcel();
        // The request carries an int 1 after the interface token as the argument of transaction 2.
        request.writeInt(1);
        Parcel reply = this.transactAndReadException(2, request);
        // The boolean comes back as an int; any nonzero value reads as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = this.transactAndReadException(6, createRequestParcel());
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
