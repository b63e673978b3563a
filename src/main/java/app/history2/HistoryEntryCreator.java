/*
 * Rebuilds HistoryEntry objects from a Parcel through its Parcel constructor and supplies arrays
 * of them for unmarshalling.
 */
package app.history2;

import android.os.Parcel;
import android.os.Parcelable;

public final class HistoryEntryCreator implements Parcelable.Creator<HistoryEntry> {

    @Override
    public HistoryEntry createFromParcel(Parcel in) {
        return new HistoryEntry(in);
    }

    @Override
    public HistoryEntry[] newArray(int size) {
        return new HistoryEntry[size];
    }
}
