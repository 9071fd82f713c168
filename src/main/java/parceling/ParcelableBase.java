package parceling;

import android.os.Parcelable;

/** A Parcelable written in the field format of ParcelWriter; subclasses write their fields. */
public abstract class ParcelableBase implements Parcelable {
  @Override
  public final int describeContents() {
    return 0;
  }
}
