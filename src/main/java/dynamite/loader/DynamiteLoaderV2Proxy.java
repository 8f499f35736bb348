/*
 * Binder proxy for the V2 loader interface named in the constructor, built like
 * DynamiteLoaderProxy. Each method writes a wrapper, a string, an int and a second wrapper into a
 * parcel in that order. It then sends the parcel with transact and unwraps the reply into an
 * ObjectWrapper.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote.WrapperUtil;
import binder.BinderProxy;
import binder.ParcelUtil;
import wrapper.ObjectWrapper;

public final class DynamiteLoaderV2Proxy extends BinderProxy {

    public DynamiteLoaderV2Proxy(final IBinder iBinder) {
        super(iBinder,
            "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final ObjectWrapper loadModuleV2WithFallback(
        final ObjectWrapper objectWrapper,
        final String str,
        final int i,
        final ObjectWrapper objectWrapper2)
        throws RemoteException {
        final Parcel parcel = obtainParcel();
        // The write order must match the order the remote side reads the fields.
        ParcelUtil.writeWrapper(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelUtil.writeWrapper(
            parcel, objectWrapper2);
        return WrapperUtil.unwrap(transact(3, parcel));
    }

    public final ObjectWrapper createModuleContextV2(
        final ObjectWrapper objectWrapper,
        final String str,
        final int i,
        final ObjectWrapper cursor)
        throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelUtil.writeWrapper(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelUtil.writeWrapper(parcel, cursor);
        return WrapperUtil.unwrap(transact(2, parcel));
    }

}
