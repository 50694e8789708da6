/*
 * Base for local binder objects. It registers itself under its descriptor and sends transaction
 * codes in the app range to dispatchTransaction, after checking the caller's interface token.
 * Subclasses override dispatchTransaction and return true for the codes they handle.
 */
package gmsbinder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local side of a binder interface. App transactions have their interface token checked and go to
 * dispatchTransaction; anything it does not handle goes to Binder's own handling.
 */
public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        // attachInterface makes queryLocalInterface with this descriptor return this object.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // Throws SecurityException when the incoming token differs from this stub's
            // descriptor, before any subclass code runs.
            data.enforceInterface(getInterfaceDescriptor());
            if (dispatchTransaction(code, data, reply, flags)) {
                return true;
            }
        }
        // System codes such as INTERFACE_TRANSACTION, and app codes the subclass declined, get
        // Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The default handles nothing, so every app-range code falls through to Binder.
        return false;
    }
}
