/*
 * Builds a hallway stage on top of PlayScreen: addObstacles lays down the floor block, two
 * climbable obstacles and four spawn waves. The other builders then place the background, items,
 * enemies, traps and power-ups relative to those obstacles and the wave offsets. The builders
 * share inherited state such as platformsB, whose indices 1 and 2 are read as the lab obstacle and
 * the crate, along with floorY, worldRight and spawnWaves, so these must be set before the methods
 * that read them run. The boss car is created in addWorldItems and positioned in
 * addPlatformsAndShelves, then hit-tested, moved and drawn each frame by update and draw.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import actor.LevelItemFactory;
import actor.ShadowedUnit;
import actor.TintedSprite;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import animation.Animation;
import physics.Collision;
import app.core2.AssetRegistry;
import display.Dimensions;
import terrain.Platform;
import app.powerup.PowerUpFactory;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.Sizes;
import config.StageIds;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import enemy.BossFactory;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.PatrolEnemy;
import enemy.SegmentedCreature;
import enemy.TrapFactory;
import enemy.VehicleFactory;
import enemy.Walker2;

public class HallwayLevel extends PlayScreen {

    /**
     * Boss car built in addWorldItems; addPlatformsAndShelves, update and draw all dereference it
     * with no null check, so it has to exist before they run.
     */
    private PatrolEnemy car;
    /**
     * Raised platform the car stands on; draw renders it after the car each frame.
     */
    private TextureWidget platform;
    /**
     * Set once the wave list shrinks to two entries, so the car's pending turn is requested only
     * one time.
     */
    private boolean finished;

    public HallwayLevel() {
        super(false, false);
    }

    @Override
    protected void addBackground() {
        AssetRegistry assets = AssetRegistry.getInstance();
        // Height is fixed at 8.5 unitHeights and width keeps the image's 953:450 ratio, so a
        // height of 450 gives a width of 953; a width narrower than one unitWidth is raised to
        // unitWidth.
        float height = Dimensions.unitHeight * 8.5F;
        float width = 953.0F * height / 450.0F;
        width = width > Dimensions.unitWidth ? width : Dimensions.unitWidth;
        // Anchored at floorY, so the background depends on addObstacles having already set the
        // floor.
        this.background = new PairChain(0.0F, this.floorY, width, height, true, Arrays.asList(1.0F), Arrays.asList(assets.loadTexture("backgrounds/last hallway.png")));
    }

    @Override
    protected void addPlatformsAndShelves() {
        AssetRegistry assets = AssetRegistry.getInstance();
        float platformWidth = Dimensions.unitWidth * 1.2F;
        float platformHeight = Dimensions.unitHeight * 4.0F;
        // The platform starts one unitLength left of the origin, and its top edge sits three
        // unitHeights below the top of the screen.
        this.platform = new Platform(-Dimensions.unitLength, Dimensions.screenHeight - Dimensions.unitHeight * 3.0F - platformHeight, platformWidth, platformHeight, assets.loadTexture("platforms/old platform.png"));
        float platformTop = this.platform.getPositionY() + this.platform.getHeight();
        // The car is placed on the platform top, so it must already have been created by
        // addWorldItems.
        this.car.setPosition(Dimensions.unitWidth * 2.0F, platformTop);
        // Needs at least three spawn waves; the terrorist stands 0.6 unitWidth before the third
        // wave's trigger offset.
        this.bosses.add(this.playerSprites.placeTerrorist((this.spawnWaves.get(2)).distanceOffset - Dimensions.unitWidth * 0.6F, platformTop));
        LevelItemFactory itemFactory = new LevelItemFactory();
        this.pickupsA.add(itemFactory.createBarrels2(Dimensions.unitWidth, platformTop));
        this.pickupsA.add(itemFactory.createBarrels1(Dimensions.unitWidth * 1.8F, platformTop));
        this.pickupsA.add(itemFactory.createBarrel(Dimensions.unitWidth * 2.5F, platformTop));
        this.pickupsA.add(itemFactory.createBarrels2((this.spawnWaves.get(2)).distanceOffset - Dimensions.unitWidth * 0.6F, platformTop));
        // Placed half a unitWidth left of the floor block's right edge, which addObstacles
        // stretched to the fourth wave's offset.
        this.pickupsA.add(itemFactory.createBarrel(this.blackBlock.getX() + this.blackBlock.getWidth() - Dimensions.unitWidth / 2.0F, platformTop));
        float shelfHeight = Sizes.defaultSize * 1.6F;
        // Shelves go into the enemiesLow list through this alias; their width keeps a 490:300
        // ratio to the height.
        List shelves = this.enemiesLow;
        float shelfWidth = 490.0F * shelfHeight / 300.0F;
        shelves.add(new TextureWidget(Dimensions.unitWidth * 2.5F, this.floorY, shelfWidth, shelfHeight, assets.loadTexture("items/shelf.png")));
        this.enemiesLow.add(new TextureWidget(Dimensions.unitWidth * 5.0F, this.floorY, shelfWidth, shelfHeight, assets.loadTexture("items/shelf.png")));
    }

    @Override
    protected void addCarsAndFire() {
        AssetRegistry assets = AssetRegistry.getInstance();
        // One frame list is filled, wrapped in an Animation and cleared for each sprite in turn.
        LinkedList frames = new LinkedList();
        float carHeight = Sizes.defaultSize;
        // The car keeps a 585:300 image ratio and is sunk three quarters of a unitHeight below the
        // floor, then tilted by -30 degrees.
        PathSprite carSprite = new PathSprite(0.0F, this.floorY - Dimensions.unitHeight * 0.75F, 585.0F * carHeight / 300.0F, carHeight);
        frames.add(assets.loadTexture("car/car.png"));
        Integer carAnimationId;
        carSprite.addFrame(new Animation(carAnimationId = StageIds.CODE_0, frames));
        carSprite.setFrameById(carAnimationId);
        frames.clear();
        carSprite.setRotation(-30.0F);
        this.enemiesTop.add(carSprite);
        float fireHeight = Sizes.defaultSize * 1.5F;
        float fireWidth = 373.0F * fireHeight / 505.0F;
        // The fire is centred horizontally over the car: for a car 200 wide and a fire 100 wide,
        // it starts 50 in from the car's left edge.
        PathSprite fireSprite = new PathSprite(carSprite.getX() + (carSprite.getWidth() - fireWidth) / 2.0F, carSprite.getPositionY(), fireWidth, fireHeight);

        // Loads fire frames 1 through 12 in order.
        for(int i = 1; i <= 12; ++i) {
            frames.add(assets.loadTexture("fire/1/" + i + ".png"));
        }

        Integer fireAnimationId;
        fireSprite.addFrame(new Animation(fireAnimationId = StageIds.CODE_0, frames));
        fireSprite.setFrameById(fireAnimationId);
        frames.clear();
        this.enemiesTop.add(fireSprite);
        // The truck stands at seven unitLengths, a tenth of a unitHeight below the floor, and is
        // set collapsed.
        Walker2 truck = (new VehicleFactory(null, 83)).spawnTruck(Dimensions.unitLength * 7.0F, this.floorY - Dimensions.unitHeight / 10.0F);
        truck.setCollapsed(true);
        this.enemiesTop.add(truck);
        float crateWidth = truck.getWidth() / 3.0F;
        // The crate is a third of the truck's width and starts a sixth of that width in from the
        // truck's left. It sits 192/350 of the truck's height above its base and keeps a 230:325
        // height-to-width ratio.
        PathSprite crateSprite = new PathSprite(truck.getX() + truck.getWidth() / 6.0F, truck.getPositionY() + truck.getHeight() * 192.0F / 350.0F, crateWidth, 230.0F * crateWidth / 325.0F);
        frames.add(assets.loadTexture("platforms/crate.png"));
        // Reuses the fire animation id, which holds the same StageIds.CODE_0 value used for the
        // car.
        crateSprite.addFrame(new Animation(fireAnimationId, frames));
        crateSprite.setFrameById(fireAnimationId);
        frames.clear();
        this.enemiesTop.add(crateSprite);
    }

    @Override
    protected void initWorldBounds() {
        // Only the left bound is set here; worldRight is computed in addObstacles from the lab
        // obstacle.
        this.worldLeft = 0.0F;
    }

    @Override
    protected void addFloorTubes() {
        LevelItemFactory itemFactory = new LevelItemFactory();
        // Index 1 of platformsB is the lab obstacle added by addObstacles.
        Platform obstacle = (Platform)this.platformsB.get(1);
        ShadowedUnit fallingCrate = itemFactory.createFallingCrate(0.0F, 0.0F);
        // The first crate hangs at the obstacle's right edge with its top flush with the screen
        // top.
        fallingCrate.setPosition(obstacle.getX() + obstacle.getWidth(), Dimensions.screenHeight - fallingCrate.getHeight());
        // The other two crates are built from the first, and only their x is changed, to 5 and 5.5
        // unitWidths.
        ShadowedUnit secondCrate = new ShadowedUnit(fallingCrate);
        secondCrate.setX(Dimensions.unitWidth * 5.0F);
        ShadowedUnit thirdCrate = new ShadowedUnit(fallingCrate);
        thirdCrate.setX(Dimensions.unitWidth * 5.5F);
        this.pickupsB.add(fallingCrate);
        this.pickupsB.add(secondCrate);
        this.pickupsB.add(thirdCrate);
        this.pickupsA.add(itemFactory.createBarrel(Dimensions.unitWidth * 1.2F, this.floorY));
        this.pickupsA.add(itemFactory.createPropaneTank(Dimensions.unitWidth * 5.0F, this.floorY));
        this.pickupsA.add(itemFactory.createBarrels1(Dimensions.unitWidth * 5.8F, this.floorY));
    }

    @Override
    protected void addWorldItems() {
        // The car takes the player as its controller; the same player is handed to every factory
        // below.
        this.car = (new BossFactory(this.player, 105)).getChrysler();
        this.car.setController(this.player);
        this.waveSpawner = new EnemyFactory(this.player, 1, 2, 3, 11);
        this.playerSprites = new TrapFactory(this.player, 51, 61, 56);
        this.waveController = new EnemyFactory2(this.player, 33, 41, 42);
        Platform firstObstacle = (Platform)this.platformsB.get(1);
        // Template 1 is copied at the lab obstacle's height and then right-aligned on it: x is the
        // obstacle's right edge minus the chaser's body width.
        ChasingEnemy firstChaser = (ChasingEnemy)this.waveSpawner.copyTemplateAt(1, 0.0F, firstObstacle.getPositionY());
        firstChaser.setX(firstObstacle.getX() + firstObstacle.getWidth() - firstChaser.getBodyWidth());
        firstChaser.enrage(true);
        this.walkers.add(firstChaser);
        Platform secondObstacle = (Platform)this.platformsB.get(2);
        // Template 3 gets the same placement on the crate, index 2 of platformsB.
        ChasingEnemy secondChaser = (ChasingEnemy)this.waveSpawner.copyTemplateAt(3, 0.0F, secondObstacle.getPositionY());
        secondChaser.setX(secondObstacle.getX() + secondObstacle.getWidth() - secondChaser.getBodyWidth());
        secondChaser.enrage(true);
        this.walkers.add(secondChaser);
        // Type 61 traps go just right of the second chaser and half a unitWidth before the third
        // wave's offset.
        this.bosses.add(this.playerSprites.createTrap(61, secondChaser.getX() + secondChaser.getWidth(), this.floorY));
        this.bosses.add(this.playerSprites.createTrap(61, (this.spawnWaves.get(2)).distanceOffset - Dimensions.unitWidth / 2.0F, this.floorY));
        SegmentedCreature firstSwinger = (SegmentedCreature)this.playerSprites.createTrap(51, 0.0F, 0.0F);
        // Shared body length for both swingers: 85% of the screen height minus 88% of the
        // swinger's own height. A screen 1000 high and a swinger 100 tall give 850 - 88 = 762.
        float bodyHeight = Dimensions.screenHeight * 0.85F - firstSwinger.getHeight() * 0.88F;
        // Hung from the screen top, half a unitWidth past the lab obstacle's right edge.
        firstSwinger.setPosition(firstObstacle.getX() + firstObstacle.getWidth() + Dimensions.unitWidth / 2.0F, Dimensions.screenHeight - firstSwinger.getHeight());
        firstSwinger.getBody().setHeight(bodyHeight);
        firstSwinger.setSwingRange(5);
        // The first swinger swings over six unitLengths; the second, 0.4 unitWidth further right,
        // swings over eight.
        firstSwinger.startSwing(Dimensions.unitLength * 6.0F);
        this.bosses.add(firstSwinger);
        SegmentedCreature secondSwinger = (SegmentedCreature)this.playerSprites.createTrap(51, 0.0F, 0.0F);
        secondSwinger.setPosition(firstObstacle.getX() + firstObstacle.getWidth() + Dimensions.unitWidth * 0.9F, Dimensions.screenHeight - firstSwinger.getHeight());
        secondSwinger.getBody().setHeight(bodyHeight);
        secondSwinger.setSwingRange(5);
        secondSwinger.startSwing(Dimensions.unitLength * 8.0F);
        this.bosses.add(secondSwinger);
    }

    @Override
    protected void initEffectSprites() {
        // Keeps the base effects, then sets the five explosion factories, indexed 0, 1, 2, 11 and
        // 20.
        super.initEffectSprites();
        this.explosionFactory0 = new ExplosionFactory(0);
        this.explosionFactory1 = new ExplosionFactory(1);
        this.explosionFactory2 = new ExplosionFactory(2);
        this.explosionFactory11 = new ExplosionFactory(11);
        this.explosionFactory20 = new ExplosionFactory(20);
    }

    @Override
    protected void draw(Batch batch) {
        // The camera offset is applied before each draw; the platform is drawn after the car, so
        // it covers the car where they overlap.
        this.car.setOffset2(this.cameraX, this.cameraY);
        this.car.draw(batch);
        this.platform.setDrawOffset(this.cameraX, this.cameraY);
        this.platform.draw(batch);
    }

    @Override
    protected void addObstacles() {
        AssetRegistry assets = AssetRegistry.getInstance();
        // The floor is a solid black block reaching two screen heights below the origin; its top
        // edge becomes floorY, which most other builders read.
        this.blackBlock = new Platform(0.0F, Dimensions.screenHeight * -2.0F, Dimensions.unitWidth * 30.0F, Dimensions.unitHeight * 21.5F, assets.loadTexture("misc/black block.png"));
        Integer id1 = 1;
        this.blackBlock.setSolid(true);
        // Must be added first, because other builders read platformsB indices 1 and 2 as the lab
        // obstacle and the crate.
        this.platformsB.add(this.blackBlock);
        this.floorY = this.blackBlock.getPositionY() + this.blackBlock.getHeight();
        float obstacleHeight = Sizes.defaultSize * 0.45F;
        // The lab obstacle keeps a 371:200 ratio; the crate reuses its width with a lower height.
        float obstacleWidth = 371.0F * obstacleHeight / 200.0F;
        Platform labObstacle = new Platform(Dimensions.unitWidth * 1.5F, this.floorY, obstacleWidth, obstacleHeight, assets.loadTexture("platforms/lab obstacle.png"));
        labObstacle.setSolid(true);
        labObstacle.setClimbable(true);
        labObstacle.setFixed(true);
        this.platformsB.add(labObstacle);
        float crateHeight = Sizes.defaultSize * 0.4F;
        // The crate starts 1.9 unitWidths past the lab obstacle's right edge.
        Platform crate = new Platform(labObstacle.getX() + labObstacle.getWidth() + Dimensions.unitWidth * 1.9F, this.floorY, obstacleWidth, crateHeight, assets.loadTexture("platforms/crate.png"));
        crate.setSolid(true);
        crate.setClimbable(true);
        crate.setFixed(true);
        this.platformsB.add(crate);
        // The right world bound is half a unitWidth past the lab obstacle, so it lies before the
        // crate.
        this.worldRight = labObstacle.getX() + labObstacle.getWidth() + Dimensions.unitWidth / 2.0F;
        Integer id3 = 3;
        Integer id2 = 2;
        Integer id11 = 11;
        Integer id42 = 42;
        Integer id41 = 41;
        Integer id33 = 33;
        // Four waves are built in order, each with a trigger offset measured from the obstacles,
        // an id list and an enemyLimit; update reacts once the list holds two or fewer.
        this.spawnWaves = new LinkedList<SpawnWave>();
        this.spawnWaves.add(new SpawnWave(11, labObstacle.getX() + labObstacle.getWidth() + Dimensions.unitWidth * 2.5F, id3, id2, id1, id11, id2, id11, id42, id41, id42, id42));
        ((SpawnWave)this.spawnWaves.get(0)).enemyLimit = 4;
        this.spawnWaves.add(new SpawnWave(22, crate.getX() + crate.getWidth() + Dimensions.unitWidth * 2.5F, id11, id1, id33, id11, id1, id11, id33, id41, id11, id3));
        ((SpawnWave)this.spawnWaves.get(1)).enemyLimit = 3;
        this.spawnWaves.add(new SpawnWave(34, crate.getX() + crate.getWidth() + Dimensions.unitWidth * 4.0F, id41, id42, id41, id42, id11, id1, id11, id3, id1, id11, id2, id11));
        ((SpawnWave)this.spawnWaves.get(2)).enemyLimit = 3;
        this.spawnWaves.add(new SpawnWave(46, crate.getX() + crate.getWidth() + Dimensions.unitWidth * 4.5F, id3, id11, id1, id2, id11, id11, id3, id1, id2, id11, id1, id11));
        ((SpawnWave)this.spawnWaves.get(3)).enemyLimit = 3;
        // The floor block starts at x 0, so setting its width to the last wave's offset puts its
        // right edge on that offset.
        this.blackBlock.setWidth(((SpawnWave)this.spawnWaves.get(3)).distanceOffset);
    }

    @Override
    protected void addCrateRow() {
        this.powerUpFactory = new PowerUpFactory(0, 2, 6, 3);
        Platform crateObstacle = (Platform)this.platformsB.get(2);
        Widget powerUp = this.powerUpFactory.getPowerUp(6);
        // Right-aligned to worldRight; the next power-up sits a unitLength beyond it.
        powerUp.setPosition(this.worldRight - powerUp.getWidth(), this.floorY);
        ((List)this.crates).add(powerUp);
        powerUp = this.powerUpFactory.getPowerUp(0);
        powerUp.setPosition(this.worldRight + Dimensions.unitLength, this.floorY);
        ((List)this.crates).add(powerUp);
        powerUp = this.powerUpFactory.getPowerUp(3);
        // Placed flush against the crate's left side.
        powerUp.setPosition(crateObstacle.getX() - powerUp.getWidth(), this.floorY);
        ((List)this.crates).add(powerUp);
        powerUp = this.powerUpFactory.getPowerUp(0);
        // Positioned two unitLengths past the second wave's trigger offset.
        powerUp.setPosition((this.spawnWaves.get(1)).distanceOffset + Dimensions.unitLength * 2.0F, this.floorY);
        ((List)this.crates).add(powerUp);
        // placed directly to the right of the previous power-up
        Widget nextPowerUp = this.powerUpFactory.getPowerUp(2);
        nextPowerUp.setPosition(powerUp.getX() + powerUp.getWidth(), this.floorY);
        ((List)this.crates).add(nextPowerUp);
    }

    @Override
    public void update() {
        super.update();
        // Hit tests run only while the car is idle.
        if (this.car.isIdle()) {
            // weapons hitting the car's front or rear
            for (Weapon weapon : this.weapons) {
                // A hit on the left bound explodes the weapon, switches the car to mode 0 and
                // stops scanning the remaining weapons.
                if (Collision.overlaps(weapon.getBounds(), this.car.getLeftBound())) {
                    this.explodeOnImpact(weapon);
                    this.car.setMode(0);
                    break;
                }

                // A hit on the right bound also explodes the weapon and sets phase 1, but the loop
                // continues, so several weapons can strike in one frame.
                if (Collision.overlaps(weapon.getBounds(), this.car.getRightBound())) {
                    this.explodeOnImpact(weapon);
                    this.car.setPhase(1);
                }
            }

            for (TintedSprite effect : this.effects) {
                // Only effects with colour index 0, 1 or 2 and a body state value below 6 can
                // knock the car into mode 0; the first overlapping one ends the loop.
                if ((effect.getColorIndex() == 0 || effect.getColorIndex() == 1 || effect.getColorIndex() == 2)
                        && effect.getBodyState().getValue() < 6
                        && Collision.overlaps(this.car.getBounds(), effect.getBounds())) {
                    this.car.setMode(0);
                    break;
                }
            }

            if (this.car.getHealth() <= 0) {
                // Frame 29 is shown once health reaches zero or below.
                this.car.setFrameById(29);
            }
        }

        // These steps run every frame, idle or not: the vertical scroll is added to the car's y
        // before it updates with the player's centre, then it is shifted by the horizontal scroll
        // delta and advanced.
        this.car.resetScale();
        this.car.setCurrentTime(this.currentTime);
        PatrolEnemy carBody = this.car;
        carBody.setPositionY(carBody.getPositionY() + this.verticalScroll);
        this.car.setPosition2(this.playerCenterX, this.playerCenterY);
        this.car.update();
        this.car.setOffset(this.scrollDelta, 0.0F);
        this.car.advance();
        // Only a visible car gets layer CODE_3 and a chance to fire at the targets at the current
        // time.
        if (this.car.isVisible4()) {
            this.car.setLayer(StageIds.CODE_3);
            this.car.tryFire(this.currentTime, this.targets);
        }

        // Four waves are created, so this triggers when the list holds two or fewer; the flag
        // limits setPendingTurn to a single call.
        if (!this.finished && this.spawnWaves.size() <= 2) {
            this.finished = true;
            this.car.setPendingTurn(true);
        }

    }

    @Override
    protected void initSpawner() {
        // The barrel and grenade from this weapon set feed the decoy and reset factories, so it
        // must be built first.
        this.weaponSet = new WeaponFactory(Sizes.defaultSize, 12, 13, 4, 0, 1, 6, 3, 10, 24);
        this.actorFactory = new ActorFactory(new Decoy(this.weaponSet.getBarrel()));
        this.resetFactory = new ResetFactory(this.weaponSet.getGrenade());
    }
}
