/*
 * Saved state that carries one extra Bundle after the superclass's state in a Parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends Saver {
    public Bundle bundle;
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new SavedStateCreator(6);

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        // The bundle is written after super's data, and the Parcel constructor reads it in that
        // same order, so the two must stay in step.
        parcel.writeBundle(bundle);
    }

    public BundleSavedState(Parcel src, ClassLoader cl)
    {
        super(src, cl);
        bundle = src.readBundle(cl);
    }

    public BundleSavedState(Parcelable superState)
    {
        super(superState);
    }
}
