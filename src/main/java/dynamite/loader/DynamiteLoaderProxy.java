/*
 * Client-side Binder proxy for the remote interface named in the constructor. Each method packs
 * its arguments into a parcel from obtainParcel and sends it with transact under a fixed code. The
 * reply becomes an ObjectWrapper through WrapperUtil.unwrap. The methods share no state beyond
 * what BinderProxy keeps.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote.WrapperUtil;
import binder.BinderProxy;
import binder.ParcelUtil;
import wrapper.ObjectWrapper;

public final class DynamiteLoaderProxy extends BinderProxy {

    public DynamiteLoaderProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    public final ObjectWrapper loadModuleWithFallback(
        final ObjectWrapper context,
        final String moduleId,
        final int minVersion,
        final ObjectWrapper cursor) throws RemoteException {
        final Parcel parcel = obtainParcel();
        // Fields are written in the order the remote side reads them, so reordering these writes
        // or changing a method's code breaks the call.
        ParcelUtil.writeWrapper(parcel, context);
        parcel.writeString(moduleId);
        parcel.writeInt(minVersion);
        ParcelUtil.writeWrapper(parcel, cursor);
        return WrapperUtil.unwrap(transact(8, parcel));
    }

    public final ObjectWrapper loadModule(
        final ObjectWrapper objectWrapper,
        final String moduleId,
        final int minVersion) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtil.writeWrapper(parcel, objectWrapper);
        parcel.writeString(moduleId);
        parcel.writeInt(minVersion);
        return WrapperUtil.unwrap(transact(4, parcel));
    }

    public final ObjectWrapper loadModuleWithVersion(
        final ObjectWrapper context,
        final String moduleId,
        final boolean firstCheck,
        final long timestamp) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtil.writeWrapper(parcel, context);
        parcel.writeString(moduleId);
        // The boolean goes over the binder as an int: 1 for true, 0 for false.
        parcel.writeInt(firstCheck ? 1 : 0);
        parcel.writeLong(timestamp);
        return WrapperUtil.unwrap(transact(7, parcel));
    }

    public final ObjectWrapper createModuleContext(
        final ObjectWrapper objectWrapper,
        final String str,
        final int i) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtil.writeWrapper(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        return WrapperUtil.unwrap(transact(2, parcel));
    }

}
