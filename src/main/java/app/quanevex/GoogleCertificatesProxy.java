package app.quanevex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import gmsbinder.BinderProxy;
import gmsbinder.ParcelCodec;
import wrapping.ObjectWrapper;

/**
 * Client side of the certificates interface. Each call writes its arguments, sends the transaction
 * and reads the reply.
 */
public final class GoogleCertificatesProxy extends BinderProxy implements GoogleCertificatesApi {

    @Override
    public final boolean checkCertificate(com.google.android.gms.common.q_2 pkg, ObjectWrapper signatureMD5) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, pkg);
        ParcelCodec.writeInterface(data, signatureMD5);
        // Code 5 must match the remote service's numbering for this method. Codes 6 and 7 below
        // follow the same rule.
        Parcel reply = transactForReply(5, data);
        boolean result = ParcelCodec.readBoolean(reply);
        // The result is read before recycling. The reply must not be touched after this line.
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.common.o_2 getCertificateDetails(com.google.android.gms.common.l_2 request) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, request);
        Parcel reply = transactForReply(6, data);
        com.google.android.gms.common.o_2 details = ParcelCodec.readParcelable(reply, com.google.android.gms.common.o_2.CREATOR);
        reply.recycle();
        return details;
    }

    @Override
    public final boolean isCertificateValid() throws RemoteException {
        // This call sends no arguments of its own; the only input is the transaction code.
        Parcel reply = transactForReply(7, obtainData());
        boolean valid = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return valid;
    }

    GoogleCertificatesProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
