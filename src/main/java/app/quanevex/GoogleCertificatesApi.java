package app.quanevex;

import android.os.IInterface;
import android.os.RemoteException;

import wrapping.ObjectWrapper;

/**
 * Implemented locally or by GoogleCertificatesProxy. Every method can fail with RemoteException
 * when it crosses processes.
 */
public interface GoogleCertificatesApi extends IInterface {
    boolean checkCertificate(com.google.android.gms.common.q_2 query, ObjectWrapper dataChecksum) throws RemoteException;

    com.google.android.gms.common.o_2 getCertificateDetails(com.google.android.gms.common.l_2 cI) throws RemoteException;

    boolean isCertificateValid() throws RemoteException;
}
