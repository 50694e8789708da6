/*
 * Static helpers that write and read parcel values in matching pairs. A reader must take the
 * fields in the same order the writer wrote them, or every later field is misread.
 */
package gmsbinder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes values the way the binder interfaces lay them out: a nullable parcelable is an
 * int flag (0 for null) followed by its contents, a boolean is an int.
 */
public class ParcelCodec {

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Reads the presence flag first; any non-zero value means the contents follow.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Writes with flags 0, so the value is written as a plain value and not as a return
            // value.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder rather than skipped, so the fields after it
        // stay in position.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any non-zero int reads as true, matching the int layout the class comment describes.
        return parcel.readInt() != 0;
    }
}
