/*
 * Round-trips DriveContents and DriveId through an Android Parcel under Robolectric. ParcelWriter
 * hand-builds objects as tagged fields between beginObject and finishObject. The tests check that
 * reading uses exactly the bytes written, that an unknown tag is skipped while a missing field
 * takes its default, and that a size claiming to end mid-field makes the reader throw.
 */
package drive.contents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.drive.DriveId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parceling.ParcelReader;
import parceling.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class DriveContentsTest {
  @Test
  public void driveContentsAreWrittenAndReadBack() {
    DriveContents contents = new DriveContents(null, 5, 6, new DriveId("res", 1L, 2L, 3), true, "title");
    Parcel first = Parcel.obtain();
    contents.writeToParcel(first, 0);
    // Writing leaves the position at the end, so it is rewound before reading.
    first.setDataPosition(0);

    DriveContents copy = DriveContents.CREATOR.createFromParcel(first);
    // The reader must stop exactly at the end of the data, having used every written byte and no
    // more.
    assertEquals(first.dataSize(), first.dataPosition());
    assertEquals(5, copy.flags);
    // Written again, the copy gives the same bytes: every field came back.
    Parcel second = Parcel.obtain();
    copy.writeToParcel(second, 0);
    // marshall gives the raw bytes, so any field dropped or changed on the way would show up as a
    // difference here.
    assertArrayEquals(first.marshall(), second.marshall());
  }

  @Test
  public void driveIdSkipsUnknownFieldsAndDefaultsAMissingType() {
    Parcel parcel = Parcel.obtain();
    int start = ParcelWriter.beginObject(parcel);
    // Only tag 9 and the resource string under tag 2 are written, so both longs and the type must
    // come from defaults.
    ParcelWriter.writeInt(parcel, 9, 42);
    ParcelWriter.writeString(parcel, 2, "res", false);
    ParcelWriter.finishObject(parcel, start);
    parcel.setDataPosition(0);

    DriveId id = DriveId.CREATOR.createFromParcel(parcel);
    // Written again, it gives the bytes of the id with its longs at 0 and its type at -1.
    Parcel written = Parcel.obtain();
    id.writeToParcel(written, 0);
    Parcel expected = Parcel.obtain();
    new DriveId("res", 0L, 0L, -1).writeToParcel(expected, 0);
    assertArrayEquals(expected.marshall(), written.marshall());
  }

  @Test(expected = ParcelReader.ParseException.class)
  public void readingPastTheObjectsEndFails() {
    Parcel parcel = Parcel.obtain();
    int start = ParcelWriter.beginObject(parcel);
    ParcelWriter.writeInt(parcel, 3, 7);
    ParcelWriter.finishObject(parcel, start);
    // The object claims to end inside its last field.
    parcel.setDataPosition(start - 4);
    // Only the size int is overwritten and the field bytes stay as written, so the failure comes
    // from the size check alone.
    parcel.writeInt(4);
    parcel.setDataPosition(0);

    DriveContents.CREATOR.createFromParcel(parcel);
  }
}
