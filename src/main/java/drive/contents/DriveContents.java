/*
 * Holds a file descriptor with its flags, mode, DriveId, trashed flag and title, and writes them
 * to a Parcel as numbered fields inside one framed object that DriveContentsCreator reads back.
 */
package drive.contents;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import parceling.ParcelWriter;
import parceling.ParcelableBase;

public class DriveContents
  extends ParcelableBase
{
  public static final Parcelable.Creator<DriveContents> CREATOR = new DriveContentsCreator();
  private final ParcelFileDescriptor descriptor;
  final int flags;
  private final int mode;
  private final DriveId driveId;
  private final boolean trashed;
  private final String title;

  public DriveContents(ParcelFileDescriptor descriptor, int flags, int mode, DriveId driveId, boolean trashed, String title)
  {
    this.descriptor = descriptor;
    this.flags = flags;
    this.mode = mode;
    this.driveId = driveId;
    this.trashed = trashed;
    this.title = title;
  }  

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // The flags parameter is the Parcelable write flag passed on to the nested parcelables, while
    // the field flags goes out as field 3. Ids must match the creator's switch, and 6 is never
    // written.
    int start = ParcelWriter.beginObject(dest);
    ParcelWriter.writeParcelable(dest, 2, descriptor, flags, false);
    ParcelWriter.writeInt(dest, 3, this.flags);
    ParcelWriter.writeInt(dest, 4, mode);
    ParcelWriter.writeParcelable(dest, 5, driveId, flags, false);
    ParcelWriter.writeBoolean(dest, 7, trashed);
    ParcelWriter.writeString(dest, 8, title, false);
    ParcelWriter.finishObject(dest, start);
  }
}
