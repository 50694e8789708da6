/*
 * Wraps a remote IBinder and its interface descriptor for subclasses that build typed calls.
 * obtainData starts each request with the descriptor token. transactForReply sends the request
 * synchronously, rethrows any exception the remote side reported, and always recycles the request
 * parcel.
 */
package gmsbinder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side of a binder interface: builds request parcels carrying the interface token and sends
 * them to the remote binder.
 */
public class BinderProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        // Hands out the remote binder itself, so ParcelCodec.writeInterface passes the remote
        // object on rather than this wrapper.
        return remote;
    }

    protected Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data (and recycles it); returns the reply, past its exception header, for the caller to recycle. */
    protected Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Throws if the remote side wrote an exception header; otherwise the reply is left
            // positioned at the first result value.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // The reply is recycled here only on failure; on success the caller owns it and must
            // recycle it.
            reply.recycle();
            throw e;
        } finally {
            // Runs on success and on failure, so callers must not read or reuse data after this
            // call.
            data.recycle();
        }
    }
}
