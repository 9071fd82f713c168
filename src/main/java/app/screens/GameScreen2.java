/*
 * Runs the play loop for an underwater level, turning touches on two on-screen rings into level
 * input each frame and drawing the level under the stick widgets and a stage holding a pause
 * button. render first checks whether the level is finished and, if so, stops its audio, resets
 * the shared GameContext and asks the game for the result screen instead of drawing. Otherwise it
 * checks tutorial and endless progress in GameProgress. Then, while neither paused nor over, it
 * polls five pointers per stick, offsets each spot, derives stick values and angles, and steps the
 * level. pause, the pause button and onBackPressed set the paused flag; only setPaused can clear
 * it.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core2.AssetRegistry;
import app.level.GameContext;
import app.level.UnderwaterLevel;
import app.scene.TextureWidget;
import com.badlogic.gdx.math.Vector3;
import config.GameProgress;
import com.badlogic.gdx.Gdx;
import game.menus.MainMenuScreen;
import display.Dimensions;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;

/**
 * Play screen with two on-screen sticks. The left one feeds setVelocityInput, setHeading and
 * setFacingLeft; the right one feeds fire, setGunAngle and setGunLeft.
 */
public class GameScreen2 extends BaseScreen {

    /**
     * The level being played; render reads its finished, over and started state and sends it all
     * stick input.
     */
    private UnderwaterLevel controller;

    /**
     * The stick vectors are created here, before any render passes them to MathUtil.setDirection.
     */
    public GameScreen2(MainMenuScreen game, UnderwaterLevel controller) {
        super(game);

        buildJoysticks();
        leftVector = new Vector2(0, 0);
        rightVector = new Vector2(0, 0);

        this.controller = controller;

        buildPauseButton();
    }

    /**
     * Each ring is drawn at twice this radius, 3 units square.
     */
    private static final float RING_RADIUS = (Dimensions.unit*1.5f);
    /**
     * Full deflection of a spot from its origin, 65% of the ring radius; stick values are offsets
     * divided by this. Example: with a unit of 100 the radius is 150 and the range 97.5, so an x
     * offset of 97.5 reads as 1.
     */
    private static final float STICK_RANGE = RING_RADIUS*0.65f;

    private TextureWidget leftRing;
    private float leftRingCenterX, leftRingCenterY;
    private TextureWidget leftSpot;
    private float leftSpotOriginX, leftSpotOriginY;
    private float leftTouchX, leftTouchY;
    /**
     * Reassigned each frame from unproject; holds the current pointer's position in stage
     * coordinates.
     */
    private Vector3 leftTouchPoint = new Vector3(0, 0, 0);
    private float leftStickX, leftStickY;
    private Vector2 leftVector;
    /**
     * Last computed angle; it is only updated when both stick axes are non-zero.
     */
    private float leftAngle;
    /**
     * Recomputed each unpaused frame: true when any of pointers 0 to 4 lies inside the left ring's
     * bounds.
     */
    private boolean leftTouched;

    private TextureWidget rightRing;
    private float rightRingCenterX, rightRingCenterY;
    private TextureWidget rightSpot;
    private float rightSpotOriginX, rightSpotOriginY;
    private float rightTouchX, rightTouchY;
    private Vector3 rightTouchPoint = new Vector3(0, 0, 0);
    private float rightStickX, rightStickY;
    private Vector2 rightVector;
    private float rightAngle;
    private boolean rightTouched;

    /**
     * When true, render skips input and stepping but still draws the level, sticks and stage.
     */
    private boolean paused;
    private Button pauseButton;

    /**
     * The pause button is 0.8 units square, a quarter unit in from the top-right corner, with one
     * texture for both states.
     */
    private void buildPauseButton() {
        float size = Dimensions.unit*0.8f;
        float padding = Dimensions.unit/4;
        pauseButton = new Button(new TextureRegionDrawable(AssetRegistry.getInstance().loadTexture("gui/pause.png")), new TextureRegionDrawable(AssetRegistry.getInstance().loadTexture("gui/pause.png")));
        pauseButton.setSize(size, size);
        pauseButton.setPosition(Dimensions.width-padding - size, Dimensions.height - padding - size);
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch; pausing happens on touch down, not on release.
                pause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(pauseButton);
    }

    /**
     * Both rings sit half a unit above the bottom edge, one half a unit from the left edge and one
     * half a unit from the right; each spot starts centered on its ring, and its origin is its
     * lower-left corner at rest.
     */
    private void buildJoysticks() {
        AssetRegistry assets = AssetRegistry.getInstance();
        float spotSize = Dimensions.unit*1.25f;

        float leftRingSize = RING_RADIUS*2;
        float leftRingX = Dimensions.unit/2;
        float leftRingY = Dimensions.unit/2;

        leftRing = new TextureWidget(leftRingX, leftRingY, leftRingSize, leftRingSize, assets.loadTexture("controller/ring.png"));
        leftRingCenterX = leftRing.getX() + leftRing.getWidth()/2;
        leftRingCenterY = leftRing.getPositionY() + leftRing.getHeight()/2;

        leftSpotOriginX = leftRingCenterX - spotSize/2;
        leftSpotOriginY = leftRingCenterY - spotSize/2;

        leftSpot = new TextureWidget(leftSpotOriginX, leftSpotOriginY, spotSize, spotSize, assets.loadTexture("controller/spot.png"));

        float rightRingSize = RING_RADIUS*2;
        float rightRingX = Dimensions.width - rightRingSize - Dimensions.unit/2;
        float rightRingY = Dimensions.unit/2;

        rightRing = new TextureWidget(rightRingX, rightRingY, rightRingSize, rightRingSize, assets.loadTexture("controller/ring.png"));
        rightRingCenterX = rightRing.getX() + rightRing.getWidth()/2;
        rightRingCenterY = rightRing.getPositionY() + rightRing.getHeight()/2;

        rightSpotOriginX = rightRingCenterX - spotSize/2;
        rightSpotOriginY = rightRingCenterY - spotSize/2;

        rightSpot = new TextureWidget(rightSpotOriginX, rightSpotOriginY, spotSize, spotSize, assets.loadTexture("controller/crosshair.png"));
    }

    @Override
    public void render(float delta) {

        // Once finished, nothing is cleared or drawn this frame; all drawing is in the else
        // branch.
        if (controller.isFinished()) {
            controller.stopAudio();
            GameContext.getInstance().reset();
            game.showResultScreen();
        } else {
            handleBackKey();

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            batch.begin();

            // Tutorial play ends when lives reach 1: the flag is cleared, the level reset, the
            // continue dialog hidden and the game told through onPause. Clearing the flag keeps
            // this from repeating until it is set again.
            if (GameProgress.getInstance().isTutorial() && GameProgress.getInstance().getLives() == 1) {
                GameProgress.getInstance().setTutorial(false);
                controller.reset();
                game.hideContinueDialog();
                game.onPause();

            }

            // Same lives check for endless mode, which clears the endless flag and calls
            // onContinue instead.
            if (GameProgress.getInstance().isEndless() && GameProgress.getInstance().getLives() == 1) {
                GameProgress.getInstance().setEndless(false);
                game.onContinue();
            }

            // Input and simulation run only while this screen is unpaused and the level not over;
            // the drawing below runs every frame.
            if (!paused && !controller.isOver()) {

                leftTouched = false;
                // Pointers are checked in order and the loop stops at the first inside the ring,
                // so leftTouchX and leftTouchY then hold that pointer.
                for (int i=0; i<5; i++) {
                    if (Gdx.input.isTouched(i)) {
                        leftTouchPoint.x = Gdx.input.getX(i);
                        // Screen y is mirrored against Dimensions.height both before and after
                        // unprojecting through the stage viewport; the result is compared with
                        // ring bounds taken from getPositionY.
                        leftTouchPoint.y = -Gdx.input.getY(i) + Dimensions.height;

                        leftTouchPoint = stage.getCamera().unproject(leftTouchPoint, stage.getViewport().getScreenX(), stage.getViewport().getScreenY(), stage.getViewport().getScreenWidth(), stage.getViewport().getScreenHeight());
                        leftTouchX = leftTouchPoint.x;
                        leftTouchY = -leftTouchPoint.y + Dimensions.height;

                        // The hit test uses the ring's bounding square, not a distance from its
                        // center.
                        if (leftRing.getX() <= leftTouchX && leftTouchX <= leftRing.getX() + leftRing.getWidth()) {
                            if (leftRing.getPositionY() <= leftTouchY && leftTouchY <= leftRing.getPositionY() + leftRing.getHeight()) {
                                leftTouched = true;
                                break;
                            }
                        }
                    }
                }

                // The level steers while a pointer is on the left ring.
                controller.setSteering(leftTouched);

                if (leftTouched) {
                    // leftVector gets the direction from the ring center to the touch, and the
                    // spot is offset by STICK_RANGE times it; with no touch the spot snaps back to
                    // its origin.
                    MathUtil.setDirection(leftRingCenterX, leftRingCenterY, leftTouchX, leftTouchY, leftVector);
                    leftSpot.setPosition(leftSpotOriginX + leftVector.x * STICK_RANGE, leftSpotOriginY +  leftVector.y * STICK_RANGE);
                } else {
                    leftSpot.setPosition(leftSpotOriginX, leftSpotOriginY);
                }

                // Dividing the offset by STICK_RANGE gives back leftVector's components while
                // touched, and 0 at rest.
                leftStickX = (leftSpot.getX() - leftSpotOriginX)/STICK_RANGE;
                leftStickY = (leftSpot.getPositionY() - leftSpotOriginY)/STICK_RANGE;

                // Sent on every unpaused frame, so a released stick sends (0, 0).
                controller.setVelocityInput(leftStickX, leftStickY);

                // Skipped when either axis is exactly 0, so the last angle and setFacingLeft
                // value stay in effect. Example: toAngle 150 with x < 0 and y > 0 gives 330 (mirrored).
                if (leftStickX != 0 && leftStickY != 0) {
                    // The angle comes from the vector between the spot's origin and its current
                    // position.
                    leftAngle = MathUtil.toAngle(MathUtil.difference(new Vector2(leftSpotOriginX, leftSpotOriginY), new Vector2(leftSpot.getX(), leftSpot.getPositionY())));

                    // adjust the angle to the stick's quadrant
                    if (leftStickY > 0) {
                        if (leftStickX > 0) {
                            controller.setHeading(leftAngle);
                        } else {
                            controller.setHeading(180 + leftAngle);
                        }
                    } else {
                        if (leftStickX > 0) {
                            // For x > 0 and y < 0, a toAngle of 30 becomes 330; with both
                            // negative, 30 becomes 150.
                            controller.setHeading(360 - leftAngle);
                        } else {
                            controller.setHeading(180 - leftAngle);
                        }
                    }

                    // Facing follows the sign of the stick's x and changes only together with a
                    // new heading.
                    controller.setFacingLeft(leftStickX < 0);
                }

                rightTouched = false;
                // Same pointer scan as the left stick, run again against the right ring.
                for (int i=0; i<5; i++) {
                    if (Gdx.input.isTouched(i)) {
                        rightTouchPoint.x = Gdx.input.getX(i);
                        rightTouchPoint.y = -Gdx.input.getY(i) + Dimensions.height;

                        rightTouchPoint = stage.getCamera().unproject(rightTouchPoint, stage.getViewport().getScreenX(), stage.getViewport().getScreenY(), stage.getViewport().getScreenWidth(), stage.getViewport().getScreenHeight());
                        rightTouchX = rightTouchPoint.x;
                        rightTouchY = -rightTouchPoint.y + Dimensions.height;

                        if (rightRing.getX() <= rightTouchX && rightTouchX <= rightRing.getX() + rightRing.getWidth()) {
                            if (rightRing.getPositionY() <= rightTouchY && rightTouchY <= rightRing.getPositionY() + rightRing.getHeight()) {
                                rightTouched = true;
                                break;
                            }
                        }
                    }
                }

                // fire is called on every frame a pointer is on the right ring; this screen adds
                // no rate limit.
                if (rightTouched) {
                    controller.fire();
                }

                if (rightTouched) {
                    MathUtil.setDirection(rightRingCenterX, rightRingCenterY, rightTouchX, rightTouchY, rightVector);
                    rightSpot.setPosition(rightSpotOriginX + rightVector.x * STICK_RANGE, rightSpotOriginY +  rightVector.y * STICK_RANGE);
                } else {
                    rightSpot.setPosition(rightSpotOriginX, rightSpotOriginY);
                }

                rightStickX = (rightSpot.getX() - rightSpotOriginX)/STICK_RANGE;
                rightStickY = (rightSpot.getPositionY() - rightSpotOriginY)/STICK_RANGE;

                // Same quadrant mapping as the left stick, feeding setGunAngle and setGunLeft.
                if (rightStickX != 0 && rightStickY != 0) {
                    rightAngle = MathUtil.toAngle(MathUtil.difference(new Vector2(rightSpotOriginX, rightSpotOriginY), new Vector2(rightSpot.getX(), rightSpot.getPositionY())));

                    // adjust the angle to the stick's quadrant
                    if (rightStickY > 0) {
                        if(rightStickX > 0) {
                            controller.setGunAngle(rightAngle);
                        } else {
                            controller.setGunAngle(180 + rightAngle);
                        }
                    } else {
                        if (rightStickX > 0) {
                            controller.setGunAngle(360 - rightAngle);
                        } else {
                            controller.setGunAngle(180  - rightAngle);
                        }
                    }

                    controller.setGunLeft(rightStickX < 0);
                }

                // Scale and the level step run only after all of this frame's input has been set.
                Scale.update(delta);
                controller.step();
            } else if (controller.isOver() && !controller.isStarted()) {
                game.onContinue();
            }

            // Drawn on every frame in this branch, paused or not, with the rings and spots on top.
            controller.render(batch);

            leftRing.draw(batch);
            leftSpot.draw(batch);

            rightRing.draw(batch);
            rightSpot.draw(batch);

            batch.end();

            // The stage, with the pause button, is acted and drawn after the batch is ended, so it
            // appears over the sticks.
            stage.act();
            stage.draw();
        }


    }

    //PAUSE
    public void setPaused(boolean paused) {
        // The only way in this class to clear paused; pause and onBackPressed only set it.
        this.paused = paused;
    }

    @Override
    public void pause() {
        // The flag is set before the game is told through onPause.
        paused = true;
        game.onPause();

    }

    //BACK
    @Override
    public void onBackPressed() {
        // The back key pauses the level rather than leaving the screen.
        pause();
    }
}
