/*
 * A SparseArray of Parcelables that can be written to a Parcel and rebuilt from one. writeToParcel
 * writes the size, then the keys as an int array, then the values as a Parcelable array. The
 * Parcel constructor reads those three in the same order and puts each pair back, so the two must
 * stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];

        for (int i = 0; i < size; i++) {
            keys[i] = keyAt(i);
            values[i] = (Parcelable) valueAt(i);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    public ParcelableSparseArray() {
    }

    public ParcelableSparseArray(Parcel in, ClassLoader loader) {
        int size = in.readInt();
        int[] keys = new int[size];
        in.readIntArray(keys);
        Parcelable[] values = in.readParcelableArray(loader);
        for (int i = 0; i < size; i++) {
            put(keys[i], values[i]);
        }
    }

    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new ParcelCreator(7);
}
