/*
 * Checks that ParcelData writes no bytes at all, and that its CREATOR still builds an instance
 * from the empty parcel.
 */
package parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelDataTest {
  @Test
  public void parcelDataIsWrittenAsNothingAndReadBack() {
    Parcel parcel = Parcel.obtain();
    new ParcelData().writeToParcel(parcel, 0);
    assertEquals(0, parcel.dataSize());
    assertNotNull(ParcelData.CREATOR.createFromParcel(parcel));
  }
}
