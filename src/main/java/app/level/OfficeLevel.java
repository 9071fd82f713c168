/*
 * Builds one side-scrolling level by filling the lists and fields that PlayScreen's hooks expose.
 * The level has a ground strip, a stair drop onto a lower floor, an elevator shaft of zigzag
 * ledges between two tall blocks, office props and brick decals, enemies, crates and three spawn
 * waves. buildPlatforms assigns stairBlock and appends the platforms that initBackgrounds,
 * buildFloorItems, initObjects and buildOverlayItems later read by index, so it has to run before
 * them. updateScene watches the player's x and, once, switches the camera to the lower floor. It
 * does this by setting the vertical scroll, swapping the backdrop and dropping the first three
 * walkers.
 */
package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.core2.AssetRegistry;
import display.Dimensions;
import control.ExplosionFactory;
import control.ResetFactory;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.TrapFactory;
import config.Sizes;
import app.powerup.PowerUpFactory;
import terrain.Stairs;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.scene.PairChain;
import app.scene.TextureWidget;
import terrain.Platform;

public class OfficeLevel extends PlayScreen {

    /**
     * Shared distance of five gaps. updateScene uses it as how far past groundPlatform's left edge
     * the player must go, and isWaveClear uses it as the tolerance around stairBlock's right end.
     */
    private final static float scrollThreshold =
            Dimensions.gap * 5;

    /**
     * Top-left tile of the ground strip built in buildFloorItems; its x anchors the switch trigger
     * in updateScene.
     */
    private TextureWidget groundPlatform;
    private Platform blackBlock;
    private Platform stairBlock;

    /**
     * The elevator wall from buildPlatforms. updateScene waits for its y to reach zero or above
     * before switching the camera.
     */
    private Platform topBlock;

    /**
     * Single-texture backdrop built in initBackgrounds but only assigned to backdrop when
     * updateScene switches floors.
     */
    private PairChain backgroundLayer;

    private TextureWidget skyBackground;
    private TextureWidget moonSprite;

    /**
     * One-shot latch: once true, updateScene never runs the floor switch again and never re-arms
     * touchMode through the first branch.
     */
    private boolean triggered = false;

    public OfficeLevel() {
        super(false, false);
    }

    /**
     * Drops the first three walkers in one go and adds 3 to removedCount, but only when more than
     * three are held; with exactly three or fewer nothing is removed. If walkers holds only the
     * eight from initObjects, the removed ones are those placed at platformsB.size()-4 (two) and
     * size()-3.
     */
    private void trimLeadingItems() {
        if (walkers.size()>3) {
            walkers.remove(0);
            walkers.remove(0);
            walkers.remove(0);
            removedCount += 3;
        }
    }

    /**
     * Returns false for every weapon, whatever is passed.
     */
    @Override
    protected boolean isDamageable(Weapon weapon) {
        return false;
    }

    /**
     * Dereferences stairBlock, so buildPlatforms must already have run or this throws a
     * NullPointerException.
     */
    @Override
    protected void initBackgrounds() {

        AssetRegistry assetManager =
                AssetRegistry.getInstance();

        // Height is 8.5 units and width keeps a 1000:281 ratio; e.g. with unit 100, bgHeight is
        // 850 and bgWidth is about 3024.9.
        float bgHeight =
                Dimensions.unit * 8.5f,

                bgWidth =
                        1000*bgHeight/281f;

        // Widens the backdrop to the screen when the ratio-derived width would be narrower; e.g.
        // 3024.9 becomes 3200 on a 3200-wide screen.
        if (bgWidth <= Dimensions.screenWidth)
            bgWidth = Dimensions.screenWidth;

        // The float list and the texture list are built with matching lengths (two and two here,
        // one and one for backgroundLayer).
        backdrop = new PairChain(
                0f, Dimensions.unit * 2.5f,
                bgWidth, bgHeight,
                true, Arrays.asList(0.3f, 0.9f),
                Arrays.asList(
                        assetManager.loadTexture(
                                "backgrounds/office/office windows.png"
                        ),
                        assetManager.loadTexture(
                                "backgrounds/office/office bg 1.png"
                        )
                )
        );

        // Starts at stairBlock's left edge with the same size and base height; updateScene later
        // moves it down by the vertical scroll.
        backgroundLayer = new PairChain(
                stairBlock.getX(), Dimensions.unit * 2.5f,
                bgWidth, bgHeight,
                true,
                Arrays.asList(0.75f),
                Arrays.asList(
                        assetManager.loadTexture(
                                "backgrounds/office/office windows.png"
                        )
                )
        );


    }

    /**
     * Reads platformsB and platformsA by index in the order buildPlatforms appends them: B0
     * ground, B1 stairBlock, B2 elevator wall, B3 tall block, B4 to B7 tables, and A0 to A4 ledges
     * top to bottom.
     */
    @Override
    protected void buildFloorItems() {


        AssetRegistry assetManager =
                AssetRegistry.getInstance();

        // Top edge of the first ground platform; the ground tiles and the first elevator sit on
        // it.
        float groundTop =
                platformsB.get(0).getPositionY()
                        + platformsB.get(0).getHeight();


        // Ground tiles are one screen wide and 1.2 screens tall, and the first one starts five
        // screen widths to the right.
        float bgWidth = Dimensions.screenWidth,
                bgHeight = Dimensions.screenHeight*1.2f,
                bgX1 = Dimensions.screenWidth*5;

        groundPlatform = new TextureWidget(bgX1, groundTop,
                bgWidth, bgHeight,
                assetManager.loadTexture(
                        "backgrounds/r bg.png"
                ));

        TextureWidget groundRepeat =
                new TextureWidget(groundPlatform);

        groundRepeat.setX(groundPlatform.getX() + bgWidth);

        TextureWidget groundRow2 =
                new TextureWidget(groundPlatform);

        // Second row sits one tile height below the first, so its top meets the first row's
        // bottom.
        groundRow2.setPositionY(groundPlatform.getPositionY()-bgHeight);

        TextureWidget groundRow2R =
                new TextureWidget(groundRow2);

        groundRow2R.setX(groundRow2.getX() + bgWidth);

        // Copied from groundRow2R, not groundRow2, so this row keeps that tile's x, one bgWidth
        // right of groundPlatform; groundRow3R is then two widths right.
        TextureWidget groundRow3 =
                new TextureWidget(groundRow2R);

        groundRow3.setPositionY(groundRow2.getPositionY()-bgHeight);

        TextureWidget groundRow3R =
                new TextureWidget(groundRow3);

        groundRow3R.setX(groundRow3.getX() + bgWidth);

        enemiesLow.add(groundPlatform);
        enemiesLow.add(groundRepeat);
        enemiesLow.add(groundRow2);
        enemiesLow.add(groundRow2R);
        enemiesLow.add(groundRow3);
        enemiesLow.add(groundRow3R);

        //ITEM 1
        Platform platform = platformsA.get(4);

        // The couch keeps a 407:200 ratio at 0.8 of the default size and is centred on the lowest
        // ledge: x = ledge x + (ledge width − couch width) / 2, and y = ledge top.
        float virtualSize =
                Sizes.defaultSize*0.8f,

                width = virtualSize*407/200,

                x = platform.getX() + (platform.getWidth() - width)/2,

                y = platform.getPositionY() + platform.getHeight();


        TextureWidget item = new TextureWidget(x, y, width, virtualSize,
                assetManager.loadTexture("items/couch.png"));

        enemiesLow.add(item);

        //ITEM 2
        platform = platformsA.get(0);

        virtualSize = Sizes.defaultSize*0.85f;

        width = virtualSize*794/579;

        x = platform.getX() + (platform.getWidth() - width)/2;

        y = platform.getPositionY() + platform.getHeight();

        TextureWidget item2 =
                new TextureWidget(x, y, width, virtualSize,
                assetManager.loadTexture("items/receptionist desk.png"));

        enemiesLow.add(item2);

        //ITEM 3
        virtualSize = Sizes.defaultSize*1.4f;

        // The elevators keep a 723:832 ratio at 1.4 times the default size; item3 stands on the
        // ground strip and items 4 to 6 stand in a row on stairBlock's top.
        width = virtualSize*723/832;

        TextureWidget item3 = new TextureWidget(
                groundPlatform.getX() + Dimensions.gap*2, groundTop,
                width, virtualSize,
                assetManager.loadTexture("items/elevator.png"));

        float x1 = groundRow3.getX() + Dimensions.gap*2;

        TextureWidget item4 = new TextureWidget(
                x1, stairBlock.getPositionY()+stairBlock.getHeight(),
                width, virtualSize,
                assetManager.loadTexture("items/elevator.png"));

        // Each further elevator starts half a gap after the right edge of the one before it.
        TextureWidget item5 = new TextureWidget(
                item4.getX()+item4.getWidth() + Dimensions.gap/2,
                stairBlock.getPositionY()+stairBlock.getHeight(),
                width, virtualSize,
                assetManager.loadTexture("items/elevator.png"));

        TextureWidget item6 = new TextureWidget(
                item5.getX()+item5.getWidth() + Dimensions.gap/2,
                stairBlock.getPositionY()+stairBlock.getHeight(),
                width, virtualSize,
                assetManager.loadTexture("items/elevator.png"));

        enemiesLow.add(item3);
        enemiesLow.add(item4);
        enemiesLow.add(item5);
        enemiesLow.add(item6);

        //ITEM 2 COPY
        TextureWidget item2R = new TextureWidget(item2);

        item2R.setPosition(
                item6.getX() + item6.getWidth() + Dimensions.gap / 2,
                stairBlock.getPositionY()+stairBlock.getHeight()
        );

        item2R.setFlipX(true);

        enemiesLow.add(item2R);

        //ITEM 1 COPY
        item = new TextureWidget(item);

        item.setPosition(
                item2R.getX() + item2R.getWidth() + Dimensions.gap / 2,
                stairBlock.getPositionY()+stairBlock.getHeight()
        );

        item.setFlipX(true);

        enemiesLow.add(item);

        //ITEM 4
        platform = platformsA.get(1);

        // Keeps a 521:349 ratio at full default height and is centred on ledge A1.
        width =
                521*Sizes.defaultSize/349;

        x = platform.getX() + (platform.getWidth() - width)/2;

        y = platform.getPositionY() + platform.getHeight();

        TextureWidget item7 = new TextureWidget(x, y, width,
                Sizes.defaultSize,
                assetManager.loadTexture("items/office table 1.png"));

        enemiesLow.add(item7);

        //ITEM 5
        platform = platformsA.get(2);

        virtualSize = Sizes.defaultSize*0.85f;

        // Keeps a 357:285 ratio at 0.85 of the default size and is centred on ledge A2.
        width =
                357*virtualSize/285f;

        x = platform.getX() + (platform.getWidth() - width)/2;

        y = platform.getPositionY() + platform.getHeight();

        TextureWidget item8 = new TextureWidget(x, y, width,
                virtualSize,
                assetManager.loadTexture("items/office table 2.png"));

        item8.setFlipX(true);

        enemiesLow.add(item8);

        //ITEM  COPY
        item7 = new TextureWidget(item7);

        platform = platformsA.get(3);

        x = platform.getX();

        y = platform.getPositionY() + platform.getHeight();

        // Centres the table copy on ledge A3 with the same formula, using the copy's width.
        item7.setPosition(x+(platform.getWidth()-item7.getWidth())/2, y);

        item7.setFlipX(true);

        enemiesLow.add(item7);

        //ITEM 6
        platform = platformsB.get(4);

        virtualSize = Sizes.defaultSize*0.8f;

        width =
                176*virtualSize/300;

        x = platform.getX() - width;
        y = platform.getPositionY();

        TextureWidget item9 = new TextureWidget(x, y, width,
                virtualSize,
                assetManager.loadTexture("items/red chair.png"));

        item9.setFlipX(true);

        enemiesLow.add(item9);

        // Front and back chairs keep an 87:200 ratio. width9_1 is reused later for the logo, after
        // every chair that needs it has been built.
        float width9_1 =
                87*virtualSize/200;

        x = platform.getX() + Dimensions.gap/5;

        TextureWidget item9_1 = new TextureWidget(x, y,
                width9_1,
                virtualSize,
                assetManager.loadTexture("items/front chair.png"));

        enemiesLow.add(item9_1);

        TextureWidget item9R = new TextureWidget(item9);
        item9R.setX(
                item9_1.getX()+item9_1.getWidth()+Dimensions.gap
        );

        enemiesLow.add(item9R);

        x = platform.getX() + Dimensions.gap;
        y = platform.getPositionY();

        TextureWidget item9_2 = new TextureWidget(x, y,
                width9_1,
                virtualSize,
                assetManager.loadTexture("items/back chair.png"));

        // The back chair goes to turretsBottom instead of enemiesLow, as do the item10 and item13
        // copies and all brick decals.
        turretsBottom.add(item9_2);

        //ITEM 6 CPY
        platform = platformsB.get(5);

        // Only x changes, so this copy keeps the first table's y; this lines up because both
        // tables stand on the ground platform's top.
        TextureWidget item10 = new TextureWidget(item9);

        item10.setX(
                platform.getX() + platform.getWidth() -
                        item10.getWidth()
        );

        turretsBottom.add(item10);

        //ITEM 6R CPY
        platform = platformsB.get(6);

        TextureWidget item11 = new TextureWidget(item9);
        // Offset left by the front-chair width, not the red-chair width; the copy is already
        // mirrored from item9.
        item11.setPosition(
                platform.getX()-width9_1,
                platform.getPositionY()
        );

        item11.setFlipX(true);

        enemiesLow.add(item11);

        TextureWidget item12 = new TextureWidget(item9_1);
        item12.setPosition(
                platform.getX() + Dimensions.gap,
                platform.getPositionY()
        );

        enemiesLow.add(item12);

        TextureWidget item13 = new TextureWidget(item9_2);
        item13.setPosition(
                platform.getX() + platform.getWidth() -
                        Dimensions.gap,
                platform.getPositionY()
        );

        // Back chair one gap inside the table's right edge; the next red chair starts exactly at
        // that right edge.
        turretsBottom.add(item13);

        TextureWidget item14 = new TextureWidget(item9);

        item14.setPosition(
                platform.getX() + platform.getWidth(),
                platform.getPositionY()
        );

        enemiesLow.add(item14);
        
        //ITEM 6R
        platform = platformsB.get(7);

        TextureWidget item22 = new TextureWidget(item9);
        item22.setPosition(
                platform.getX()-width9_1,
                platform.getPositionY()
        );

        item22.setFlipX(true);

        enemiesLow.add(item22);

        item12 = new TextureWidget(item9_1);
        item12.setPosition(
                platform.getX() + Dimensions.gap,
                platform.getPositionY()
        );

        enemiesLow.add(item12);

        item13 = new TextureWidget(item13);
        item13.setPosition(
                platform.getX() + platform.getWidth() -
                        Dimensions.gap,
                platform.getPositionY()
        );

        turretsBottom.add(item13);

        item14 = new TextureWidget(item14);

        item14.setPosition(
                platform.getX() + platform.getWidth(),
                platform.getPositionY()
        );

        enemiesLow.add(item14);

        //ITEM 7
        virtualSize = Sizes.defaultSize*1.2f;

        // Keeps a 136:200 ratio at 1.2 times the default size, one gap left of item11 beside
        // table3, at table4's bottom y (the same as table3's).
        float width7 =
                136*virtualSize/200;

        x = item11.getX() - Dimensions.gap - width7;
        y = platform.getPositionY();

        TextureWidget item15 = new TextureWidget(x, y,
                width7, virtualSize,
                assetManager.loadTexture(
                        "items/graph.png"));

        enemiesLow.add(item15);

        //BRICKS
        platform = platformsB.get(2);

        virtualSize = Sizes.defaultSize*1.25f;

        // Brick decals on the elevator wall (B2) sit half a gap inside its right edge. There are
        // three: near the top (half a unit below it), centred vertically, and one unit above the
        // bottom. Each is flipped differently.
        x = platform.getX() + platform.getWidth()-virtualSize -
                Dimensions.gap/2;

        y = platform.getPositionY() + platform.getHeight() -
                virtualSize - Dimensions.unit/2;

        TextureWidget item16 = new TextureWidget(
                x, y, virtualSize, virtualSize,
                assetManager.loadTexture(
                        "backgrounds/bricks.png"
                )
        );

        x1 = platform.getX() + platform.getWidth()-virtualSize -
                Dimensions.gap/2;

        float y1 = platform.getPositionY();

        y = (platform.getHeight()-virtualSize)/2 + y1;

        TextureWidget item17 = new TextureWidget(
                x1, y, virtualSize, virtualSize,
                assetManager.loadTexture(
                        "backgrounds/bricks.png"
                        )
        );

        item17.setFlipX(true);

        x1 = platform.getX() + platform.getWidth()-virtualSize-
                Dimensions.gap/2;

        y1 = platform.getPositionY();

        y = Dimensions.unit + y1;

        TextureWidget item18 = new TextureWidget(
                x1, y, virtualSize, virtualSize,
                assetManager.loadTexture(
                        "backgrounds/bricks.png"
                )
        );

        item18.setFlipY(true);

        // Two more decals half a gap inside the tall block's (B3) left edge: one centred
        // vertically and one half a unit above its bottom.
        platform = platformsB.get(3);

        x1 = platform.getX() + Dimensions.gap/2;

        y1 = platform.getPositionY();

        y = (platform.getHeight()-virtualSize)/2 + y1;

        TextureWidget item20 = new TextureWidget(
                x1, y, virtualSize, virtualSize,
                assetManager.loadTexture(
                        "backgrounds/bricks.png"
                )
        );

        item20.setFlipX(true); item20.setFlipY(true);

        x1 = platform.getX() + Dimensions.gap/2;

        y1 = platform.getPositionY();

        y = Dimensions.unit/2 + y1;

        TextureWidget item21 = new TextureWidget(
                x1, y, virtualSize, virtualSize,
                assetManager.loadTexture(
                        "backgrounds/bricks.png"
                )
        );

        turretsBottom.add(item16);
        turretsBottom.add(item17);
        turretsBottom.add(item18);
        turretsBottom.add(item20);
        turretsBottom.add(item21);

        //LOGO


        float height9 =
                Dimensions.unit*1.5f;

        // Logo keeps a 673:150 ratio at 1.5 units high and is centred over the desk, one unit
        // above its top; e.g. a height of 150 gives a width of 673.
        width9_1  =
                673*height9/150;

        x = item2.getX() +
                ((item2.getWidth()-width9_1)/2);

        y = item2.getPositionY() + item2.getHeight()+Dimensions.unit;

        TextureWidget item19 = new TextureWidget(
                x, y, width9_1,
                height9,
                assetManager.loadTexture(
                        "items/morphtech logo.png"
                )
        );

        enemiesLow.add(item19);

        // Second logo is 2.2 units high and left-aligned with the mirrored desk copy instead of
        // centred.
        height9 =
                Dimensions.unit*2.2f;

        width9_1  =
                673*height9/150;

        x = item2R.getX();

        y = item2R.getPositionY() + item2R.getHeight()+Dimensions.unit;

        TextureWidget item23 = new TextureWidget(
                x, y, width9_1,
                height9,
                assetManager.loadTexture(
                        "items/morphtech logo.png"
                )
        );

        enemiesLow.add(item23);

        //SKY
        float unit = Dimensions.unit,
                screenWidth = Dimensions.screenWidth;

        // Sky and moon go into no list; render5 draws them directly.
        skyBackground = new TextureWidget(0, unit *2.5f,
                screenWidth,
                unit*7.5f,
                assetManager.loadTexture(
                        "backgrounds/sky.jpg"
                ));

        float moonSize = unit*3;

        // Moon sits in the top-right corner, two gaps in from the right edge and flush with the
        // top.
        moonSprite = new TextureWidget(
                screenWidth-moonSize-Dimensions.gap*2,
                Dimensions.screenHeight-moonSize,
                moonSize, moonSize,
                assetManager.loadTexture(
                        "backgrounds/moon.png"
                ));

    }

    @Override
    protected void initAlternate() {

    }

    /**
     * Left world limit is always 0.
     */
    @Override
    protected void resetWorldLeft() {
        this.worldLeft = 0;
    }

    @Override
    protected void initEffects() {

    }

    @Override
    protected void initObjects() {

        //INITIALIZE WEAPONS
        weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 2, 5, 10);

        //INITIALIZE FACTORIES
        waveSpawner =
                new EnemyFactory(
                        player,
                        1, 2, 3,11
                );

        waveController =
                new EnemyFactory2(
                        player, 33
                );

        playerSprites =
                new TrapFactory(
                        player, 60
                );

        // Needs weaponSet first, since it takes weaponSet's grenade.
        resetFactory =
                new ResetFactory(
                        weaponSet.getGrenade()
                );

        //BASIC ENEMIES

        ready = false;

        // Offset that pulls an enemy 0.4 of the default size left of a platform's right edge.
        float adjust =
                Sizes.defaultSize*0.4f;

        // With the eight platforms from buildPlatforms, size()-4 to size()-1 are the four tables
        // (B4 to B7).
        Platform lastPlatform = platformsB.get(platformsB.size()-4);

        // Placed at the table's bottom y, i.e. on the floor beside the table's right end, not on
        // its top.
        ChasingEnemy enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(2,
                lastPlatform.getX()+lastPlatform.getWidth()-adjust,
                lastPlatform.getPositionY());

        ((ChasingEnemy)enemy).enrage(true);

        walkers.add(enemy);

        // Stands on the table's top at its centre, with both bounds set to that same table.
        ChasingEnemy enemy2 = (ChasingEnemy) waveSpawner.copyTemplateAt(1,
                lastPlatform.getX()+(lastPlatform.getWidth()/2),
                lastPlatform.getPositionY() + lastPlatform.getHeight());

        ((ChasingEnemy)enemy2).setNoFlip(false);
        ((ChasingEnemy)enemy2).setAggro(true);
        ((ChasingEnemy)enemy2).setBounds(lastPlatform, lastPlatform);

        walkers.add((ChasingEnemy)enemy2);

        Platform lastPlatform2 = platformsB.get(platformsB.size()-3);

        enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(1,
                lastPlatform2.getX()+lastPlatform2.getWidth()-adjust,
                lastPlatform2.getPositionY());

        ((ChasingEnemy)enemy).enrage(true);

        walkers.add(enemy);

        // Placed at ledge A1's left edge, on its top.
        enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(1,
                platformsA.get(1).getX(),
                platformsA.get(1).getPositionY() + platformsA.get(1).getHeight()
                );

        ((ChasingEnemy)enemy).enrage(true);

        walkers.add(enemy);

        // The ledge walkers on A2 and A3 stand centred on their ledge, with both bounds set to
        // that ledge.
        enemy2 = (ChasingEnemy) waveSpawner.copyTemplateAt(2,
                platformsA.get(2).getX()+(platformsA.get(2).getWidth()/2),
                platformsA.get(2).getPositionY() + platformsA.get(2).getHeight());

        ((ChasingEnemy)enemy2).setNoFlip(false);
        ((ChasingEnemy)enemy2).setAggro(true);
        ((ChasingEnemy)enemy2).setBounds(platformsA.get(2), platformsA.get(2));

        walkers.add((ChasingEnemy)enemy2);

        enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(1,
                platformsA.get(3).getX()+(platformsA.get(3).getWidth()/2),
                platformsA.get(3).getPositionY() + platformsA.get(3).getHeight());

        ((ChasingEnemy)enemy).setNoFlip(false);
        ((ChasingEnemy)enemy).setAggro(true);
        ((ChasingEnemy)enemy).setBounds(platformsA.get(3), platformsA.get(3));

        walkers.add((ChasingEnemy)enemy);

        Platform lastPlatform3 = platformsB.get(platformsB.size()-2);

        enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(2,
                lastPlatform3.getX()+lastPlatform3.getWidth()-adjust,
                lastPlatform3.getPositionY());

        ((ChasingEnemy)enemy).enrage(true);

        walkers.add(enemy);

        Platform lastPlatform4 = platformsB.get(platformsB.size()-1);

        enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(1,
                lastPlatform4.getX()+lastPlatform4.getWidth()-adjust,
                lastPlatform4.getPositionY());

        ((ChasingEnemy)enemy).enrage(true);

        walkers.add(enemy);

        // Index 1 is stairBlock, so the trap sits on its top one screen width right of its left
        // edge.
        Platform lastPlatform5 = platformsB.get(1);

        bosses.add(playerSprites.createTrap(
                60,
                lastPlatform5.getX()+Dimensions.screenWidth,
                lastPlatform5.getPositionY()+lastPlatform5.getHeight()
        ));

    }

    @Override
    protected void initEffectSprites() {
        // Runs first so the assignments below replace anything the base set on these fields.
        super.initEffectSprites();

        sparkSprites = new ExplosionFactory(36);
        explosionA = new ExplosionFactory(0);
        explosionB = new ExplosionFactory(1);
        explosionC = new ExplosionFactory(2);
        explosionD = new ExplosionFactory(11);



    }

    /**
     * The sky is drawn with no offset. The moon's offset is refreshed from the current camera
     * values each frame before it is drawn.
     */
    @Override
    protected void render5(Batch spriteBatch) {
        skyBackground.draw(spriteBatch);

        moonSprite.setDrawOffset(cameraX, cameraY);
        moonSprite.draw(spriteBatch);
    }

    @Override
    protected void buildPlatforms() {

        AssetRegistry assetManager =
                AssetRegistry.getInstance();

        // The ground block is 5.5 screens wide and 7 units tall, with its bottom 4.5 units below
        // zero, so its top is at 2.5 units.
        float platformHeight = Dimensions.unit*7,
                blockWidth =
                        Dimensions.screenWidth*5.5f;

        //BLACK GROUND
        blackBlock = new Platform(
                0f, Dimensions.unit*-4.5f,
                blockWidth, platformHeight,
                assetManager.loadTexture(
                        "misc/black block.png")
        );

        blackBlock.setSolid(
                true
        );

        platformsB.add(blackBlock);

        float width =
                Dimensions.gap*5,
                height =
                        Dimensions.unit*4;

        //STAIRS
        Platform stairs = new Stairs(
                blackBlock.getX()+blackBlock.getWidth(),
                blackBlock.getPositionY() +
                        blackBlock.getHeight()-height,
                width, height,
                assetManager.loadTexture("platforms/factory stairs.png"),
                false
        );

        blocksList.add(stairs);

        // The lower floor copies the ground block and is resized to 6 screens by 2.5 units. Its
        // left edge sits at the stairs' right edge, 2.15 screen heights below zero. Its width is
        // replaced at the end of this method.
        stairBlock = new Platform(blackBlock);
        stairBlock.resize(
                Dimensions.screenWidth*6, Dimensions.unit*2.5f
        );

        stairBlock.setPosition(
                stairs.getX()+stairs.getWidth(),
                Dimensions.screenHeight*-2.15f);

        platformsB.add(stairBlock);

        //ELEVATOR WALL
        Platform block =
                new Platform(blackBlock);

        // The elevator wall is half a screen wide and two screens tall. Its right edge lines up
        // with the stairs' right edge, and its bottom with the lower floor's bottom.
        block.resize(Dimensions.screenWidth/2, Dimensions.screenHeight*2);

        block.setPosition(
                stairs.getX()+stairs.getWidth()-
                        (Dimensions.screenWidth/2), stairBlock.getPositionY()
        );

        block.setSolid(true);
        block.setWall(true);
        platformsB.add(block);

        topBlock = block;

        // Taller copy, 2.7 screen heights, one screen right of the lower floor's left edge,
        // starting 0.9 screen heights above that floor's top. pX keeps its left edge for the
        // right-hand ledges.
        block = new Platform(block);

        block.setHeight(
                Dimensions.screenHeight*2.7f
        );

        block.setPosition(
                stairBlock.getX() + Dimensions.screenWidth,
                stairBlock.getPositionY() + stairBlock.getHeight() +
                        (Dimensions.screenHeight*0.9f)
                );

        platformsB.add(block);

        float pX = block.getX();

        //ELEVATOR SHAFT
        block = new Platform(
                topBlock.getX()+topBlock.getWidth(),
                topBlock.getPositionY()+topBlock.getHeight()-(height/4),
                Dimensions.gap*4,
                Dimensions.unit,
                assetManager.loadTexture("platforms/elevator platform.png")
        );

        platformsA.add(block);

        block = new Platform(block);

        block.setPosition(pX-block.getWidth(),
                platformsA.get(platformsA.size()-1).getPositionY()- (Dimensions.unit*2f)
                );

        block.setFlipX(true);

        platformsA.add(block);

        // Copying A0 keeps its x and texture; only y is lowered.
        block = new Platform(platformsA.get(0));

        block.setPositionY(
                platformsA.get(platformsA.size()-1).getPositionY() -
                        (Dimensions.unit*2f));

        platformsA.add(block);

        block = new Platform(platformsA.get(0));

        block.setPosition(pX-block.getWidth(),
                platformsA.get(platformsA.size()-1).getPositionY()-
                        (Dimensions.unit*2f)
                );

        block.setFlipX(true);

        platformsA.add(block);

        block = new Platform(platformsA.get(0));

        block.setPositionY(
                platformsA.get(platformsA.size()-1).getPositionY() -
                        (Dimensions.unit*2f));

        platformsA.add(block);


        //CONFERENCE TABLE
        float scaleF =
                Sizes.defaultSize*0.42f;

        // Tables keep a height of 0.42 default sizes. The first is 526 by 120 scaled, two screens
        // into the ground block and on its top.
        Platform table =
                new Platform(
                        blackBlock.getX()+(Dimensions.screenWidth*2),
                        blackBlock.getPositionY()+blackBlock.getHeight(),
                        (526*scaleF)/120,
                        scaleF,
                        assetManager.loadTexture("platforms/conference table.png")
                );

        table.setWall(true);
        table.setSolid(true);
        platformsB.add(table);

        // Second table starts 1.5 screens after the first one's right edge, with a 385 by 120
        // ratio.
        Platform table2 =
                new Platform(
                        table.getX()+table.getWidth()+(Dimensions.screenWidth*1.5f),
                        blackBlock.getPositionY()+blackBlock.getHeight(),
                        (385*scaleF)/120,
                        scaleF,
                        assetManager.loadTexture("items/table 1.png")
                );

        table2.setWall(true);
        table2.setSolid(true);

        platformsB.add(table2);

        // Tables three and four copy the first one onto the lower floor: 2.5 screens in, then one
        // screen after table3's right edge.
        Platform table3 = new Platform(table);

        table3.setPosition(
                stairBlock.getX()+(Dimensions.screenWidth*2.5f),
                stairBlock.getPositionY()+stairBlock.getHeight()
        );

        platformsB.add(table3);

        Platform table4 = new Platform(table3);

        table4.setX(
                table3.getX() + table3.getWidth() + Dimensions.screenWidth
        );

        platformsB.add(table4);

        // Stretches the lower floor so it ends half a screen past table4; isWaveClear measures
        // against this end.
        stairBlock.setWidth(
                table4.getX() + table4.getWidth() + (Dimensions.screenWidth/2) -
                        stairBlock.getX()
        );

        // The right world limit is half a screen past the first table.
        this.worldRight =
                table.getX() + table.getWidth() + (Dimensions.screenWidth/2);

        this.spawnWaves = new LinkedList<>();


        // The SpawnWave arguments are passed through unchanged. Each wave's count is then
        // overwritten by index, which relies on spawnWaves being the fresh list created just
        // above.
        spawnWaves.add(
                new SpawnWave(
                        7,
                        stairs.getX()-(Dimensions.screenWidth/2),
                        2,33,11,1,11
                )
        );

        spawnWaves.get(0).count = 8;

        spawnWaves.add(
                new SpawnWave(
                        13,
                        table3.getX()+table3.getWidth()+(Dimensions.screenWidth/2),
                        3,2,1,11,11
                )
        );

        spawnWaves.get(1).count = 7;


        spawnWaves.add(
                new SpawnWave(
                        19,
                        stairBlock.getX()+stairBlock.getWidth(),
                        3,2,1,11,11
                )
        );

        spawnWaves.get(2).count = 4;

    }

    @Override
    protected void buildOverlayItems() {

        //CRATES
        PowerUpFactory powerUps = new PowerUpFactory(
                0, 1, 2, 5, 4, 10
        );

        // Index 4 is the first table; this crate sits two crate widths left of it, at its bottom
        // y.
        Platform lastPlatform = platformsB.get(4);

        TextureWidget crate = powerUps.getPowerUp(2);

        crate.setPosition(
                lastPlatform.getX()-crate.getWidth()*2,
                lastPlatform.getPositionY()
        );

        crates.add(crate);

        crate = powerUps.getPowerUp(10);

        crate.setPosition(stairBlock.getX()+ Dimensions.gap*3,
                stairBlock.getPositionY()+stairBlock.getHeight());

        crates.add(crate);

        lastPlatform = platformsA.get(0);

        crate = powerUps.getPowerUp(4);

        // This puts the crate's left edge half a crate width right of the ledge centre; e.g. with
        // ledge x 0, width 80 and crate width 20, the crate spans 50 to 70.
        crate.setPosition(
                lastPlatform.getX()+((lastPlatform.getWidth()+crate.getWidth())/2),
                lastPlatform.getPositionY() +
                        lastPlatform.getHeight()
        );

        crates.add(crate);

        lastPlatform = platformsA.get(4);

        crate = powerUps.getPowerUp(0);

        crate.setPosition(
                lastPlatform.getX()+((lastPlatform.getWidth()+crate.getWidth())/2),
                lastPlatform.getPositionY()+lastPlatform.getHeight()
        );

        crates.add(crate);

        // With the eight platforms from buildPlatforms this is table3; the crate stands against
        // its left edge.
        lastPlatform = platformsB.get(platformsB.size()-2);

        crate = powerUps.getPowerUp(5);

        crate.setPosition(
                lastPlatform.getX()-crate.getWidth(),
                lastPlatform.getPositionY()
        );

        crates.add(crate);

    }

    @Override
    public void updateScene() {
        super.updateScene();

        // touchMode turns on once the player's centre reaches groundPlatform's x plus
        // scrollThreshold. It turns off again when player.getEffect() is blackBlock and the centre
        // is back left of blackBlock's right edge. For example, with screen width 1000 and gap 20
        // it arms at 5100 and can clear below 5500. Calling equals on blackBlock keeps a null
        // effect from throwing.
        if (!triggered && !touchMode)
            touchMode =
                    playerCenterX >=
                            (groundPlatform.getX() + scrollThreshold);
        else if (touchMode && blackBlock.equals(player.getEffect())
                && playerCenterX < (blackBlock.getX() + blackBlock.getWidth()))
            touchMode = false;

        // Fires only once, while armed, after topBlock's y has reached zero or above.
        if (!triggered && touchMode &&
                topBlock.getPositionY() >= 0) {

            // For example, if topBlock's y is 30 here, verticalScroll becomes −30 and groundY
            // becomes screenHeight + 30.
            this.verticalScroll = -topBlock.getPositionY();

            groundY = Dimensions.screenHeight-verticalScroll;

            cameraTarget = topBlock;

            scrollActive = true;

            triggered = true;
            touchMode = false;

            // Moves the lower-floor backdrop by the same vertical scroll before it replaces
            // backdrop.
            backgroundLayer.setPosition(
                    stairBlock.getX(), Dimensions.unit * 2.5f - verticalScroll);

            backdrop = backgroundLayer;

            // This later assignment is the camera target left in place when the method returns.
            cameraTarget = stairBlock;

            trimLeadingItems();

        }

    }

    @Override
    protected void initScaleFactors() {
        scaleA = 1;
        scaleB = 0.85f;
        scaleC = 0.65f;
        scaleD = 1;
    }

    /**
     * True when the player's x is within scrollThreshold of stairBlock's right end, on either
     * side; e.g. with gap 20 that is within 100.
     */
    @Override
    public boolean isWaveClear() {
        return java.lang.Math.abs(
                stairBlock.getX() + stairBlock.getWidth() -
                        player.getX()) <= scrollThreshold;
    }

    @Override
    protected void transitionToNext() {
        setWeaponMode(4);
    }
}
