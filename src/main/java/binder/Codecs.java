package binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes and reads AIDL call arguments: a parcelable after a presence int, a callback as its binder. */
public final class Codecs {
  private Codecs() {}

  /** Null when the presence int is 0, else the creator's object. */
  public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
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
      value.writeToParcel(parcel, 0);
    }
  }

  public static void writeStrongBinder(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }
}
