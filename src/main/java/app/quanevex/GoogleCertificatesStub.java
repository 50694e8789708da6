/*
 * Server-side base for IGoogleCertificatesApi, plus the asInterface factory that turns an IBinder
 * into that API.
 */
package app.quanevex;

import android.os.IBinder;
import android.os.IInterface;

import gmsbinder.BinderStub;

public abstract class GoogleCertificatesStub extends BinderStub implements GoogleCertificatesApi {

    public static GoogleCertificatesApi asInterface(IBinder binder) {
        if (binder != null) {
            // A same-process binder is returned directly with no parceling. Any other binder is
            // wrapped in a new GoogleCertificatesProxy, and a null binder yields null.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
            if (iInterface instanceof GoogleCertificatesApi) {
                return (GoogleCertificatesApi) iInterface;
            } else {
                return new GoogleCertificatesProxy(binder);
            }
        } else {
            return null;
        }
    }

    protected GoogleCertificatesStub() {
        super("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
