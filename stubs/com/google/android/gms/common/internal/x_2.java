// Stands in for Play services' ConnectionInfo: the parameters the service sends with a connection.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class x_2 implements Parcelable {

    public final Bundle params;

    public x_2(Bundle params) {
        this.params = params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<x_2> CREATOR = new Creator<x_2>() {
        @Override
        public x_2 createFromParcel(Parcel source) {
            return new x_2(source.readBundle(x_2.class.getClassLoader()));
        }

        @Override
        public x_2[] newArray(int size) {
            return new x_2[size];
        }
    };
}
