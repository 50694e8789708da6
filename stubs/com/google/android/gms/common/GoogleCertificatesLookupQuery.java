// Stands in for Play services' GoogleCertificatesLookupQuery: the package to look up.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleCertificatesLookupQuery implements Parcelable {

    public final String packageName;

    public GoogleCertificatesLookupQuery(String packageName) {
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

    public static final Creator<GoogleCertificatesLookupQuery> CREATOR = new Creator<GoogleCertificatesLookupQuery>() {
        @Override
        public GoogleCertificatesLookupQuery createFromParcel(Parcel source) {
            return new GoogleCertificatesLookupQuery(source.readString());
        }

        @Override
        public GoogleCertificatesLookupQuery[] newArray(int size) {
            return new GoogleCertificatesLookupQuery[size];
        }
    };
}
