/*
 * Checks that FitWidget fits an 800x480 world onto a 1000x480 screen with 100-pixel gutters on
 * each side, centres the camera on the world, and converts screen points to world points through
 * the gutter offset.
 */
package widget;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import testing.GdxHeadless;

public class FitWidgetTest {
  @Test
  public void fitsTheWorldCenteredBetweenGuttersAndConvertsThroughThem() {
    GdxHeadless.start();
    GdxHeadless.screenSize(1000, 480);
    OrthographicCamera camera = new OrthographicCamera();
    FitWidget widget = new FitWidget(800, 480, camera);

    widget.layout(1000, 480, true);
    assertEquals(100, widget.getScreenX());
    assertEquals(800, widget.getScreenWidth());
    assertEquals(480, widget.getScreenHeight());
    assertEquals(400, camera.position.x, 0);
    assertEquals(800, camera.viewportWidth, 0);

    // Screen y grows downwards: the viewport's bottom-left corner is the world's origin.
    assertEquals(new Vector2(0, 0), widget.toWorldCoordinates(new Vector2(100, 480)));
    // Screen x 50 lies in the left gutter: (50 - 100) at scale 1 gives world x -50.
    assertEquals(-50, widget.toWorldCoordinates(new Vector2(50, 240)).x, 0.001f);
  }
}
