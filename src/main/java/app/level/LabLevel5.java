/*
 * Builds one scrolling lab stage on PlayScreen: two parallax backgrounds, a floor with a low
 * obstacle, enemy and trap factories, props, platforms with stairs, power-ups and five spawn
 * waves. The hooks share fields and need an order: createGround sets obstacle and groundPlatform,
 * which createManagers reads, and createManagers creates chair, crate and the first bosses entry.
 * buildSpawnGroups and createSpawners read those, and createEntities needs powerUps, the factories
 * and spawnGroups indices 3 and 4 from both. At run time update swaps backgrounds once the camera
 * passes splitX.
 */
package app.level;

import actor.LevelItemFactory;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import animation.Animation;
import app.core2.AssetRegistry;
import com.badlogic.gdx.graphics.Texture;
import terrain.Platform;
import terrain.Stairs;
import app.powerup.PowerUpFactory;
import app.scene.LayeredSprite;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import display.Dimensions;
import config.Sizes;
import config.StageIds;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import enemy.BaseCharacter;
import enemy.ChasingEnemy;
import enemy.Chaser;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.SegmentedCreature;
import enemy.SpawnerActor;
import enemy.TrapFactory;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LabLevel5 extends PlayScreen {

    /**
     * Eight screen widths plus 32 units.
     */
    private static final float baseUnit = Dimensions.screenWidth*8f + Dimensions.unit*32f;

    /**
     * firstBackground is drawn until the camera reaches splitX, secondBackground after it.
     */
    private PairChain firstBackground, secondBackground;

    /**
     * Set in createEntities to the middle of the third plain tile block, then advanced by
     * scrollStep on every update.
     */
    private float splitX;

    /**
     * Built in createGround; createManagers stands the first walker on it and createSpawners
     * centres a power-up on its top.
     */
    private Platform obstacle;

    /**
     * Traps created in createManagers; chair's right edge anchors the tiles and spawn group 2, and
     * crate is moved in createEntities and anchors power-ups, stairs and spawn group 3.
     */
    private BaseCharacter chair, crate;

    /**
     * Created in createSpawners and used again in createEntities, so createSpawners has to run
     * first.
     */
    private PowerUpFactory powerUps;

    public LabLevel5(){
        super(false, false);
    }

    /**
     * Every weapon is reported as non-damageable in this stage.
     */
    @Override
    protected boolean isDamageable(Weapon weapon) {
        return false;
    }

    /**
     * Reads midSpeed and backSpeed at call time, so the factors from initScaleFactors apply only
     * if that ran first.
     */
    @Override
    protected void createBackgrounds() {
        AssetRegistry registry = AssetRegistry.getInstance();

        float height = 8.5f*Dimensions.unit;
        // Width follows the 1429:600 image aspect; with a unit of 100 the height is 850 and the
        // width about 2024.
        float width = height*1429f/600f;


        // Clamped so the layer never leaves part of the screen uncovered.
        if (width < Dimensions.screenWidth){
            width = Dimensions.screenWidth;
        }


        firstBackground = new PairChain(0, Dimensions.unit *1.5f, width, height, true, Arrays.asList(midSpeed),
                Arrays.asList(registry.loadTexture("backgrounds/lab bg.png")));

        // The rear layer is half a default size taller and reuses the same aspect and clamp.
        height += Sizes.defaultSize*0.5f;

        width = 1429*height/600f;


        if (width < Dimensions.screenWidth){
            width = Dimensions.screenWidth;
        }


        secondBackground = new PairChain(0, Dimensions.unit *1.5f, width, height, true, Arrays.asList(backSpeed),
                Arrays.asList(registry.loadTexture("backgrounds/lab 2 background.png")));

    }

    @Override
    protected void createEntities() {

        AssetRegistry registry = AssetRegistry.getInstance();

        List<Texture> textures = new LinkedList<Texture>();

        LevelItemFactory property = new LevelItemFactory();

        // Props stand on the top edge of the first entry in platforms.
        float y = platforms.get(0).getPositionY() + platforms.get(0).getHeight();

        // Width of one chamber prop, 7.5 units scaled by its 243:500 aspect; the four chambers are
        // spaced 1.5 of these apart.
        float chamberWidth = Dimensions.unit * 7.5f *243f/500f;

        TextureWidget hornetChamber = property.createHornetChamber(Dimensions.gap, y);

        Widget chamber = property.createChamberRat(hornetChamber.getX() + chamberWidth*1.5f, y);

        Widget chamber2 = property.createBrokenChamber(chamber.getX() + chamberWidth*1.5f, y);

        TextureWidget hornetChamber2 = property.createHornetChamber(chamber2.getX() + chamberWidth*1.5f, y);


        backdrops.add(hornetChamber);
        backdrops.add(chamber);
        backdrops.add(chamber2);
        backdrops.add(hornetChamber2);

        float height = Dimensions.unit * 2f;
        // The duct runs from x = 0 to the right edge of the third chamber.
        float width = chamber2.getX() + chamber2.getWidth();

        // Puts the duct's top flush with the top of the screen.
        float ductY = Dimensions.screenHeight - height;

        Texture texture = registry.loadTexture("items/ventilation/airduct 1.png");

        TextureWidget airduct = new TextureWidget(0, ductY, width, height, texture);

        backdrops.add(airduct);

        lowerProps.add(property.createLabDoor(Dimensions.screenWidth, groundY));

        Widget boiler = property.createBoiler(Dimensions.screenWidth*1.6f, groundY);

        lowerProps.add(boiler);


        Widget labDoor = property.createLabDoor(boiler.getX() + boiler.getWidth() + Dimensions.gap*2, y);

        lowerProps.add(labDoor);

        Widget labMachine2 = property.createLabMachine2( labDoor.getX() + labDoor.getWidth() + Dimensions.gap*3, groundY);

        lowerProps.add(labMachine2);

        TextureWidget door = property.createLabDoor(labMachine2.getX() + labMachine2.getWidth() + Dimensions.screenWidth/2f, y);

        lowerProps.add(door);

        // The variable is reused for a second machine, placed one screen width past labDoor rather
        // than past the previous machine, and drawn as a backdrop.
        labMachine2 = property.createLabMachine3(labDoor.getX() + labDoor.getWidth() + Dimensions.screenWidth, groundY);

        backdrops.add(labMachine2);


        float size = Sizes.defaultSize*0.75f;

        // Table width from its 610:300 aspect at 0.75 of the default size.
        width = 610*size/300f;

        float x = labMachine2.getX() + labMachine2.getWidth() + Dimensions.gap;

        texture = registry.loadTexture("items/lab/screens table.png");

        Widget screensTable = new TextureWidget(x, y, width, size, texture);

        backdrops.add(screensTable);

        size = Sizes.defaultSize*0.7f;

        width = 176*size/300f;

        x = screensTable.getX() + screensTable.getWidth();

        texture = registry.loadTexture("items/red chair.png");

        TextureWidget redChair = new TextureWidget(x, y, width, size, texture);

        backdrops.add(redChair);


        // Tile blocks fill from the prop line up to the screen top.
        height = Dimensions.screenHeight - y;

        // Depends on chair from createManagers; the tile run starts three gaps past it.
        x = chair.getX() + chair.getWidth() + Dimensions.gap*3f;

        texture = registry.loadTexture("backgrounds/lab tiles angled.png");

        // Angled strip is 86/500 of the block height wide, while the plain tiles are square.
        width = height*86/500f;

        Widget angledTiles = new TextureWidget(x, y, width, height, texture);

        backdrops.add(angledTiles);


        x = angledTiles.getX() + angledTiles.getWidth();

        width = height;

        texture = registry.loadTexture("backgrounds/lab tiles.png");

        TextureWidget tiles = new TextureWidget(x, y, width, height, texture);


        // Copies of the first tile, each shifted to start at the previous one's right edge, giving
        // four blocks in a row.
        Widget tiles2 = new TextureWidget(tiles);

        tiles2.setX(tiles.getX() + tiles.getWidth());

        Widget tiles3 = new TextureWidget(tiles);

        tiles3.setX(tiles2.getX() + tiles2.getWidth());

        Widget tiles4 = new TextureWidget(tiles);

        tiles4.setX(tiles3.getX() + tiles3.getWidth());


        backdrops.add(tiles);
        backdrops.add(tiles2);
        backdrops.add(tiles3);
        backdrops.add(tiles4);


        // With square tiles of side h starting at t, this is t + 2.5h.
        splitX = tiles3.getX() + tiles3.getWidth()/2f;


        size = Sizes.defaultSize*1.5f;

        // The monitor sits one monitor size to the left of the second tile block.
        x = tiles2.getX() - size;


        LayeredSprite monitor = new LayeredSprite(x, y, size, size);



        textures.add(registry.loadTexture("items/lab/complex monitor/1.png"));
        textures.add(registry.loadTexture("items/lab/complex monitor/2.png"));
        textures.add(registry.loadTexture("items/lab/complex monitor/3.png"));

        Animation animation = new Animation(StageIds.CODE_0, textures);
        animation.setFrameDuration(200);



        monitor.addFrame(animation);
        monitor.setCurrentFrame(animation);
        textures.clear();

        texture = registry.loadTexture("items/lab/complex monitor/base.png");

        TextureWidget monitorAppendix = new TextureWidget(0, 0, size, size, texture);

        monitor.setShadow(monitorAppendix);

        monitor.setShadowFirst(true);

        monitors.add(monitor);


        size = Sizes.defaultSize*1.3f;

        // Elevator width from its 723:832 aspect; the second elevator starts 1.5 widths after the
        // first, leaving half a width between them.
        width = 723*size/832f;

        x = monitor.getX() + monitor.getWidth()*1.5f;

        texture = registry.loadTexture("items/elevator.png");

        Widget elevator = new TextureWidget(x, y, width, size, texture);


        x = elevator.getX() + width*1.5f;

        texture = registry.loadTexture("items/elevator.png");

        TextureWidget elevator2 = new TextureWidget(x, y, width, size, texture);


        backdrops.add(elevator);
        backdrops.add(elevator2);


        x = tiles.getX();

        // The blockade starts at the top edge of the screen and extends upward across five tile
        // widths.
        y = Dimensions.screenHeight;

        height = Dimensions.screenHeight/2f;

        width = tiles.getWidth()*5f;

        texture = registry.loadTexture("misc/black block.png");

        Platform blockade = new Platform(x, y, width, height, texture);

        blockade.setSolid(true);

        blockade.setGrounded(true);

        platforms.add(blockade);

        // Template 29 from enemyFactory2 must be a Chaser or this cast throws; it is given the
        // blockade as both patrol ends.
        Chaser chaser = (Chaser) enemyFactory2.cloneByType(29, 0, 0);

        chaser.startPatrol(true, blockade, blockade);

        chasers.add(chaser);


        // Crate was created at 10.5 screen widths in createManagers; moving it here changes every
        // position derived from it below.
        crate.setX(tiles4.getX());


        Widget powerUp = powerUps.getPowerUp(2);

        // Type 2 sits half a screen width left of the crate, with its right edge there.
        powerUp.setPosition(crate.getX() - powerUp.getWidth() - Dimensions.screenWidth/2f, groundY);

        powerUpSprites.add(powerUp);

        powerUp = powerUps.getPowerUp(8);

        // Two type 8 power-ups follow the crate edge to edge.
        powerUp.setPosition(crate.getX() + crate.getWidth(), groundY);

        powerUpSprites.add(powerUp);

        Widget previous = powerUp;

        powerUp = powerUps.getPowerUp(8);

        powerUp.setPosition(previous.getX() + previous.getWidth(), groundY);

        powerUpSprites.add(powerUp);


        // rail becomes the height of the stairs and platforms and width doubles it; with a unit of
        // 100 that gives 320, 640 and a stair rail height of 428.8.
        width = Dimensions.unit*3.2f;

        float rail = width;

        width *= 2f;

        height = 670*width/1000f;

        x = crate.getX() + crate.getWidth() + Dimensions.screenWidth;

        y = groundY;

        texture = registry.loadTexture("platforms/lab stairs.png");

        Stairs stairs = new Stairs(x, y, width, rail, texture, true);

        texture = registry.loadTexture("platforms/staircase rail.png");

        stairs.setRail(new TextureWidget(0, 0, width, height, texture));

        this.stairs.add(stairs);


        y = groundY;

        x = stairs.getX();

        x += stairs.getWidth();


        texture = registry.loadTexture("platforms/lab platform.png");

        Platform platform = new Platform(x, y, width, rail, texture);

        // Platform rail height follows its 95:600 aspect, about 101 for a width of 640.
        float platformRailHeight = 95*width/600f;

        texture = registry.loadTexture("platforms/platform rail.png");

        platform.setRail(new TextureWidget(0, 0, width, platformRailHeight, texture));

        platforms.add(platform);


        // The type 59 trap fills the space between the two platforms: it starts at the first one's
        // right edge, takes its height, and the second platform starts at its right edge.
        SpawnerActor trap = (SpawnerActor) trapFactory.createTrap(59, platform.getX() + platform.getWidth(), groundY);

        trap.setHeight(platform.getHeight());

        bosses.add(trap);


        x = trap.getX() + trap.getWidth();

        y = groundY;

        texture = registry.loadTexture("platforms/lab platform.png");

        Platform platform2 = new Platform(x, y, width, rail, texture);

        texture = registry.loadTexture("platforms/platform rail.png");

        platform2.setRail(new TextureWidget(0, 0, width, platformRailHeight, texture));

        platforms.add(platform2);

        x = platform2.getX();

        x += platform2.getWidth();

        y = groundY;


        texture = registry.loadTexture("platforms/lab stairs.png");

        // Closing flight after the second platform, built with false where the first used true.
        stairs = new Stairs(x, y, width, rail, texture, false);

        texture = registry.loadTexture("platforms/staircase rail.png");

        stairs.setRail(new TextureWidget(0, 0, width, height, texture));

        this.stairs.add(stairs);



        // Placed on top of the first lab platform.
        bosses.add(trapFactory.placeTerrorist(platform.getX(), platform.getPositionY()+platform.getHeight()));


        x = stairs.getX() + stairs.getWidth() + Dimensions.gap*5f;

        // Stretches the floor to end five gaps past the last stairs.
        groundPlatform.setWidth(x);


        // buildSpawnGroups used the crate's earlier position, so this offset is recomputed after
        // the move.
        spawnGroups.get(3).distanceOffset = crate.getX() + crate.getWidth();

        // Overwrites the group 4 offset with the widened floor's right edge minus one gap.
        spawnGroups.get(4).distanceOffset = groundPlatform.getX() + groundPlatform.getWidth() - Dimensions.gap;
    }

    @Override
    protected void createLogo() {

        LevelItemFactory props = new LevelItemFactory();

        // Four air conditioners one screen width apart, starting at 1.5 widths, all at three
        // quarters of the screen height.
        float y = Dimensions.screenHeight*0.75f;

        airConditioners.add(props.createAirConditioner(Dimensions.screenWidth*1.5f, y));
        airConditioners.add(props.createAirConditioner(Dimensions.screenWidth*2.5f, y));
        airConditioners.add(props.createAirConditioner(Dimensions.screenWidth*3.5f, y));
        airConditioners.add(props.createAirConditioner(Dimensions.screenWidth*4.5f, y));

        float width = Dimensions.gap*4;

        Widget anchor = airConditioners.get(2);

        // The logo sits three gaps right of the third unit and one unit below it, four gaps wide
        // with a 150:673 aspect.
        float x = anchor.getX() + anchor.getWidth() + Dimensions.gap*3f;

        y = anchor.getPositionY() - Dimensions.unit;

        Texture texture = AssetRegistry.getInstance().loadTexture("items/morphtech logo.png");

        TextureWidget logo = new TextureWidget(x, y, width, 150*width/673f, texture);

        lowerProps.add(logo);
    }

    @Override
    protected void buildSpawnGroups() {

        // Set together with the spawn groups before any wave is added.
        minX = 0;
        maxX = Dimensions.screenWidth*1.2f;

        spawnGroups = new LinkedList<>();

        float offset = Dimensions.screenWidth*2.6f;

        // Type ids in every wave here appear among the ids given to the two enemy factories in
        // createManagers.
        Integer wave[] = new Integer[]{ 24, 24, 24, 24, 24, 26, 26, 24, 26, 24};

        spawnGroups.add(new SpawnWave(10, offset, wave));

        // Limits are set by index right after each add, so insertion order fixes which group is
        // which; createEntities relies on indices 3 and 4.
        spawnGroups.get(0).enemyLimit = 4;



        offset = Dimensions.screenWidth* 3.8f;

        wave = new Integer[]{1, 2, 11, 1, 2, 1};

        spawnGroups.add(new SpawnWave(17, offset, wave));

        spawnGroups.get(1).enemyLimit = 3;


        offset = chair.getX() + chair.getWidth() + Dimensions.gap;

        wave = new Integer[]{ 23, 32, 34, 36, 29, 32, 26, 31, 36};

        spawnGroups.add(new SpawnWave(26, offset, wave));

        spawnGroups.get(2).enemyLimit = 3;


        offset = crate.getX() + crate.getWidth();

        wave = new Integer[]{ 1, 2, 11, 1, 3, 11};

        spawnGroups.add(new SpawnWave(32, offset, wave));

        spawnGroups.get(3).enemyLimit = 3;


        // Replaced in createEntities once the floor has been widened.
        offset = groundPlatform.getPositionY() + groundPlatform.getWidth();

        wave = new Integer[]{32, 35, 26, 31, 36, 32, 26};

        spawnGroups.add(new SpawnWave(40, offset, wave));

        spawnGroups.get(4).enemyLimit = 2;
    }

    @Override
    protected void onSetup() {
    }

    @Override
    protected void createManagers() {

        // createGround must have run, since the first walker below reads obstacle.
        enemyFactory = new EnemyFactory(player, 1, 2, 3, 11);

        enemyFactory2 = new EnemyFactory2(player, 23, 24, 22,
                29, 26, 32, 31, 35,
                36, 34, 33);

        trapFactory = new TrapFactory(player, 51, 21, 61,
                59, 56);

        ChasingEnemy castor = (ChasingEnemy) enemyFactory.copyTemplateAt(2, 0, obstacle.getPositionY());

        // Puts the walker's body, less its inset, at the obstacle's right edge.
        castor.setX(obstacle.getX() + obstacle.getWidth() - castor.getInsetX());

        castor.enrage(true);

        walkers.add(castor);


        // Cast assumes trap 51 is a SegmentedCreature; it hangs from the screen top at three
        // screen widths, its body one unit longer.
        SegmentedCreature web = (SegmentedCreature) trapFactory.createTrap(51, 0, 0);
        web.setPosition(Dimensions.screenWidth*3f, Dimensions.screenHeight - web.getHeight());
        web.getBody().setHeight(web.getBody().getHeight() + Dimensions.unit);
        web.setSwingRange(5);
        web.startSwing(Dimensions.gap*8f);

        bosses.add(web);


        web = (SegmentedCreature) trapFactory.createTrap(51, 0, 0);
        web.setPosition(Dimensions.screenWidth*3.8f, Dimensions.screenHeight - web.getHeight());
        web.getBody().setHeight(web.getBody().getHeight() + Dimensions.unit);
        web.setSwingRange(5);
        web.startSwing(Dimensions.gap*6f);

        bosses.add(web);


        // web now refers to the second web, so the chair lands one screen width past 3.8 widths.
        chair = trapFactory.createTrap(61, web.getX() + Dimensions.screenWidth, groundY);

        bosses.add(chair);


        // Start position only; createEntities moves it to the fourth tile block.
        crate = trapFactory.createTrap(21, Dimensions.screenWidth*10.5f,
                groundPlatform.getPositionY() + groundPlatform.getHeight());

        bosses.add(crate);
    }

    @Override
    public void initEffectSprites() {
        super.initEffectSprites();

        explosionFactory0 = new ExplosionFactory(0);
        explosionFactory1 = new ExplosionFactory(1);
        explosionFactory2 = new ExplosionFactory(2);
        explosionFactory11 = new ExplosionFactory(11);
    }

    @Override
    protected void createGround() {

        AssetRegistry registry = AssetRegistry.getInstance();

        // Floor spans y from -1 to 1.5 units, so groundY is 1.5 units, the same height the
        // backgrounds start at; width is later extended in createEntities.
        Platform floor = new Platform(0, -Dimensions.unit, Dimensions.screenWidth *10f, Dimensions.unit *2.5f,
                registry.loadTexture("misc/black block.png"));

        floor.setGrounded(true);

        platforms.add(floor);

        groundPlatform = floor;

        this.groundY = floor.getPositionY() + groundPlatform.getHeight();


        float width = Sizes.defaultSize/2f;

        // Obstacle is half a default size high with a 371:200 aspect; with a default size of 200
        // it is 100 by 185.5, at two screen widths.
        obstacle = new Platform(Dimensions.screenWidth*2f, floor.getPositionY() + floor.getHeight(), 371f*width/200f, width,
                registry.loadTexture("platforms/lab obstacle.png"));

        obstacle.setGrounded(true);

        obstacle.setSolid(true);

        platforms.add(obstacle);
    }

    @Override
    protected void createSpawners() {

        // Ids 0, 5, 3, 2 and 8 are the ones requested here and in createEntities.
        powerUps = new PowerUpFactory(0, 5, 3,
                2, 8);

        Widget powerUp = powerUps.getPowerUp(5);

        // Centred horizontally on the obstacle's top surface.
        powerUp.setPosition(obstacle.getX() + (obstacle.getWidth() - powerUp.getWidth())/2f, obstacle.getPositionY() + obstacle.getHeight());

        powerUpSprites.add(powerUp);


        // Anchors on the first entry in bosses. The two power-ups below are chained leftward from
        // it, each ending where the previous one starts.
        Widget point = bosses.get(0);

        powerUp = powerUps.getPowerUp(0);

        powerUp.setPosition(point.getX() - powerUp.getWidth(), groundY);

        powerUpSprites.add(powerUp);


        point = powerUp;

        powerUp = powerUps.getPowerUp(3);

        powerUp.setPosition(point.getX() - powerUp.getWidth(), groundY);

        powerUpSprites.add(powerUp);

    }

    @Override
    protected void update() {

        // the first background is shown until the camera passes the split point
        background = cameraX < splitX? firstBackground: secondBackground;

        // The background is chosen before the parent update, using the camera position from the
        // previous frame.
        super.update();

        // Moves the switch point by scrollStep after every update.
        splitX += scrollStep;
    }

    @Override
    protected void initScaleFactors() {
        // Scale factors for the layers; mid feeds the first background and back the second.
        frontSpeed = 1f;
        midSpeed = 0.85f;
        backSpeed = 0.65f;
    }

    @Override
    protected void initSpawner() {
        super.initSpawner();

        // The stage's weapon set: grenades, barrels, the pistol and the guns of its pick-ups.
        stage = new WeaponFactory(Sizes.defaultSize, 10, 12, 4, 0, 1, 5, 3);

        // Both factories take their items from the weapon set built just above, so this must
        // follow it.
        resetFactory = new ResetFactory(stage.getGrenade());
        actorFactory = new ActorFactory(new Decoy(stage.getBarrel()));
    }

    @Override
    protected void addWebAttacks() {

        // Bullet widgets are replaced between prepareWorld and finishWorld, each sized to the
        // player.
        prepareWorld();

        player.setMainBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
                AssetRegistry.getInstance().loadTexture("watchman/tentacle grab.png")));

        player.setAltBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
                AssetRegistry.getInstance().loadTexture("watchman/web.png")));

        finishWorld();

        // Raised only after finishWorld returns.
        ready = true;
    }
}
