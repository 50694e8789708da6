// Stands in for Play services' GoogleCertificatesQuery: the package whose signature is checked.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class q_2 implements Parcelable {

    public final String packageName;

    public q_2(String packageName) {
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

    public static final Creator<q_2> CREATOR = new Creator<q_2>() {
        @Override
        public q_2 createFromParcel(Parcel source) {
            return new q_2(source.readString());
        }

        @Override
        public q_2[] newArray(int size) {
            return new q_2[size];
        }
    };
}
