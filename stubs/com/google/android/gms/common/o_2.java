// Stands in for Play services' GoogleCertificatesLookupResponse: whether the package passed, and
// the error message when it did not.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class o_2 implements Parcelable {

    public final boolean result;
    public final String errorMessage;

    public o_2(boolean result, String errorMessage) {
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

    public static final Creator<o_2> CREATOR = new Creator<o_2>() {
        @Override
        public o_2 createFromParcel(Parcel source) {
            return new o_2(source.readInt() != 0, source.readString());
        }

        @Override
        public o_2[] newArray(int size) {
            return new o_2[size];
        }
    };
}
