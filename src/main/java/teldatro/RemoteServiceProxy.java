/*
 * Base binder proxy that holds the remote IBinder and gives subclasses two helpers:
 * createRequestParcel starts a request with the interface token, and transactAndReadException
 * sends it and returns the reply for the caller to read and recycle.
 */
package teldatro;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    public final IBinder remote;

    public RemoteServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Sends the request and returns the reply; the request parcel is always recycled
    public final Parcel transactAndReadException(int code, Parcel parcel) throws RemoteException {
        // The reply belongs to the caller, who must recycle it; it is recycled here only when a
        // RuntimeException escapes.
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a two-way call that blocks until the remote side writes its reply.
            this.remote.transact(code, parcel, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // a result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final Parcel createRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return request;
    }
}
