// Stands in for Play services' GoogleCertificatesLookupResponse: whether the package passed, and
// the error message when it did not.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleCertificatesLookupResponse implements Parcelable {

    public final boolean result;
    public final String errorMessage;

    public GoogleCertificatesLookupResponse(boolean result, String errorMessage) {
        this.result = result;
        this.errorMessage = errorMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result ? 1 : 0);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoogleCertificatesLookupResponse> CREATOR = new Creator<GoogleCertificatesLookupResponse>() {
        @Override
        public GoogleCertificatesLookupResponse createFromParcel(Parcel source) {
            return new GoogleCertificatesLookupResponse(source.readInt() != 0, source.readString());
        }

        @Override
        public GoogleCertificatesLookupResponse[] newArray(int size) {
            return new GoogleCertificatesLookupResponse[size];
        }
    };
}
