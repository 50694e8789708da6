// Stands in for Play services' ConnectionInfo: the parameters the service sends with a connection.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionInfo implements Parcelable {

    public final Bundle params;

    public ConnectionInfo(Bundle params) {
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

    public static final Creator<ConnectionInfo> CREATOR = new Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel source) {
            return new ConnectionInfo(source.readBundle(ConnectionInfo.class.getClassLoader()));
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };
}
