package parceling;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes an object as a header (id 20293 and its length) followed by fields, each a header int
 * (field id in the low 16 bits, size in the high 16 bits) and its value. A value whose size isn't
 * known up front gets 0xFFFF as its size and the real size in the int after the header.
 */
public final class ParcelWriter {
  static final int OBJECT_HEADER = 20293;

  private ParcelWriter() {}

  private static void writeHeader(Parcel parcel, int id, int size) {
    parcel.writeInt(size << 16 | id);
  }

  /** Writes a header with the size left open; returns where the value starts. */
  private static int beginVariableData(Parcel parcel, int id) {
    parcel.writeInt(0xFFFF0000 | id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /** Puts the size of the value written since start into the int before it. */
  private static void finishVariableData(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  /** Begins an object; pass the result to finishObject once its fields are written. */
  public static int beginObject(Parcel parcel) {
    return beginVariableData(parcel, OBJECT_HEADER);
  }

  public static void finishObject(Parcel parcel, int start) {
    finishVariableData(parcel, start);
  }

  public static void writeBoolean(Parcel parcel, int id, boolean value) {
    writeHeader(parcel, id, 4);
    parcel.writeInt(value ? 1 : 0);
  }

  public static void writeInt(Parcel parcel, int id, int value) {
    writeHeader(parcel, id, 4);
    parcel.writeInt(value);
  }

  public static void writeLong(Parcel parcel, int id, long value) {
    writeHeader(parcel, id, 8);
    parcel.writeLong(value);
  }

  /** A null value is written as an empty field when writeNull is set, else left out. */
  public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        writeHeader(parcel, id, 0);
      }
      return;
    }
    int start = beginVariableData(parcel, id);
    parcel.writeString(value);
    finishVariableData(parcel, start);
  }

  /** A null value is written as an empty field when writeNull is set, else left out. */
  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        writeHeader(parcel, id, 0);
      }
      return;
    }
    int start = beginVariableData(parcel, id);
    value.writeToParcel(parcel, flags);
    finishVariableData(parcel, start);
  }
}
