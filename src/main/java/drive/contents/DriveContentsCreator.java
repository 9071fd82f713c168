/*
 * Rebuilds a DriveContents from a Parcel. It reads the object header for the end position, then
 * reads fields in any order up to that position, dispatching on each field's id. Fields that never
 * appear keep their defaults: null, 0 or false.
 */
package drive.contents;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import parceling.ParcelReader;

public final class DriveContentsCreator
    implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.readObjectHeader(parcel);
    ParcelFileDescriptor parcelFileDescriptor = null;
    DriveId driveId = null;
    String title = null;
    int flags = 0;
    int mode = 0;
    boolean trashed = false;
    // A repeated id overwrites the earlier value, so the last one wins.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      case 2:
        parcelFileDescriptor = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
        break;
      case 3:
        flags = ParcelReader.readInt(parcel, header);
        break;
      case 4:
        mode = ParcelReader.readInt(parcel, header);
        break;
      case 5:
        driveId = ParcelReader.readParcelable(parcel, header, DriveId.CREATOR);
        break;
      case 7:
        trashed = ParcelReader.readBoolean(parcel, header);
        break;
      case 8:
        title = ParcelReader.readString(parcel, header);
        break;
      // Id 6 and unknown ids are skipped by their header, so fields this switch does not know
      // leave the ones after them readable.
      case 6:
      default:
        ParcelReader.skipField(parcel, header);
      }
    }
    ParcelReader.checkEnd(parcel, end);
    return new DriveContents(parcelFileDescriptor, flags, mode, driveId, trashed, title);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DriveContents[size];
  }
}
