/*
 * Declares the remote certificate-check calls: a query check with a wrapped object, a lookup
 * returning a response parcel, and a validity query with no arguments. GoogleCertificatesProxy
 * implements it over Binder.
 */
package app.quanevex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.GoogleCertificatesLookupQuery;
import com.google.android.gms.common.GoogleCertificatesLookupResponse;
import com.google.android.gms.common.GoogleCertificatesQuery;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface GoogleCertificatesApi extends IInterface {
    boolean checkCertificate(GoogleCertificatesQuery query, IObjectWrapper dataChecksum) throws RemoteException;

    GoogleCertificatesLookupResponse getCertificateDetails(GoogleCertificatesLookupQuery request) throws RemoteException;

    boolean isCertificateValid() throws RemoteException;
}
