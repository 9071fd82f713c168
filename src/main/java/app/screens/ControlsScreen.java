/*
 * Runs a play session for a PlayScreen using on-screen touch controls. Left, right, up and a
 * crouch/stand pair of buttons feed the hero's input setters, a joystick ring sits at the bottom
 * right, and a pause button sits at the top right. Each frame first checks for game over and hands
 * off to the result screen, then applies the tutorial and endless life rules. It then reads up to
 * five pointers against the ring and turns the spot's offset into a facing flag, an angle and a
 * duck flag, steps the game and draws everything. The hero's score is moved into the saved coin
 * total on game over and on pause.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core2.AssetRegistry;
import app.level.GameContext;
import app.level.PlayScreen;
import app.scene.TextureWidget;
import config.GameProgress;
import display.Dimensions;
import display.Scale;
import game.menus.MainMenuScreen;
import app.util.FloatUtil;
import com.badlogic.gdx.math.Vector2;
import geometry.MathUtil;

public class ControlsScreen extends BaseScreen {

    /**
     * Half the side of the joystick ring, which is built RING_SIZE * 2 square; with a unit of 100
     * this is 150 and the ring is 300 square.
     */
    private static final float RING_SIZE = Dimensions.unit * 1.5f;
    /**
     * Farthest the spot moves from its rest corner, and also the divisor that turns that offset
     * back into an axis value; with a unit of 100 it is 97.5.
     */
    private static final float SPOT_SIZE = RING_SIZE * 0.65f;
    // Off-screen y position used to hide the crouch or stand button
    private static final float HIDDEN_Y = Dimensions.height * 2;

    private Button leftButton;
    private Button rightButton;
    private Button upButton;
    /**
     * Crouch and stand share one x position, and exactly one of them sits at the margin y while
     * the other sits at HIDDEN_Y; every listener that moves one also moves the other.
     */
    private Button crouchButton;
    private Button standButton;
    private Button pauseButton;

    /**
     * True only when some pointer this frame fell inside the ring's box; cleared at the start of
     * each frame's input step.
     */
    private boolean touched;
    /**
     * Set by pause() and cleared only through setPaused; while true, no touch input is read and
     * the game is not stepped, but it is still drawn.
     */
    private boolean paused;
    /**
     * Reused every frame to avoid allocation; it is reassigned from unproject, which returns the
     * vector it was given.
     */
    private Vector3 touchPoint = new Vector3(0, 0, 0);

    private TextureWidget ring;
    private TextureWidget spot;

    private float ringCenterX;
    private float ringCenterY;
    /**
     * Rest position of the spot's lower-left corner: the ring centre minus half the spot size,
     * passed through FloatUtil.snap.
     */
    private float spotOriginX;
    private float spotOriginY;

    /**
     * Coordinates of the last pointer examined, in the same y convention as ring.getPositionY().
     */
    private float touchX, touchY;
    private float axisX, axisY;
    private float angle;

    /**
     * Filled in place by MathUtil.aimAt on each frame the ring is touched.
     */
    private Vector2 aimDirection;
    private PlayScreen hero;

    /**
     * loadTextures must run first, because createButtons wraps its textures and places the up
     * button from the ring's position. The listeners read the hero field only when a touch
     * arrives, so assigning it afterwards still works.
     */
    public ControlsScreen(MainMenuScreen game, PlayScreen hero) {
        super(game);
        loadTextures();
        createButtons();
        aimDirection = new Vector2(0, 0);
        this.hero = hero;

        // Resets the game's continue-open state, which onBackPressed checks before it pauses.
        game.clearContinueOpen();
    }

    private void createButtons() {

        // The five movement and stance buttons share this size and margin; with a unit of 100 each
        // is 150 square, with a 50 gap.
        float size = Dimensions.unit * 1.5f;
        float margin = Dimensions.unit / 2;

        // Holding the left button sets move-left and releasing clears it. touchDown returns true
        // so that scene2d sends the matching touchUp to this listener.
        leftButton = new Button(
                new TextureRegionDrawable(leftTexture),
                new TextureRegionDrawable(leftPressedTexture));
        leftButton.setSize(size, size);
        leftButton.setPosition(margin, margin);
        leftButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hero.setMoveLeft(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hero.setMoveLeft(false);
            }
        });
        stage.addActor(leftButton);

        rightButton = new Button(
                new TextureRegionDrawable(rightTexture),
                new TextureRegionDrawable(rightPressedTexture));
        rightButton.setSize(size, size);
        // The x value is unit + size, which is the left button's right edge (margin + size) plus
        // one more margin. With a unit of 100, the left button spans 50 to 200 and this one starts
        // at 250.
        rightButton.setPosition(Dimensions.unit + size, Dimensions.unit / 2);
        rightButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hero.setMoveRight(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hero.setMoveRight(false);
            }
        });
        stage.addActor(rightButton);

        upButton = new Button(
                new TextureRegionDrawable(upTexture),
                new TextureRegionDrawable(upPressedTexture));
        upButton.setSize(size, size);
        // Pinned to the right edge, one margin above the top of the ring, so the ring must already
        // exist; with a unit of 100 its x is width minus 200.
        upButton.setPosition(Dimensions.width - margin - size, ring.getPositionY() + ring.getHeight() + margin);

        upButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Calls hero.onRelease and, if the stand button is showing, swaps back to the
                // crouch button so the pair stays consistent.
                hero.onRelease();
                if (standButton.getY() != HIDDEN_Y) {
                    standButton.setY(HIDDEN_Y);
                    crouchButton.setY(margin);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(upButton);

        crouchButton = new Button(
                new TextureRegionDrawable(crouchTexture),
                new TextureRegionDrawable(crouchPressedTexture));
        crouchButton.setSize(size, size);
        // The x value is 4 margins + 2 sizes, which is 5 units. That leaves a one-unit gap after
        // the right button, which ends at 4 units.
        crouchButton.setPosition(margin * 4 + size * 2, margin);

        crouchButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Calls hero.onJumpRelease, then hides this button and shows the stand button in
                // the same slot.
                hero.onJumpRelease();
                crouchButton.setY(HIDDEN_Y);
                standButton.setY(margin);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(crouchButton);

        standButton = new Button(
                new TextureRegionDrawable(standTexture),
                new TextureRegionDrawable(standingPressedTexture));
        standButton.setSize(size, size);
        // Starts off screen, so the crouch button is the one shown first.
        standButton.setPosition(margin * 4 + size * 2, HIDDEN_Y);

        standButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Calls hero.onCrouchPressed and swaps the crouch button back into view.
                hero.onCrouchPressed();
                standButton.setY(HIDDEN_Y);
                crouchButton.setY(margin);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(standButton);

        // The pause button is smaller (0.8 unit) and sits in the top-right corner with a
        // quarter-unit margin.
        size = Dimensions.unit * 0.8f;
        float pauseMargin = Dimensions.unit / 4;

        pauseButton = new Button(
                new TextureRegionDrawable(pauseTexture),
                new TextureRegionDrawable(pausePressedTexture));
        pauseButton.setSize(size, size);
        pauseButton.setPosition(Dimensions.width - pauseMargin - size, Dimensions.height - pauseMargin - size);
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Goes through pause(), which banks the score before handing off to the game.
                pause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(pauseButton);
    }

    private void loadTextures() {
        AssetRegistry assets = AssetRegistry.getInstance();
        leftTexture = assets.loadTexture("gui/arrow left.png");
        rightTexture = assets.loadTexture("gui/arrow right.png");
        upTexture = assets.loadTexture("gui/arrow up.png");
        crouchTexture = assets.loadTexture("gui/crouching.png");
        standTexture = assets.loadTexture("gui/standing.png");
        leftPressedTexture = assets.loadTexture("gui/arrow left pressed.png");
        rightPressedTexture = assets.loadTexture("gui/arrow right pressed.png");
        upPressedTexture = assets.loadTexture("gui/arrow up pressed.png");
        crouchPressedTexture = assets.loadTexture("gui/crouching.png");
        standingPressedTexture = assets.loadTexture("gui/standing.png");
        pauseTexture = assets.loadTexture("gui/pause.png");
        pausePressedTexture = assets.loadTexture("gui/pause pressed.png");
        emptyTexture = assets.loadTexture("gui/empty.png");

        // The ring is 2 * RING_SIZE square, anchored at the bottom right with a half-unit margin.
        // With a unit of 100 and a width of 1600, it starts at x 1250 and its centre x is 1400.
        float size = RING_SIZE * 2;
        float margin = Dimensions.unit / 2;
        ring = new TextureWidget(Dimensions.width - margin - size, margin, size, size,
                assets.loadTexture("controller/ring.png"));
        ringCenterX = ring.getX() + ring.getWidth() / 2;
        ringCenterY = ring.getPositionY() + ring.getHeight() / 2;

        // The spot is 1.25 units square, and its rest corner centres it on the ring.
        size = Dimensions.unit * 1.25f;
        spotOriginX = FloatUtil.snap(ringCenterX - size / 2);
        spotOriginY = FloatUtil.snap(ringCenterY - size / 2);
        spot = new TextureWidget(spotOriginX, spotOriginY,
                size, size, assets.loadTexture("controller/crosshair.png"));
    }

    /**
     * These textures are assigned in loadTextures before createButtons reads them.
     */
    private com.badlogic.gdx.graphics.Texture leftTexture;
    private com.badlogic.gdx.graphics.Texture leftPressedTexture;
    private com.badlogic.gdx.graphics.Texture rightTexture;
    private com.badlogic.gdx.graphics.Texture rightPressedTexture;
    private com.badlogic.gdx.graphics.Texture upTexture;
    private com.badlogic.gdx.graphics.Texture upPressedTexture;
    private com.badlogic.gdx.graphics.Texture crouchTexture;
    private com.badlogic.gdx.graphics.Texture crouchPressedTexture;
    private com.badlogic.gdx.graphics.Texture standTexture;
    private com.badlogic.gdx.graphics.Texture pauseTexture;
    private com.badlogic.gdx.graphics.Texture pausePressedTexture;
    private com.badlogic.gdx.graphics.Texture standingPressedTexture;
    private com.badlogic.gdx.graphics.Texture emptyTexture;

    @Override
    public void render(float delta) {

        // The game-over branch runs before anything is drawn. It banks the score into coins and
        // zeroes it so a later pause cannot add it again. It then stops audio, ticks the context
        // and switches to the result screen, returning before batch.begin so the batch is never
        // left open.
        if (hero.isGameOver()) {
            GameProgress.getInstance().addCoins(hero.getScore());
            hero.setScore(0);
            hero.stopAudio();
            GameContext.getInstance().tick();
            game.showResultScreen();
            return;
        }

        handleBackKey();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // Once lives fall to 1 in the tutorial, the tutorial ends. Its flag is cleared so this
        // runs once, then the hero restarts, the continue dialog is hidden and the game is paused.
        if (GameProgress.getInstance().isTutorial()) {
            if (GameProgress.getInstance().getLives() == 1) {
                GameProgress.getInstance().setTutorial(false);
                hero.restart();
                game.hideContinueDialog();
                game.onPause();
            }
        }

        // In endless mode, reaching 1 life clears the endless flag and calls onContinue once.
        if (GameProgress.getInstance().isEndless()) {
            if (GameProgress.getInstance().getLives() == 1) {
                GameProgress.getInstance().setEndless(false);
                game.onContinue();
            }
        }

        // touched is reset outside the pause check, so it stays false on every paused or finished
        // frame.
        touched = false;

        if (!paused && !hero.isOver()) {

            // Pointers 0 to 4 are scanned in order. The first one inside the ring's box sets
            // touched, and the break keeps its coordinates for the aim step.
            for (int i = 0; i < 5; i++) {
                if (Gdx.input.isTouched(i)) {
                    touchPoint.x = Gdx.input.getX(i);
                    // The y value is mirrored against Dimensions.height before unprojecting, and
                    // the result is mirrored back below. Together the two flips put touchY in the
                    // same convention as ring.getPositionY(), so both must change together.
                    touchPoint.y = -Gdx.input.getY(i) + Dimensions.height;
                    touchPoint = stage.getCamera()
                            .unproject(touchPoint, stage.getViewport().getScreenX(),
                                    stage.getViewport().getScreenY(),
                                    stage.getViewport().getScreenWidth(),
                                    stage.getViewport().getScreenHeight());
                    touchX = touchPoint.x;
                    touchY = -touchPoint.y + Dimensions.height;
                    // The hit test uses the ring's bounding square with inclusive edges, not a
                    // circle, so touches in its corners also count.
                    if (ring.getX() <= touchX && touchX <= ring.getX() + ring.getWidth()) {
                        if (ring.getPositionY() <= touchY && touchY <= ring.getPositionY() + ring.getHeight()) {
                            touched = true;
                            break;
                        }
                    }
                }
            }

            // While touched, the spot is moved from its rest corner by aimDirection scaled by
            // SPOT_SIZE; otherwise it is recentred, which gives zero axes below.
            if (touched) {
                MathUtil.aimAt(ringCenterX, ringCenterY, touchX, touchY, aimDirection);
                spot.setPosition(spotOriginX + aimDirection.x * SPOT_SIZE,
                        spotOriginY + aimDirection.y * SPOT_SIZE);
            } else {
                spot.setPosition(spotOriginX, spotOriginY);
            }

            // The axes are recovered from the spot's offset. They match aimDirection's components,
            // up to float rounding, while touched, and are exactly 0 when the spot is at rest.
            axisX = (spot.getX() - spotOriginX) / SPOT_SIZE;
            axisY = (spot.getPositionY() - spotOriginY) / SPOT_SIZE;

            // Both axes are zero only when the spot is at rest, which turns duck input off;
            // otherwise the hero faces left whenever the spot is left of its rest corner.
            if (axisX == 0 && axisY == 0) {
                hero.setDuckInput(false);
            } else {

                hero.setFacing(axisX < 0);
                Vector2 dir = MathUtil.direction(new Vector2(spotOriginX, spotOriginY),
                        new Vector2(spot.getX(), spot.getPositionY()));

                // The angle from MathUtil.angleOf is passed to setScrollSpeed, adjusted by
                // quadrant. Above the origin it is angle on the right and 180 + angle on the left.
                // Level or below, it is 360 - angle on the right and 180 - angle on the left.
                // axisX == 0 counts as the right side.
                angle = MathUtil.angleOf(dir);
                if (axisY > 0) {
                    hero.setScrollSpeed(axisX >= 0 ? angle : 180 + angle);
                } else {
                    if (axisX >= 0) {
                        hero.setScrollSpeed(360 - angle);
                    } else {
                        hero.setScrollSpeed(180 - angle);
                    }
                }

                hero.setDuckInput(true);
            }

            // The game is stepped only while not paused and not over, so pausing freezes it while
            // drawing continues.
            Scale.step(delta);
            hero.tick();

        } else if (hero.isOver() && !hero.isFinished()) {
            game.onContinue();
        }

        // The hero, ring and spot are drawn in the batch, and the button stage is drawn after
        // batch.end, so the buttons appear on top.
        hero.render(batch);

        ring.draw(batch);
        spot.draw(batch);

        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing while the continue dialog is open.
        if (game.isContinueOpen()) return;
        pause();
    }

    /**
     * Lets the game clear the paused state to resume play.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void pause() {
        // Banks and zeroes the score, then marks the screen paused. onPause is skipped in hard
        // mode, while onStart is called in every case.
        GameProgress.getInstance().addCoins(hero.getScore());
        hero.setScore(0);
        paused = true;
        if (!GameProgress.getInstance().isHardMode()) {
            game.onPause();
        }
        game.onStart();
    }
}
