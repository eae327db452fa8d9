/*
 * Declares a one-method Binder interface that returns a referrer Bundle for a request Bundle,
 * together with both ends of the call. Stub.asInterface returns the local implementation when the
 * binder lives in the same process, and otherwise wraps the binder in Proxy. Proxy packs the
 * request into a Parcel; Stub's handler unpacks it, calls getInstallReferrer and writes the reply.
 * Both sides encode each Bundle as an int flag, 0 for null and 1 for present, followed by its
 * contents.
 */
package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends com.google.android.a.b implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must equal the interface token that Proxy writes.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * Called by the base stub's onTransact once the interface token is checked: code 1 reads
         * the Bundle argument, calls getInstallReferrer and writes the reply as the Proxy reads it.
         */
        @Override
        protected boolean a(int code, Parcel data, Parcel reply) throws RemoteException {
            // Returns false for any code other than 1.
            if (code != 1) {
                return false;
            }
            // A leading 0 means the caller sent no bundle, so getInstallReferrer receives null.
            Bundle result = getInstallReferrer(data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
            reply.writeNoException();
            if (result == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                result.writeToParcel(reply, 0);
            }
            return true;
        }

        public static final class Proxy extends com.google.android.a.a implements InstallReferrerService {
            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                // Marks the bundle argument as present before writing it
                data.writeInt(1);
                // bundle must not be null, because it is written unconditionally after the
                // presence flag.
                bundle.writeToParcel(data, 0);
                Parcel reply = b(data);
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // Reads the presence flag the stub wrote; 0 yields null, matching the stub's
                // encoding.
                Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
                // The reply parcel is recycled only after the Bundle has been copied out of it.
                reply.recycle();
                return result;
            }

            Proxy(IBinder iBinder) {
                super(iBinder);
            }
        }
    }
}
