/*
 * Overlays touch controls on a running GameLevelScreen and drives that level's update and drawing
 * each frame. Two arrow buttons set steering flags while held, and a pause button sets the pausing
 * flag and calls game.onPause. A ring in the lower-right corner acts as a stick: render polls the
 * touches, offsets a crosshair inside the ring, turns the offset into an angle for level.setSpeed,
 * then updates and draws the level beneath the ring and stage. Once the level reports finished,
 * the screen unloads it and switches to the result screen instead of drawing.
 */
package app.screens;

import app.core2.AssetRegistry;
import app.level.GameContext;
import app.level.GameLevelScreen;
import app.scene.TextureWidget;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import config.GameProgress;
import display.Dimensions;
import display.Scale;
import game.menus.MainMenuScreen;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;

public class ControllerScreen extends BaseScreen {
  private GameLevelScreen level;
  private float ringCenterX;
  private Vector2 knobPosition;
  private float ringCenterY;
  private float aimAngle;
  private TextureWidget crosshairImage;
  private float restY;
  private float restX;
  private TextureWidget ringImage;
  private boolean pausing;
  private boolean touching;
  private float stickY;
  private float touchX;
  private float touchY;
  /**
   * Reused for every touch conversion; Camera.unproject writes its result back into this same
   * vector.
   */
  private Vector3 touchPoint = new Vector3(0, 0, 0);
  private float stickX;
  private Texture arrowRightTexture;
  private Texture arrowLeftPressedTexture;
  private Texture arrowLeftTexture;
  private Texture arrowRightPressedTexture;
  private Texture pausePressedTexture;
  private Button pauseButton;
  private Button rightArrowButton;
  private Texture pauseTexture;
  private Button leftArrowButton;
  private static final float RING_RADIUS = 1.5f * Dimensions.unit;
  /**
   * KNOB_RADIUS scales knobPosition into the crosshair's offset from rest. Example: with a unit of
   * 48, the ring radius is 72 and KNOB_RADIUS is 46.8.
   */
  private static final float KNOB_RADIUS = 0.65f * RING_RADIUS;

  public ControllerScreen(MainMenuScreen mainMenuScreen, GameLevelScreen level) {
    super(mainMenuScreen);
    this.level = level;
    loadTextures();
    createRing();
    createButtons();
  }

  private void createButtons() {
    float buttonSize = Dimensions.width / 12;
    float margin = Dimensions.unit / 2;

    leftArrowButton = new Button(
        new TextureRegionDrawable(arrowLeftTexture),
        new TextureRegionDrawable(arrowLeftPressedTexture));
    leftArrowButton.setSize(buttonSize, buttonSize);
    leftArrowButton.setPosition(margin, margin);
    leftArrowButton.addListener(new InputListener() {
      // Steering stays on while the arrow is held and is turned off by touchUp.
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        level.setSteerLeft(true);

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        level.setSteerLeft(false);
      }
    });
    stage.addActor(leftArrowButton);

    rightArrowButton = new Button(
        new TextureRegionDrawable(arrowRightTexture),
        new TextureRegionDrawable(arrowRightPressedTexture));
    rightArrowButton.setSize(buttonSize, buttonSize);
    // The left arrow spans margin to margin+buttonSize, and this one starts at buttonSize+unit,
    // leaving a gap of half a unit between them.
    rightArrowButton.setPosition(buttonSize + Dimensions.unit, Dimensions.unit / 2);
    rightArrowButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        level.setSteerRight(true);

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        level.setSteerRight(false);
      }
    });
    stage.addActor(rightArrowButton);

    buttonSize = 0.8f * Dimensions.unit;
    margin = Dimensions.unit / 4;
    pauseButton = new Button(
        new TextureRegionDrawable(pauseTexture),
        new TextureRegionDrawable(pausePressedTexture));
    pauseButton.setSize(buttonSize, buttonSize);
    // The pause button sits in the top-right corner, a quarter unit in from both edges.
    pauseButton.setPosition(Dimensions.width - margin - buttonSize, Dimensions.height - margin - buttonSize);
    pauseButton.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        pause();

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
    stage.addActor(pauseButton);
  }

  private void createRing() {
    knobPosition = new Vector2(0, 0);

    float size = 2 * RING_RADIUS;
    float margin = Dimensions.unit / 2;

    ringImage = new TextureWidget(
        Dimensions.width - size - margin,
        margin,
        size,
        size,
        AssetRegistry.getInstance().loadTexture("controller/ring.png"));
    ringCenterX = ringImage.getX() + ringImage.getWidth() / 2;
    // The ring centre is both the reference point for directionTo and the point on which the
    // resting crosshair is centred.
    ringCenterY = ringImage.getPositionY() + ringImage.getHeight() / 2;
    size = 1.25f * Dimensions.unit;
    // restX and restY are the crosshair's lower-left corner when it is centred on the ring, and
    // all stick values are measured from them.
    restX = ringCenterX - size / 2;
    restY = ringCenterY - size / 2;
    crosshairImage = new TextureWidget(
        restX,
        restY,
        size,
        size,
        AssetRegistry.getInstance().loadTexture("controller/crosshair.png"));
  }

  private void loadTextures() {
    AssetRegistry registry = AssetRegistry.getInstance();
    arrowLeftTexture = registry.loadTexture("gui/arrow left.png");
    arrowRightTexture = registry.loadTexture("gui/arrow right.png");
    arrowLeftPressedTexture = registry.loadTexture("gui/arrow left pressed.png");
    arrowRightPressedTexture = registry.loadTexture("gui/arrow right pressed.png");
    pauseTexture = registry.loadTexture("gui/pause.png");
    pausePressedTexture = registry.loadTexture("gui/pause pressed.png");
  }

  @Override
  public void render(float delta) {
    // A finished level is unloaded and the shared GameContext is reset before the result screen is
    // shown; nothing is drawn on this frame.
    if (level.isFinished()) {
      level.unloadAssets();
      GameContext.getInstance().reset();
      game.showResultScreen();
    } else {
      handleBackKey();
      Gdx.gl.glClearColor(0, 0, 0, 1);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

      batch.begin();

      // Clearing the tutorial flag makes this block run only once. The level is reset, the
      // continue dialog hidden and the game paused.
      if (GameProgress.getInstance().isTutorial()
          && GameProgress.getInstance().getLives() == 1) {
        GameProgress.getInstance().setTutorial(false);
        level.reset();
        game.hideContinueDialog();
        game.onPause();
      }
      if (GameProgress.getInstance().isEndless()
          && GameProgress.getInstance().getLives() == 1) {
        GameProgress.getInstance().setEndless(false);
        game.onContinue();
      }

      // While pausing, or after the level ends, touches and level.update are skipped but the level
      // is still drawn. An ended, incomplete level calls game.onContinue on every such frame.
      if (pausing || level.isEnded()) {
        if (level.isEnded() && !level.isComplete()) {
          game.onContinue();
        }
      } else {
        touching = false;

        // Up to five pointers are checked. The first one inside the ring's bounding square wins,
        // and touchX and touchY keep its position. Touches elsewhere leave touching false, so the
        // crosshair returns to rest.
        for (int i = 0; i < 5; i++) {
          if (Gdx.input.isTouched(i)) {
            // Convert the touch position to stage coordinates.
            touchPoint.x = Gdx.input.getX(i);
            // The y is flipped before unproject and flipped back after it, so touchY is compared
            // on the same terms as ringImage.getPositionY.
            touchPoint.y = -Gdx.input.getY(i) + Dimensions.height;
            touchPoint = stage.getCamera().unproject(
                touchPoint,
                stage.getViewport().getScreenX(),
                stage.getViewport().getScreenY(),
                stage.getViewport().getScreenWidth(),
                stage.getViewport().getScreenHeight());
            touchX = touchPoint.x;
            touchY = -touchPoint.y + Dimensions.height;

            if (ringImage.getX() <= touchX
                && touchX <= ringImage.getX() + ringImage.getWidth()) {
              if (ringImage.getPositionY() <= touchY
                  && touchY <= ringImage.getPositionY() + ringImage.getHeight()) {
                touching = true;
                break;
              }
            }
          }
        }

        if (touching) {
          MathUtil.directionTo(ringCenterX, ringCenterY, touchX, touchY, knobPosition);
          crosshairImage.setPosition(
              restX + KNOB_RADIUS * knobPosition.x,
              restY + KNOB_RADIUS * knobPosition.y);
        } else {
          crosshairImage.setPosition(restX, restY);
        }
        // Stick values are recomputed from the crosshair, so a released ring yields exactly 0 and
        // 0.
        stickX = (crosshairImage.getX() - restX) / KNOB_RADIUS;
        stickY = (crosshairImage.getPositionY() - restY) / KNOB_RADIUS;

        // A centred stick calls setPaused(false). Any offset instead calls setCarVisible with
        // whether the stick points left, passes an angle to setSpeed, and calls setPaused(true).
        if (stickX == 0 && stickY == 0) {
          level.setPaused(false);
        } else {
          level.setCarVisible(stickX < 0);

          aimAngle = MathUtil.angleDegrees(
              MathUtil.difference(
                  new Vector2(restX, restY),
                  new Vector2(crosshairImage.getX(), crosshairImage.getPositionY())));

          // The angle passed on depends on the quadrant: upper right as computed, upper left 180
          // plus it, lower right 360 minus it, lower left 180 minus it. A stickX of exactly 0
          // takes the left-hand branches.
          if (stickY > 0) {
            if (stickX > 0) {
              level.setSpeed(aimAngle);
            } else {
              level.setSpeed(180 + aimAngle);
            }
          } else {
            if (stickX > 0) {
              level.setSpeed(360 - aimAngle);
            } else {
              level.setSpeed(180 - aimAngle);
            }
          }

          level.setPaused(true);
        }

        // Scale and level advance only on frames that are not paused or ended.
        Scale.update(delta);
        level.update();
      }

      level.render(batch);

      ringImage.draw(batch);
      crosshairImage.draw(batch);

      batch.end();

      stage.act();
      stage.draw();
    }
  }

  @Override
  public void onBackPressed() {
    pause();
  }

  /**
   * Lets the owner set or clear pausing; pause() can only set it.
   */
  public void setPausing(boolean pause) {
    pausing = pause;
  }

  @Override
  public void pause() {
    // Reached from both the pause button and onBackPressed.
    pausing = true;
    game.onPause();
  }
}
