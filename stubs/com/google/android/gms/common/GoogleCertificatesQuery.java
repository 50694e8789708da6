// Stands in for Play services' GoogleCertificatesQuery: the package whose signature is checked.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleCertificatesQuery implements Parcelable {

    public final String packageName;

    public GoogleCertificatesQuery(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoogleCertificatesQuery> CREATOR = new Creator<GoogleCertificatesQuery>() {
        @Override
        public GoogleCertificatesQuery createFromParcel(Parcel source) {
            return new GoogleCertificatesQuery(source.readString());
        }

        @Override
        public GoogleCertificatesQuery[] newArray(int size) {
            return new GoogleCertificatesQuery[size];
        }
    };
}
