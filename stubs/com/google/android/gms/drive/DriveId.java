// Stand-in for Google Play services' com.google.android.gms.drive.DriveId (the id of a Drive file):
// only the members this project calls. It parcels in the field format drive.contents.DriveIdCreator
// reads (fields 2 to 5). Replaces the play-services-drive library.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import drive.contents.DriveIdCreator;
import parceling.ParcelWriter;
import parceling.ParcelableBase;

public final class DriveId extends ParcelableBase {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<DriveId> CREATOR = new DriveIdCreator();

  private final String resourceId;
  private final long firstId;
  private final long secondId;
  private final int resourceType;

  public DriveId(String resourceId, long firstId, long secondId, int resourceType) {
    this.resourceId = resourceId;
    this.firstId = firstId;
    this.secondId = secondId;
    this.resourceType = resourceType;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelWriter.beginObject(dest);
    ParcelWriter.writeString(dest, 2, resourceId, false);
    ParcelWriter.writeLong(dest, 3, firstId);
    ParcelWriter.writeLong(dest, 4, secondId);
    ParcelWriter.writeInt(dest, 5, resourceType);
    ParcelWriter.finishObject(dest, start);
  }
}
