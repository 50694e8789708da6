/*
 * Declares the three callbacks a binder stub delivers, each with a status code; two of them also
 * pass a service binder, along with either a Bundle or a ConnectionInfo.
 */
package app.quanevex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.ConnectionInfo;

/**
 * The callbacks GmsCallbacksStub receives, one per transaction code (1, 2, 3).
 */
public interface GmsCallbacks extends IInterface {
    void onPostInitComplete(int statusCode, IBinder serviceBinder, Bundle data);

    void onAccountValidationComplete(int statusCode, Bundle result);

    void onPostInitWithConnectionInfo(int statusCode, IBinder serviceBinder, ConnectionInfo connectionInfo);
}
