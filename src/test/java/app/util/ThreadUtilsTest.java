/*
 * Under Robolectric the test's own thread counts as the main thread, and a newly started thread
 * does not.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {
  @Test
  public void onlyTheMainLoopersThreadIsTheMainThread() throws Exception {
    assertTrue(ThreadUtils.isOnMainThread());
    // Starts true, so a thread that never wrote to it would fail the check; join makes the write
    // visible before reading.
    AtomicBoolean other = new AtomicBoolean(true);
    Thread thread = new Thread(() -> other.set(ThreadUtils.isOnMainThread()));
    thread.start();
    thread.join();
    assertFalse(other.get());
  }
}
