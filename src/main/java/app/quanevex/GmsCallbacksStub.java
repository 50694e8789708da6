/*
 * Receives incoming Binder transactions for the IGmsCallbacks descriptor and turns each into a
 * call on the abstract GmsCallbacks methods that a subclass implements. dispatchTransaction reads
 * the arguments in the exact order the sender wrote them, then writes an empty no-exception reply.
 */
package app.quanevex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.ConnectionInfo;

import gmsbinder.BinderStub;
import gmsbinder.ParcelCodec;

public abstract class GmsCallbacksStub extends BinderStub implements GmsCallbacks {

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        Bundle dataBundle;
        // Codes 1 to 3 map to the three callbacks. Any other code returns false before a reply is
        // written, so unknown transactions are reported as unhandled.
        switch (code) {
        case 1:
            int statusCode = data.readInt();
            IBinder serviceBinder = data.readStrongBinder();
            dataBundle = ParcelCodec.readParcelable(data, Bundle.CREATOR);
            onPostInitComplete(statusCode, serviceBinder, dataBundle);
            break;
        case 2:
            int statusCode2 = data.readInt();
            Bundle result = ParcelCodec.readParcelable(data, Bundle.CREATOR);
            onAccountValidationComplete(statusCode2, result);
            break;
        case 3:
            int statusCode3 = data.readInt();
            IBinder serviceBinder2 = data.readStrongBinder();
            ConnectionInfo connectionInfo = ParcelCodec.readParcelable(data, ConnectionInfo.CREATOR);
            onPostInitWithConnectionInfo(statusCode3, serviceBinder2, connectionInfo);
            break;
        default:
            return false;
        }
        reply.writeNoException();
        return true;
    }

    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }
}
