/*
 * Rebuilds a DriveId from the same field-header layout. Id 2 holds the string, 3 and 4 the two
 * longs and 5 the int type; other ids are skipped.
 */
package drive.contents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import parceling.ParcelReader;

public final class DriveIdCreator
    implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.readObjectHeader(parcel);
    String idString = null;
    // Absent fields leave the string null, both longs 0 and the type -1, so -1 marks a parcel with
    // no type field.
    long firstId = 0L; long secondId = 0L; int type = -1;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      case 2:
        idString = ParcelReader.readString(parcel, header);
        break;
      case 3:
        firstId = ParcelReader.readLong(parcel, header);
        break;
      case 4:
        secondId = ParcelReader.readLong(parcel, header);
        break;
      case 5:
        type = ParcelReader.readInt(parcel, header);
        break;
      default:
        ParcelReader.skipField(parcel, header);
      }
    }
    ParcelReader.checkEnd(parcel, end);
    return new DriveId(idString, firstId, secondId, type);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DriveId[size];
  }
}
