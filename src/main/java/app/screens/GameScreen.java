/*
 * Runs a DivingLevel session with a joystick ring at the bottom left, a hold-to-fire button at the
 * bottom right and a pause button at the top right. Each frame ends the session once the level is
 * finished and applies the tutorial and endless life rules. It then reads up to five pointers
 * against the ring and passes a steering flag, velocity axes, a heading and a facing flag to the
 * level. Finally it steps the level and draws the level, ring, spot and button stage.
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
import app.level.DivingLevel;
import app.level.GameContext;
import app.scene.TextureWidget;
import config.GameProgress;
import display.Dimensions;
import display.Scale;
import game.menus.MainMenuScreen;
import com.badlogic.gdx.math.Vector2;
import geometry.MathUtil;

public class GameScreen extends BaseScreen {

    /**
     * Half the ring's side, since the ring is built twice this size; with a unit of 100 that is
     * 150.
     */
    private static final float RING_SIZE = Dimensions.unit * 1.5f;
    /**
     * Farthest the spot moves from its rest corner, and also the divisor that turns that offset
     * back into an axis value.
     */
    private static final float SPOT_SIZE = RING_SIZE * 0.65f;

    private TextureWidget ring;
    private TextureWidget spot;
    private com.badlogic.gdx.graphics.Texture crosshairTexture, pauseTexture, pausePressedTexture;
    private Button fireButton;
    private Button pauseButton;

    private float ringCenterX;
    private float ringCenterY;
    /**
     * Rest corner of the spot, the ring centre minus half of Dimensions.knobSize, with no
     * snapping.
     */
    private float spotOriginX;
    private float spotOriginY;

    private float touchX;
    private float touchY;
    private float axisX, axisY;
    private float angle;
    private boolean touched;
    private boolean paused;
    private Vector3 touchPoint = new Vector3(0, 0, 0);
    private Vector2 aimDirection;
    private DivingLevel player;

    /**
     * createRing runs first because it loads the crosshair and pause textures that createButtons
     * uses.
     */
    public GameScreen(MainMenuScreen game, DivingLevel player) {
        super(game);
        createRing();
        createButtons();
        aimDirection = new Vector2(0, 0);
        this.player = player;
    }

    private void createButtons() {
        // The fire button is 1.8 * RING_SIZE, or 2.7 units square, at the bottom right with a
        // half-unit margin.
        float size = RING_SIZE * 1.8f;
        float margin = Dimensions.unit / 2;

        fireButton = new Button(
                new TextureRegionDrawable(crosshairTexture),
                new TextureRegionDrawable(crosshairTexture));
        fireButton.setSize(size, size);
        fireButton.setPosition(Dimensions.width - size - margin, margin);
        fireButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Scoring is active only while the button is held. touchDown returns true so that
                // this listener receives the touchUp that turns it off.
                player.setScoreActive(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                player.setScoreActive(false);
            }
        });
        stage.addActor(fireButton);

        // The pause button is 0.8 units square in the top-right corner with a quarter-unit margin.
        size = Dimensions.unit * 0.8f;
        margin = Dimensions.unit / 4;

        pauseButton = new Button(
                new TextureRegionDrawable(pauseTexture),
                new TextureRegionDrawable(pausePressedTexture));
        pauseButton.setSize(size, size);
        pauseButton.setPosition(Dimensions.width - margin - size, Dimensions.height - margin - size);
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(pauseButton);
    }

    private void createRing() {
        AssetRegistry assets = AssetRegistry.getInstance();
        // The ring is 2 * RING_SIZE square at the bottom left. With a unit of 100 it is 300 square
        // at x 50, with its centre x at 200.
        float size = RING_SIZE * 2;
        float margin = Dimensions.unit / 2;
        ring = new TextureWidget(margin, margin, size, size,
                assets.loadTexture("controller/ring.png"));
        ringCenterX = ring.getX() + ring.getWidth() / 2;
        ringCenterY = ring.getPositionY() + ring.getHeight() / 2;

        // The spot starts at its rest corner, and the same corner is stored as the origin for the
        // offsets used below.
        size = Dimensions.knobSize;
        spot = new TextureWidget(ringCenterX - size / 2, ringCenterY - size / 2,
                size, size, assets.loadTexture("controller/spot.png"));
        spotOriginX = ringCenterX - size / 2;
        spotOriginY = ringCenterY - size / 2;
        crosshairTexture = assets.loadTexture("controller/crosshair.png");
        pauseTexture = assets.loadTexture("gui/pause.png");
        pausePressedTexture = assets.loadTexture("gui/pause pressed.png");
    }

    @Override
    public void render(float delta) {

        // Once the level is finished, this stops audio, ticks the context and shows the result
        // screen. It returns before batch.begin, and no score is banked here.
        if (player.isFinished()) {
            player.stopAudio();
            GameContext.getInstance().tick();
            game.showResultScreen();
            return;
        }

        handleBackKey();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // Once lives fall to 1 in the tutorial, the flag is cleared so this runs once, then the
        // level restarts, the continue dialog is hidden and the game is paused.
        if (GameProgress.getInstance().isTutorial()) {
            if (GameProgress.getInstance().getLives() == 1) {
                GameProgress.getInstance().setTutorial(false);
                player.restart();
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

        if (!paused && !player.isOver()) {

            // touched is reset only inside the active branch; while paused or over it keeps its
            // last value, but nothing reads it then.
            touched = false;
            // Pointers 0 to 4 are scanned in order, and the first one inside the ring's inclusive
            // bounding square wins and keeps its coordinates.
            for (int i = 0; i < 5; i++) {
                if (Gdx.input.isTouched(i)) {
                    touchPoint.x = Gdx.input.getX(i);
                    // The y value is mirrored before unprojecting and mirrored back below, so
                    // touchY uses the same convention as ring.getPositionY().
                    touchPoint.y = -Gdx.input.getY(i) + Dimensions.height;
                    touchPoint = stage.getCamera()
                            .unproject(touchPoint, stage.getViewport().getScreenX(),
                                    stage.getViewport().getScreenY(),
                                    stage.getViewport().getScreenWidth(),
                                    stage.getViewport().getScreenHeight());
                    touchX = touchPoint.x;
                    touchY = -touchPoint.y + Dimensions.height;
                    if (ring.getX() <= touchX && touchX <= ring.getX() + ring.getWidth()) {
                        if (ring.getPositionY() <= touchY && touchY <= ring.getPositionY() + ring.getHeight()) {
                            touched = true;
                            break;
                        }
                    }
                }
            }

            // The level steers only while the ring is held.
            player.setSteering(touched);

            if (touched) {
                // While touched, the spot is moved from its rest corner by aimDirection scaled by
                // SPOT_SIZE; otherwise it is recentred.
                MathUtil.aimAt(ringCenterX, ringCenterY, touchX, touchY, aimDirection);
                spot.setPosition(spotOriginX + aimDirection.x * SPOT_SIZE,
                        spotOriginY + aimDirection.y * SPOT_SIZE);
            } else {
                spot.setPosition(spotOriginX, spotOriginY);
            }

            // The axes are the spot's offset divided by SPOT_SIZE. They are sent to the level on
            // every active frame, so releasing the ring sends zeros.
            axisX = (spot.getX() - spotOriginX) / SPOT_SIZE;
            axisY = (spot.getPositionY() - spotOriginY) / SPOT_SIZE;
            player.setVelocityInput(axisX, axisY);

            // The heading and facing are updated only when both axes are non-zero, so a purely
            // horizontal or purely vertical offset keeps the previous values. With the spot above
            // its origin, the heading is angle on the right and 180 + angle on the left. Otherwise
            // it is 360 - angle on the right and 180 - angle on the left.
            if (axisX != 0 && axisY != 0) {
                Vector2 dir = MathUtil.direction(new Vector2(spotOriginX, spotOriginY),
                        new Vector2(spot.getX(), spot.getPositionY()));

                angle = MathUtil.angleOf(dir);
                if (axisY > 0) {
                    player.setHeading(axisX > 0 ? angle : 180 + angle);
                } else {
                    player.setHeading(axisX > 0 ? 360 - angle : 180 - angle);
                }
                player.setFacingLeft(axisX < 0);
            }

            // The level is stepped only while not paused and not over.
            Scale.step(delta);
            player.tick();
        } else if (player.isOver()) {
            if (!player.isStarted()) {
                game.onContinue();
            }
        }

        // The level, ring and spot are drawn in the batch, and the button stage is drawn
        // afterwards on top.
        player.render(batch);

        ring.draw(batch);
        spot.draw(batch);

        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        // The back key always pauses, even when the continue dialog is open.
        pause();
    }

    /**
     * Lets the game clear the paused state to resume the level.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void pause() {
        // Unlike a game-over exit, pausing banks no score; it marks the screen paused and always
        // calls onPause.
        paused = true;
        game.onPause();
    }
}
