/*
 * Client side of the IGoogleCertificatesApi Binder interface. Each method fills a parcel from
 * obtainData and sends it with a fixed transaction code (5, 6 or 7) through transactForReply. It
 * then reads the result from the reply and recycles the reply. The order in which arguments are
 * written must match the order the remote side reads them.
 */
package app.quanevex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.GoogleCertificatesLookupQuery;
import com.google.android.gms.common.GoogleCertificatesLookupResponse;
import com.google.android.gms.common.GoogleCertificatesQuery;
import com.google.android.gms.dynamic.IObjectWrapper;

import gmsbinder.BinderProxy;
import gmsbinder.ParcelCodec;

public final class GoogleCertificatesProxy extends BinderProxy implements GoogleCertificatesApi {

    @Override
    public final boolean checkCertificate(GoogleCertificatesQuery pkg, IObjectWrapper signatureMD5) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, pkg);
        ParcelCodec.writeInterface(data, signatureMD5);
        // readBoolean has to run before recycle, because a recycled reply can be reused by another
        // transaction.
        Parcel reply = transactForReply(5, data);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final GoogleCertificatesLookupResponse getCertificateDetails(GoogleCertificatesLookupQuery request) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, request);
        Parcel reply = transactForReply(6, data);
        GoogleCertificatesLookupResponse details = ParcelCodec.readParcelable(reply, GoogleCertificatesLookupResponse.CREATOR);
        reply.recycle();
        return details;
    }

    @Override
    public final boolean isCertificateValid() throws RemoteException {
        // No arguments are written after obtainData, so the answer comes only from the reply.
        Parcel reply = transactForReply(7, obtainData());
        boolean valid = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return valid;
    }

    /**
     * Package-private; GoogleCertificatesStub.asInterface creates it when the binder has no local
     * implementation.
     */
    GoogleCertificatesProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
