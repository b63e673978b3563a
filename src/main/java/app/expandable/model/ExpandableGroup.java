/*
 * Holds a titled list of parcelable items and moves it through a Parcel. writeToParcel writes the
 * title, a null flag, the size, the first item's class and the list. The Parcel constructor reads
 * them back in that same order, so the two must change together. GroupCreator rebuilds groups
 * through that constructor.
 */
package app.expandable.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T extends Parcelable> implements Parcelable {

    public String title;
    public List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }
    /**
     * A null list counts as zero items.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ExpandableGroup{" +
                "title='" + title + '\'' +
                ", items=" + items +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (items == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
            return;
        }
        dest.writeByte((byte) 1);
        dest.writeInt(items.size());
        // Only the first item's class is written, so every item must share that class loader. An
        // empty list writes no class and reads back empty.
        dest.writeSerializable(items.isEmpty() ? null : items.get(0).getClass());
        dest.writeList(items);
    }



    public ExpandableGroup(Parcel in) {
        this.title = in.readString();
        byte notnull = in.readByte();
        int size = in.readInt();
        // The size is read even for a null list because writeToParcel always writes it; here it
        // only presizes the new list.
        if (notnull == (byte) 1) {
            this.items = new ArrayList<>(size);
            Class clazz = (Class) in.readSerializable();
            in.readList(this.items, clazz == null ? null : clazz.getClassLoader());
        } else {
            this.items = null;
        }
    }

    public static final Creator<ExpandableGroup> CREATOR = new GroupCreator();
}
