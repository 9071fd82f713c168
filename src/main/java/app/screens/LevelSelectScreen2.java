/*
 * Shows a four-page level picker: 24 frame buttons, six per page in a three-by-two grid, over four
 * background panels placed one screen width apart. The arrow listeners only set a direction flag
 * and a target x for the first panel. Each render slides that panel toward the target, then
 * re-derives the other panels' and every frame's x from the panel's position, so the first panel's
 * x acts as the single scroll offset for the screen. Frames at or beyond the unlocked count get a
 * lock icon and ignore taps. Unlocked frames show their 1-based number and open the power-up
 * screen for that level.
 */
package app.screens;

import app.core2.AssetRegistry;
import com.badlogic.gdx.Gdx;
import app.core2.Mover;
import app.level.GameContext;
import app.levels.Background;
import app.levels.IconButton;
import game.menus.MainMenuScreen;
import app.progress.LevelProgress;
import app.scene.TextureWidget;
import display.Dimensions;
import display.Scale;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import config.GameProgress;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectScreen2 extends BaseScreen {

    /**
     * Direction of the slide in progress; each arrow release sets one and clears the other, and
     * render clears both when the first panel arrives at scrollTarget.
     */
    private boolean movingLeft;
    private boolean movingRight;
    /**
     * Target x of the first panel. It is only ever assigned 0 or one of the PAGE_STEP constants,
     * which is what lets the arrow listeners compare it with ==.
     */
    private float scrollTarget;
    private BitmapFont pageFont;
    private float numberOffsetY;
    private TextureWidget lockSprite;
    private Button leftArrow;
    private Button rightArrow;
    /**
     * All 24 frames in level order; frame i is level i + 1 and sits on page i / 6.
     */
    private List<IconButton> frames;
    private float frameGap;
    private float margin;
    private float frameWidth;
    private float frameHeight;
    private float frameRowY;
    private float arrowSize;
    private float firstColumnX;
    private float secondColumnX;
    private float thirdColumnX;
    private float topRowY;
    private float bottomRowY;
    private List<Float> columnXs;
    private float scrollBaseX;
    /**
     * Three screen widths: moving an arrow by this much puts it well outside the visible screen on
     * the first or last page.
     */
    private static final float ARROW_OFFSET = 3 * Dimensions.width;
    private static final float PAGE_STEP_ONE = -Dimensions.width;
    private static final float PAGE_STEP_TWO = PAGE_STEP_ONE * 2;
    /**
     * PAGE_STEP_TWO * 1.5 is -3 * width, so the four scroll targets are 0, -w, -2w and -3w, one
     * per page of six frames.
     */
    private static final float PAGE_STEP_THREE = PAGE_STEP_TWO * 1.5f;
    private float dragScale;
    private float snapThreshold = Scale.scale * 8;
    private int pageIndex = 1;
    /**
     * Count of levels that can be opened, capped at 24; frames with an index below it are open.
     */
    private int unlocked;
    private Background firstPanel;
    private Background secondPanel;
    private Background thirdPanel;
    private Background fourthPanel;

    public LevelSelectScreen2(final MainMenuScreen game,
                              Background firstPanel,
                              Background secondPanel,
                              Background thirdPanel,
                              Background fourthPanel) {
        super(game);
        this.unlocked = GameProgress.getInstance().getUnlockedLevels();
        // The cap matches the 24 frames built below, so drawFrameNumbers never asks the list for
        // an index past its end.
        if(unlocked > 24) {
            unlocked = 24;
        }
        // Order matters: createArrowsAndFrames reads the sizes from computeLayout and copies the
        // lock sprite, so both must exist first.
        loadFont();
        loadLockSprite();
        computeLayout();
        createArrowsAndFrames();

        // The panels start at 0, w, 2w and 3w, which matches a first-panel x of 0, the first page.
        firstPanel.setX(0);
        secondPanel.setX(Dimensions.width);
        thirdPanel.setX(Dimensions.width * 2);
        fourthPanel.setX(Dimensions.width * 3);

        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
    }

    /**
     * Draws into the batch that render has already begun. Unlocked frames get their 1-based level
     * number, centred across the frame width and raised by numberOffsetY; locked frames draw their
     * lock icon instead. Example: with unlocked 5, frames 0 to 4 show 1 to 5 and frames 5 to 23
     * draw locks.
     */
    private void drawFrameNumbers() {
        for(int i = 0; i < unlocked; i++) {
            Button frame = frames.get(i);
            // 1: centered
            pageFont.draw(batch,
                    (i + 1) + "",
                    frame.getX(),
                    frame.getY() + numberOffsetY,
                    frame.getWidth(),
                    1,
                    true);
        }

        for(int i = unlocked; i < frames.size(); i++) {
            IconButton button = frames.get(i);
            button.drawIcon(batch);
        }
    }

    /**
     * Builds both arrows and the 24 frames and adds them all to the stage. The left arrow starts
     * at x = -arrowSize, just outside the left edge, matching the first page; the right arrow
     * starts flush with the right edge.
     */
    private void createArrowsAndFrames() {
        final AssetRegistry assets = AssetRegistry.getInstance();
        leftArrow = new Button(new TextureRegionDrawable(assets.loadTexture("gui/missions arrow left.png")),
                new TextureRegionDrawable(assets.loadTexture("gui/missions arrow left pressed.png")));
        leftArrow.setSize(arrowSize, arrowSize);
        leftArrow.setPosition(-arrowSize, Dimensions.height / 2 - arrowSize / 2);
        leftArrow.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true from touchDown makes scene2d deliver the matching touchUp to this
                // listener, where the page change happens.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Each release steps the target one page toward 0, e.g. -2w becomes -w; at 0 no
                // branch matches and the target stays. Tapping again during a slide moves the
                // target a further page.
                movingLeft = true;
                movingRight = false;
                if(scrollTarget == PAGE_STEP_THREE) {
                    scrollTarget = PAGE_STEP_TWO;
                } else if (scrollTarget == PAGE_STEP_TWO) {
                    scrollTarget = PAGE_STEP_ONE;
                } else if(scrollTarget == PAGE_STEP_ONE) {
                    scrollTarget = 0;
                }
            }
        });

        stage.addActor(leftArrow);

        rightArrow = new Button(new TextureRegionDrawable(assets.loadTexture("gui/missions arrow right.png")),
                new TextureRegionDrawable(assets.loadTexture("gui/missions arrow right pressed.png")));
        rightArrow.setSize(arrowSize, arrowSize);
        rightArrow.setPosition(Dimensions.width - arrowSize, Dimensions.height / 2 - arrowSize / 2);
        rightArrow.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Steps the target one page further left, stopping at PAGE_STEP_THREE, the fourth
                // page; e.g. from -w it becomes -2w.
                movingLeft = false;
                movingRight = true;
                if(scrollTarget == 0) {
                    scrollTarget = PAGE_STEP_ONE;
                } else if (scrollTarget == PAGE_STEP_ONE) {
                    scrollTarget = PAGE_STEP_TWO;
                } else if(scrollTarget == PAGE_STEP_TWO) {
                    scrollTarget = PAGE_STEP_THREE;
                }

            }
        });

        stage.addActor(rightArrow);

        frames = new ArrayList<>();
        for(int i = 0; i < 24; i++) {
            final int index = i;
            IconButton button = new IconButton(new TextureRegionDrawable(assets.loadTexture("gui/frame.png")),
                    new TextureRegionDrawable(assets.loadTexture("gui/frame.png")));
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int keyCode) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // index is zero-based, so frame 0 opens once at least one level is unlocked
                    // and locked frames ignore the tap. The level is stored zero-based and also
                    // recorded as the last level before the power-up screen is shown.
                    if(index + 1 <= unlocked) {
                        LevelProgress context = GameContext.getInstance();
                        context.setLevel(index);
                        context.setLastLevel(context.getLevel());
                        game.showPowerUpScreen();
                    }
                }
            });
            button.setSize(frameWidth, frameHeight);

            // six frames per page, each page one screen width further right
            float translateX = i / 6 * Dimensions.width;
            // Integer division picks the page: i = 8 gives page 1, so translateX = w, and 8 % 6 =
            // 2 puts the frame in the third column of the top row.
            switch (i % 6) {
                case 0:
                    button.setPosition(firstColumnX + translateX, topRowY);
                    // baseX is the frame's x while the first panel is at 0; render adds the
                    // panel's current x to it to scroll the frame.
                    button.setBaseX(firstColumnX + translateX);
                    break;
                case 1:
                    button.setPosition(secondColumnX + translateX, topRowY);
                    button.setBaseX(secondColumnX + translateX);
                    break;
                case 2:
                    button.setPosition(thirdColumnX + translateX, topRowY);
                    button.setBaseX(thirdColumnX + translateX);
                    break;
                case 3:
                    button.setPosition(firstColumnX + translateX, bottomRowY);
                    button.setBaseX(firstColumnX + translateX);
                    break;
                case 4:
                    button.setPosition(secondColumnX + translateX, bottomRowY);
                    button.setBaseX(secondColumnX + translateX);
                    break;
                case 5:
                    button.setPosition(thirdColumnX + translateX, bottomRowY);
                    button.setBaseX(thirdColumnX + translateX);
                    break;
            }

            frames.add(button);
            stage.addActor(button);

            // Each locked frame gets its own copy of the lock sprite as its icon, which
            // drawFrameNumbers draws in place of a number.
            if(unlocked <= i) {
                button.setIcon(new TextureWidget(lockSprite));
            }
        }

    }

    /**
     * Derives every size from Dimensions. frameGap splits what is left after three frames and two
     * arrows into four equal gaps, so arrow, gap, frame, gap, frame, gap, frame, gap, arrow fills
     * exactly one screen width.
     */
    private void computeLayout() {
        frameWidth = Dimensions.gap * 2.2f;
        frameHeight = Dimensions.unit * 3;
        arrowSize = Dimensions.gap * 1f;
        frameGap = (Dimensions.width - frameWidth * 3  - arrowSize * 2) / 4;
        margin = Dimensions.unit;
        firstColumnX = arrowSize + frameGap;
        secondColumnX = firstColumnX + frameWidth + frameGap;
        thirdColumnX = secondColumnX + frameWidth + frameGap;
        // Vertical offset of the level number above the frame's bottom: half the frame height plus
        // three quarters of a unit.
        numberOffsetY = frameHeight / 2 + Dimensions.unit * 0.75f;
        frameRowY = Dimensions.height / 2 - frameHeight / 2;
        dragScale = -(Dimensions.height - frameRowY) / 10f;

        // The rows sit half a unit above and below the vertical centre, leaving one unit between
        // them.
        topRowY = Dimensions.height / 2 + Dimensions.unit / 2;
        bottomRowY = Dimensions.height / 2 - Dimensions.unit / 2 - frameHeight;

        columnXs = new ArrayList<>();
        columnXs.add(firstColumnX);
        columnXs.add(firstColumnX - Dimensions.width);
        columnXs.add(firstColumnX - Dimensions.width * 2);
        columnXs.add(firstColumnX - Dimensions.width * 3);
        columnXs.add(firstColumnX - Dimensions.width * 4);
        scrollBaseX = firstColumnX;
    }

    private void loadFont() {
        pageFont = AssetRegistry.getInstance().getFont(0);
    }

    private void loadLockSprite() {
        AssetRegistry assets = AssetRegistry.getInstance();
        float width = Dimensions.unit * 1.2f;
        lockSprite = new TextureWidget(0, 0, width, width, assets.loadTexture("gui/lock.png"));

    }

    /**
     * Each frame slides the first panel toward scrollTarget, restores the arrows on arrival,
     * realigns panels and frames to the panel, draws panels and frame labels in the batch, then
     * lets the stage act and draw its buttons.
     */
    @Override
    public void render(float v) {
        handleBackKey();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClear(16384);
        batch.begin();

        Scale.update(v);


        // ox records the x before this frame's move, so the realignment below only runs when the
        // panel actually moved.
        float ox = firstPanel.getX();
        snapThreshold = Scale.scale * 8;
        final float moveSpeed = Scale.scale * 8;
        boolean stoppedMoving = false;
        if(movingRight) {
            // Moving right means sliding the panel toward a smaller x, so the step is negative. A
            // return of -1 here, or 1 for the left slide, is taken as arrival.
            stoppedMoving = Mover.moveToward(firstPanel, scrollTarget, -moveSpeed) == -1;
        } else if (movingLeft) {
            stoppedMoving = Mover.moveToward(firstPanel, scrollTarget, moveSpeed) == 1;
        }

        if(stoppedMoving) {
            movingRight = false;
            movingLeft = false;
            // On arrival the left arrow is hidden three widths off-screen on the first page and
            // sits at x 0 otherwise; the right arrow is pushed off-screen on the last page (x =
            // -3w) and sits at the right edge otherwise.
            leftArrow.setX(firstPanel.getX() == 0 ? -ARROW_OFFSET : 0);
            rightArrow.setX(firstPanel.getX() == PAGE_STEP_THREE? ARROW_OFFSET : Dimensions.width - arrowSize);
        }

        if(firstPanel.getX() != ox) {
            secondPanel.setX(firstPanel.getX() + Dimensions.width);
            thirdPanel.setX(firstPanel.getX() + Dimensions.width * 2);
            fourthPanel.setX(firstPanel.getX() + Dimensions.width * 3);

            // Frames follow the panel as x = panel x + baseX: a frame with baseX w + firstColumnX
            // shows at firstColumnX when the panel is at -w.
            for(IconButton b : frames) {
                b.setX(firstPanel.getX() + b.getBaseX());
            }
        }

        firstPanel.draw(batch);
        secondPanel.draw(batch);
        thirdPanel.draw(batch);
        fourthPanel.draw(batch);

        // Labels go through the same batch as the panels, after them and before the batch ends.
        drawFrameNumbers();


        batch.end();

        // The stage holds the arrows and frames; it acts and draws after the batch ends, so its
        // buttons are drawn over the panels.
        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        game.showMainMenu();
    }

}
