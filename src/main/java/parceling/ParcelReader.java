/*
 * Parses the field layout ParcelWriter produces. A caller reads the object header to get the
 * object's end position, then loops: it reads each field header, dispatches on getFieldId to a
 * typed reader or skipField, and finishes with checkEnd. Each reader consumes the field's size
 * before its value, so one call moves the parcel position past exactly one field.
 */
package parceling;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads what ParcelWriter writes: an object header, then fields in any order until its end. */
public final class ParcelReader {
  private ParcelReader() {}

  /** Thrown when the parcel doesn't hold what its headers say. */
  public static class ParseException extends RuntimeException {
    public ParseException(String message, Parcel parcel) {
      super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
  }

  public static int readFieldHeader(Parcel parcel) {
    return parcel.readInt();
  }

  public static int getFieldId(int header) {
    return header & 0xFFFF;
  }

  private static int readSize(Parcel parcel, int header) {
    // When the high half is all ones, the field has a variable length and its real size follows as
    // the next int. Otherwise the size is the header's high 16 bits: header 0x00040003 gives size
    // 4 for field 3.
    if ((header & 0xFFFF0000) != 0xFFFF0000) {
      return header >>> 16;
    }
    return parcel.readInt();
  }

  private static void checkSize(Parcel parcel, int header, int required) {
    int size = readSize(parcel, header);
    if (size != required) {
      throw new ParseException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
    }
  }

  /** Reads the object header; returns the position where the object ends. */
  public static int readObjectHeader(Parcel parcel) {
    int header = readFieldHeader(parcel);
    int size = readSize(parcel, header);
    // start is taken after the size is read, so a variable-length header's extra int is not
    // counted in the object's length.
    int start = parcel.dataPosition();
    if (getFieldId(header) != ParcelWriter.OBJECT_HEADER) {
      throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
    }
    int end = start + size;
    // end < start catches a negative size or an int overflow from a huge one. An end beyond
    // dataSize means the parcel is shorter than the header claims.
    if (end < start || end > parcel.dataSize()) {
      throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
    }
    return end;
  }

  public static void skipField(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    parcel.setDataPosition(parcel.dataPosition() + size);
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    checkSize(parcel, header, 4);
    return parcel.readInt() != 0;
  }

  public static int readInt(Parcel parcel, int header) {
    checkSize(parcel, header, 4);
    return parcel.readInt();
  }

  public static long readLong(Parcel parcel, int header) {
    checkSize(parcel, header, 8);
    return parcel.readLong();
  }

  /** An empty field gives null. */
  public static String readString(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    String value = parcel.readString();
    // Moves to start + size instead of relying on where readString stopped, so any padding inside
    // the field is skipped.
    parcel.setDataPosition(start + size);
    return value;
  }

  /** An empty field gives null. */
  public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    T value = creator.createFromParcel(parcel);
    parcel.setDataPosition(start + size);
    return value;
  }

  /** Fails unless reading stopped exactly at the object's end. */
  public static void checkEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
  }
}
