/*
 * Builds a factory stage on PlayScreen by filling its inherited lists (platforms, floors,
 * obstacles, blocksList, spawnGroups, pickups, bosses, crates) with positioned widgets.
 * addPlatforms lays out terrain left to right, placing each piece from the right edge of the one
 * before. It also sets ground, groundY, worldRight and spawnGroups, and addPipes, addGround,
 * addItems and placeLabels read those values and its list indices, so it must run before them.
 * init creates a row of background windows that update moves with the scroll and render draws
 * before the rest of the scene.
 */
package app.level;

import actor.ChildUnit;
import actor.LevelItemFactory;
import actor.ShadowedUnit;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import animation.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import app.core2.AssetRegistry;
import app.core2.Inertia;
import display.Dimensions;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.PaddleSlider;
import enemy.Shooter2;
import enemy.TrapFactory;
import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.powerup.PowerUpFactory;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import terrain.Stairs;
import terrain.Platform;

public class FactoryLevel extends PlayScreen {
    /**
     * Five copies of one window texture, filled by init through addWindows; update and render
     * iterate it, so both need init to have run first.
     */
    private List<TextureWidget> windows;
    /**
     * Kept as fields so addItems can start the slider on the floors and bound it between the first
     * and third floor.
     */
    private TextureWidget firstFloor;
    private TextureWidget secondFloor;
    private TextureWidget thirdFloor;

    public FactoryLevel() {
        super(false, false);
    }

    @Override
    protected boolean isDamageable(Weapon playerWeapon) {
        // Every player weapon is refused here; the argument is never read.
        return false;
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void addPipes() {
        LevelItemFactory levelFactory = new LevelItemFactory();

        TextureWidget craneHook = levelFactory.createCraneHook(3f * Dimensions.unitSize);
        // The pipe sprite is given this value as both sides, a square as tall as the screen.
        float pipeSize = Dimensions.screenHeight;

        List<Texture> textures = new LinkedList<Texture>();
        PathSprite pipes = new PathSprite(0, 0, pipeSize, pipeSize);
        pipes.setRotation(-90);
        textures.add(AssetRegistry.getInstance().loadTexture("backgrounds/pipes.png"));
        pipes.addFrame(new Animation(StageIds.CODE_0, textures));
        pipes.setFrameById(StageIds.CODE_0);

        // The steam pipe is placed half a unit width past worldRight, which addPlatforms must
        // already have set.
        Widget lazerPipe = levelFactory.createSteamPipe(worldRight + Dimensions.unitWidth / 2, 0, 1);
        // Keeps the image's 498:450 proportions at full screen height; a screen 450 high gives a
        // pipe 498 wide.
        lazerPipe.resize(pipeSize * 498 / 450, pipeSize);

        enemiesHigh.add(craneHook);
        enemiesMid.add(pipes);
        ((List) steamPipes).add(lazerPipe);
    }

    @Override
    protected void initWorldLeft() {
        worldLeft = 0;
    }

    @Override
    protected void addGround() {
        LevelItemFactory levelFactory = new LevelItemFactory();
        // The first lamp is created at the origin only to learn its height and is then moved; the
        // other eight reuse that height so each lamp hangs from the top edge of the screen.
        Widget lamp = levelFactory.createLamp(0, 0);

        lamp.setPosition(Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight());
        ((List) pickupsB).add(lamp);
        // Lamps end up at 1 through 9 unit widths, nine in all.
        pickupsB.add(levelFactory.createLamp(2 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(3 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(4 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(5 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(6 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(7 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(8 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));
        pickupsB.add(levelFactory.createLamp(9 * Dimensions.unitWidth, Dimensions.screenHeight - lamp.getHeight()));

        // Reads the fourth spawn wave, so spawnGroups must already hold at least four waves from
        // addPlatforms.
        SpawnWave spawnGroup = spawnGroups.get(3);
        ShadowedUnit crate = levelFactory.createFallingCrate(0, 0);
        // The first crate's right edge sits 2 units left of the wave point with its top at the
        // screen top; the copies get only a new x, at 5 and 8 units, so the three are 3 units
        // apart.
        crate.setPosition(spawnGroup.positionX - crate.getWidth() - 2 * Dimensions.unitSize, Dimensions.screenHeight - crate.getHeight());

        ShadowedUnit crate1 = new ShadowedUnit(crate);
        crate1.setX(spawnGroup.positionX - crate.getWidth() - 5 * Dimensions.unitSize);

        ShadowedUnit crate2 = new ShadowedUnit(crate);
        crate2.setX(spawnGroup.positionX - crate.getWidth() - 8 * Dimensions.unitSize);

        pickupsB.add(crate);
        pickupsB.add(crate1);
        pickupsB.add(crate2);

        ChildUnit barrel = levelFactory.createBarrels2(0, 0);
        // The barrel's bottom is the ground's top (its y plus height), and its x is the wave point
        // minus half a crate, its own width and 8 units; the second barrel is created against its
        // right edge.
        barrel.setPosition(spawnGroup.positionX - crate.getWidth() / 2 - barrel.getWidth() - 8 * Dimensions.unitSize, ground.getPositionY() + ground.getHeight());
        ChildUnit childBarrel = levelFactory.createBarrels2(barrel.getX() + barrel.getWidth(), ground.getPositionY() + ground.getHeight());

        pickupsA.add(childBarrel);
        pickupsA.add(barrel);
    }

    @Override
    protected void addItems() {
        // Built first because its grenade feeds the reset factory and its barrel feeds the decoy
        // below.
        weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 1, 2, 3, 5, 6, 7, 10, 12);
        resetFactory = new ResetFactory(weaponSet.getGrenade());

        waveController = new EnemyFactory2(player, 33);
        playerSprites = new TrapFactory(player, 60, 56);
        Widget shooter = (Shooter2) playerSprites.createTrap(60, 0, groundY);
        // Each shooter's right edge ends a short gap (0.8, then 1 unit) left of the first and
        // third wave positions; the variable is reused for the second one.
        shooter.setX(spawnGroups.get(0).positionX - shooter.getWidth() - 0.8f * Dimensions.unitSize);
        ((List) bosses).add(shooter);

        shooter = (Shooter2) playerSprites.createTrap(60, 0, groundY);
        shooter.setX(spawnGroups.get(2).positionX - shooter.getWidth() - 1f * Dimensions.unitSize);
        ((List) bosses).add(shooter);

        Widget terrorist = playerSprites.placeTerrorist(0, 0);
        // Stands on the ground's top, 1.5 default sizes plus 8 units left of the fourth wave.
        terrorist.setPosition(spawnGroups.get(3).positionX - 1.5f * Sizes.defaultSize - 8 * Dimensions.unitSize, ground.getPositionY() + ground.getHeight());
        ((List) bosses).add(terrorist);

        decoyFactory = new ActorFactory(new Decoy(weaponSet.getBarrel()));

        waveSpawner = new EnemyFactory(player, 11, 1, 2, 3);
        // Uses firstFloor and thirdFloor from addPlatforms; the three floors share groundY, so the
        // first floor's top is also the height of all three, and x is the third floor's left edge.
        PaddleSlider slider = (PaddleSlider) waveSpawner.copyTemplateAt(11, thirdFloor.getX(), firstFloor.getPositionY() + firstFloor.getHeight());
        slider.setNoFlip(false);
        slider.setIdleBlocked(true);
        slider.setWalls(firstFloor, thirdFloor);
        walkers.add(slider);
    }

    @Override
    protected void initEffectSprites() {
        super.initEffectSprites();
        sparkSprites = new ExplosionFactory(36);
        explosion0 = new ExplosionFactory(0);
        explosion1 = new ExplosionFactory(1);
        explosion2 = new ExplosionFactory(2);
        explosion11 = new ExplosionFactory(11);
        explosion20 = new ExplosionFactory(20);
        explosion21 = new ExplosionFactory(21);
    }

    @Override
    protected void addPlatforms() {
        float unitHeight = Dimensions.unitHeight;
        AssetRegistry assets = AssetRegistry.getInstance();

        // Starts at y = -1 unit height and is 2.5 tall, so its top is at 1.5 unit heights, the
        // value groundY gets below; the width of 10 unit widths is replaced once the spawn waves
        // exist.
        Platform platform = new Platform(0, -unitHeight, Dimensions.unitWidth * 10, unitHeight * 2.5f,
                assets.loadTexture("platforms/factory platform 1.png"));
        platform.setTopOnly(true);
        platforms.add(platform);

        ground = platform;

        float platformHeight = unitHeight * 6.5f;
        // Keeps the floor texture's 302:250 proportions: 6.5 unit heights tall gives about 7.85
        // wide.
        float platformWidth = platformHeight * 302 / 250;
        groundY = Dimensions.unitHeight * 1.5f;

        firstFloor = new TextureWidget(8 * Dimensions.unitSize, groundY, platformWidth, platformHeight,
                assets.loadTexture("platforms/factory platform 3.png"));
        floors.add(firstFloor);

        // Each floor starts at the previous one's right edge, so the three form one strip from 8
        // units onward.
        secondFloor = new TextureWidget(firstFloor.getX() + firstFloor.getWidth(), groundY, platformWidth, platformHeight,
                assets.loadTexture("platforms/factory platform 3.png"));
        floors.add(secondFloor);

        thirdFloor = new TextureWidget(secondFloor.getX() + secondFloor.getWidth(), groundY, platformWidth, platformHeight,
                assets.loadTexture("platforms/factory platform 3.png"));
        floors.add(thirdFloor);

        platformHeight = Dimensions.unitHeight * 3;
        // 602:200 proportions; 3 unit heights tall gives about 9.03 wide.
        platformWidth = platformHeight * 602 / 200;

        Platform pl21 = new Platform(thirdFloor.getX() + thirdFloor.getWidth() + Dimensions.unitWidth * 0.7f, groundY,
                platformWidth, platformHeight, assets.loadTexture("platforms/factory platform 2.png"));
        obstacles.add(pl21);

        platformHeight = Dimensions.unitHeight * 4;
        // Stair proportions 453:250; 4 tall gives about 7.25 wide, shared by both stairs.
        platformWidth = platformHeight * 453 / 250;

        Stairs factoryStairs1 = new Stairs(pl21.getX() + pl21.getWidth() + Dimensions.unitWidth, groundY,
                platformWidth, platformHeight, assets.loadTexture("platforms/factory stairs.png"), true);
        blocksList.add(factoryStairs1);

        Platform pl2 = new Platform(factoryStairs1.getX() + factoryStairs1.getWidth(), groundY,
                platformHeight * 302 / 250, platformHeight, assets.loadTexture("platforms/factory platform 3.png"));
        platforms.add(pl2);

        // pl2 and this copy become platform indices 1 and 2 after the ground; placeLabels puts a
        // power-up on index 2.
        Platform pl2B = new Platform(pl2);
        pl2B.setX(pl2.getX() + pl2.getWidth());
        platforms.add(pl2B);

        Stairs factoryStairs2 = new Stairs(pl2B.getX() + pl2B.getWidth(), groundY,
                platformWidth, platformHeight, assets.loadTexture("platforms/factory stairs.png"), false);
        blocksList.add(factoryStairs2);
        // Crate proportions 325:230 applied to each crate height: 2.6 tall gives about 3.67 wide,
        // 3.6 tall about 5.09.
        int factor = 325, factor1 = 230;
        platformHeight = Dimensions.unitHeight * 2.6f;
        platformWidth = platformHeight * factor / factor1;

        Platform pl3 = new Platform(factoryStairs2.getX() + factoryStairs2.getWidth() + Dimensions.unitSize * 2.5f, groundY,
                platformWidth, platformHeight, assets.loadTexture("platforms/crate.png"));

        Platform pl3B = new Platform(pl3);
        pl3B.setWidth(platformWidth * 0.85f);
        pl3B.setPosition(pl3.getX() + pl3.getWidth() + Dimensions.unitSize * 4.5f, groundY);

        // Only size, x and solidity are set on this copy: it is taller than pl3 and starts at 80%
        // of pl3's width, so the two overlap.
        Platform pl4 = new Platform(pl3);
        platformHeight = Dimensions.unitHeight * 3.6f;
        pl4.resize(platformHeight * factor / factor1, platformHeight);
        pl4.setX(pl3.getX() + pl3.getWidth() * 0.8f);
        pl4.setSolid(true);
        // Insertion order gives obstacle indices pl21 0, pl4 1, pl3 2, pl3B 3, pl6 4, pl5 5;
        // placeLabels reads 0, 2, 4 and 5, so reordering these moves its power-ups.
        obstacles.add(pl4);

        obstacles.add(pl3);
        obstacles.add(pl3B);

        platformHeight = Dimensions.unitHeight * 2.5f;
        platformWidth = platformHeight * factor / factor1;

        Platform pl5 = new Platform(factoryStairs2.getX() + factoryStairs2.getWidth() + Dimensions.unitWidth * 1.3f, groundY,
                platformWidth, platformHeight, assets.loadTexture("platforms/crate.png"));

        Platform pl6 = new Platform(pl5);
        platformHeight = Dimensions.unitHeight * 3.6f;
        platformWidth = platformHeight * factor / factor1;
        pl6.resize(platformWidth, platformHeight);
        pl6.setPosition(pl5.getX() + pl5.getWidth() * 0.8f, groundY);

        obstacles.add(pl6);
        obstacles.add(pl5);


        // Set to the third floor's right edge, although terrain built above extends further right.
        worldRight = thirdFloor.getX() + thirdFloor.getWidth();
        spawnGroups = new LinkedList<SpawnWave>();
        // Each wave's x comes from terrain built above, and count is set right after each add;
        // addItems, addGround and the ground width below read waves by index 0 to 4.
        spawnGroups.add(new SpawnWave(7, pl21.getX() + pl21.getWidth() + Dimensions.unitSize * 3,
                3, 2, 1, 11, 2, 11));
        spawnGroups.get(0).count = 2;
        spawnGroups.add(new SpawnWave(11, factoryStairs2.getX() + factoryStairs2.getWidth() + Dimensions.unitSize * 2,
                33, 1, 11, 2));
        spawnGroups.get(1).count = 2;
        spawnGroups.add(new SpawnWave(20, factoryStairs2.getX() + factoryStairs2.getWidth() + Dimensions.unitWidth * 1.2f,
                1, 2, 1, 1, 11, 2, 11, 1, 2));
        spawnGroups.get(2).count = 3;
        spawnGroups.add(new SpawnWave(25, pl6.getX() + pl6.getWidth() + Dimensions.unitWidth * 2,
                1, 2, 1, 11, 2));
        spawnGroups.get(3).count = 2;
        spawnGroups.add(new SpawnWave(30, pl6.getX() + pl6.getWidth() + Dimensions.unitWidth * 3,
                2, 11, 33, 1, 2));
        spawnGroups.get(4).count = 3;

        // The ground starts at x = 0, so this width puts its right edge at the last wave's x.
        ground.setWidth(spawnGroups.get(4).positionX);

        platformHeight = Dimensions.unitHeight * 3.2f;
        platformWidth = platformHeight * 2;

        // Flush with the ground's right end: x is the ground width minus the stairs' width of 6.4
        // unit heights.
        Stairs labStairs = new Stairs(ground.getWidth() - platformWidth, groundY,
                platformWidth, platformHeight, assets.loadTexture("platforms/lab stairs.png"), true);
        labStairs.setRail(new TextureWidget(0, 0, platformWidth, platformWidth * 670 / 1000,
                assets.loadTexture("platforms/staircase rail.png")));
        blocksList.add(labStairs);
    }

    @Override
    protected void placeLabels() {
        powerUpFactory = new PowerUpFactory(4, 3, 2, 0, 1, 8, 9);

        Widget powerUp = powerUpFactory.getPowerUp(8);
        powerUp.setPosition(Dimensions.unitSize * 12, groundY);
        ((List) crates).add(powerUp);

        powerUp = powerUpFactory.getPowerUp(9);
        // One unit plus its own width left of the last entry of blocksList, which is the lab
        // stairs if nothing is added after addPlatforms.
        powerUp.setPosition(blocksList.get(blocksList.size() - 1).
                getX() - powerUp.getWidth() - Dimensions.unitSize, groundY);
        ((List) crates).add(powerUp);

        Widget base = obstacles.get(0);
        powerUp = powerUpFactory.getPowerUp(4);
        // Centred on top of the obstacle: x = left edge + (base width − power-up width) / 2, y =
        // top of the base.
        powerUp.setPosition(base.getX() + (base.getWidth() - powerUp.getWidth()) / 2, base.getPositionY() + base.getHeight());
        ((List) crates).add(powerUp);

        base = platforms.get(2);
        powerUp = powerUpFactory.getPowerUp(3);
        powerUp.setPosition(base.getX() + (base.getWidth() - powerUp.getWidth()) / 2, base.getPositionY() + base.getHeight());
        ((List) crates).add(powerUp);

        base = obstacles.get(2);
        powerUp = powerUpFactory.getPowerUp(1);
        powerUp.setPosition(base.getX() + (base.getWidth() - powerUp.getWidth()) / 2, base.getPositionY() + base.getHeight());
        ((List) crates).add(powerUp);

        base = obstacles.get(4);
        powerUp = powerUpFactory.getPowerUp(2);
        powerUp.setPosition(base.getX() + (base.getWidth() - powerUp.getWidth()) / 2, base.getPositionY() + base.getHeight());
        ((List) crates).add(powerUp);

        base = obstacles.get(5);
        powerUp = powerUpFactory.getPowerUp(0);
        // Centred horizontally on pl5 but placed at groundY rather than on its top.
        powerUp.setPosition(base.getX() + (base.getWidth() - powerUp.getWidth()) / 2, groundY);
        ((List) crates).add(powerUp);
    }

    @Override
    public void update() {
        super.update();

        // background windows scroll at half speed
        for (TextureWidget window : windows) {
            // Only x follows half the scroll; y shifts by the full verticalScroll each update.
            window.setVelocityX(scrollDelta * 0.5f);
            window.advance();
            window.setPositionY(window.getPositionY() + verticalScroll);
        }
    }

    @Override
    protected void initScaleFactors() {
        scaleNear = 1f;
        scaleMid = 0.85f;
        scaleFar = 0.65f;
    }

    @Override
    protected void init() {
        // addWindows fills windows here, which update and render depend on.
        inertia = new Inertia();
        addWindows();
    }

    private void addWindows() {
        windows = new ArrayList<TextureWidget>();
        float height, width = Dimensions.unitSize * 3;

        // 220:200 proportions: 3 units wide gives 3.3 tall, with the top one unit height below the
        // screen top.
        height = width * 220 / 200;
        AssetRegistry gameAssets = AssetRegistry.getInstance();

        TextureWidget windowImage = new TextureWidget(0,
                Dimensions.screenHeight - Dimensions.unitHeight - height, width, height,
                gameAssets.loadTexture("backgrounds/window.png"));

        float offset = Dimensions.unitWidth * 1.1f;

        // Five copies at x = 0, 1.1, 2.2, 3.3 and 4.4 unit widths; the template itself is never
        // added.
        for (int i = 0; i < 5; i++) {
            TextureWidget image = new TextureWidget(windowImage);
            image.setX(i * offset);
            windows.add(image);
        }
    }

    @Override
    public void render(Batch batch) {
        for (TextureWidget image : windows) {
            // Drawing the windows before super.render with the same batch leaves them underneath
            // everything the parent draws.
            image.setDrawOffset(cameraX, cameraY);
            image.draw(batch);
        }
        super.render(batch);
    }
}
