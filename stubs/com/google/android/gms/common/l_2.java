// Stands in for Play services' GoogleCertificatesLookupQuery: the package to look up.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class l_2 implements Parcelable {

    public final String packageName;

    public l_2(String packageName) {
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

    public static final Creator<l_2> CREATOR = new Creator<l_2>() {
        @Override
        public l_2 createFromParcel(Parcel source) {
            return new l_2(source.readString());
        }

        @Override
        public l_2[] newArray(int size) {
            return new l_2[size];
        }
    };
}
