/*
 * Recreates ExpandableGroup instances from a Parcel through their Parcel constructor and allocates
 * arrays of them.
 */
package app.expandable.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupCreator implements Parcelable.Creator {

  @Override
    public Object createFromParcel(Parcel source) {
      return new ExpandableGroup<>(source);
    }

  @Override
    public Object[] newArray(int size) {
      return new ExpandableGroup[size];
    }
  }
