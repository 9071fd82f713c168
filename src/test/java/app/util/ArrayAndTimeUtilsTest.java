/*
 * Checks array searches that treat a null array as containing nothing, and containsObject, which
 * matches equal strings and null elements. It also checks whole-second conversion, the new-version
 * threshold, and that the singleton clock reads current system time.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayAndTimeUtilsTest {
  @Test
  public void arraysAreSearchedByValueAndNullCountsAsEmpty() {
    assertTrue(ArrayUtils.contains(new int[] {3, 4}, 4));
    assertFalse(ArrayUtils.contains(new int[] {3, 4}, 5));
    assertFalse(ArrayUtils.contains(null, 4));
    // new String("b") is a distinct object, so a match here shows equality is by value.
    assertTrue(ArrayUtils.containsObject(new String[] {"a", new String("b")}, "b"));
    assertTrue(ArrayUtils.containsObject(new String[] {"a", null}, null));
    assertFalse(ArrayUtils.containsObject(new String[] {"a"}, "b"));
    assertFalse(ArrayUtils.containsObject(null, "a"));
  }

  @Test
  public void timesAndVersionsConvertAsDocumented() {
    // 1999 ms truncates to 1 second, while -1 comes back as -1, not 0.
    assertEquals(1, TimeUnits.millisToSeconds(1999));
    assertEquals(-1, TimeUnits.millisToSeconds(-1));
    // 3_200_000 is the lowest value counted as new, one above 3_199_999.
    assertTrue(VersionCheck.isNewVersion(3_200_000));
    assertFalse(VersionCheck.isNewVersion(3_199_999));
    long before = System.currentTimeMillis();
    long now = SystemClock.getInstance().currentMillis();
    // The clock reading must fall between two system readings taken around it.
    assertTrue(now >= before && now <= System.currentTimeMillis());
  }
}
