/*
 * Checks that Loader.assign asks the subclass's accepts() and stores only holders it accepts, so a
 * refused holder leaves the one accepted earlier in place.
 */
package task.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import data.DataHolder;

import org.junit.Test;

public class LoaderTest {
  static class Text implements DataHolder<String> {}

  @Test
  public void assignsOnlyTheHoldersItAccepts() {
    Loader<String, Text> loader = new Loader<String, Text>() {
      @Override
      public boolean accepts(DataHolder<?> data) {
        return data instanceof Text;
      }
    };
    Text text = new Text();
    assertTrue(loader.assign(text));
    // The anonymous DataHolder<Integer> is not a Text, so it is refused, and holder still refers
    // to text afterwards.
    assertFalse(loader.assign(new DataHolder<Integer>() {}));
    assertSame(text, loader.holder);
  }
}
