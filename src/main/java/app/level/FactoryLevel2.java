/*
 * Builds a side-scrolling factory level on top of PlayScreen. buildPlatforms fills the inherited
 * platforms list with seven platforms in a fixed index order (0 first, 1 second, 2 third, 3
 * fourth, 4 fifth, 5 raised, 6 sixth), plus stairs, crates, the factory platform widget and the
 * spawn waves. buildScenery, createHazards, createActors and buildCrateItems then place
 * decorations, hazards, enemies, traps and power-ups by platform index, so they rely on
 * buildPlatforms having run first. Each frame, update picks currentPlatform from the player's x,
 * moves the white block under the fifth platform and records the player's offset when the two
 * overlap.
 */
package app.level;

import actor.ChildUnit;
import actor.LevelItemFactory;
import actor.ShadowedUnit;
import actor2.WeaponFactory;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import terrain.Platform;
import config.Sizes;
import control.ExplosionFactory;
import enemy.ArtilleryTank;
import enemy.BaseCharacter;
import enemy.EnemyFactory2;
import enemy.TrapFactory;
import physics.Collision;
import display.Dimensions;
import terrain.Stairs;

import java.util.LinkedList;

public class FactoryLevel2 extends PlayScreen {

    /**
     * A platform becomes current once the player's center x is nine gaps past that platform's left
     * edge.
     */
    private static final float triggerDistance = Dimensions.gap * 9;

    /**
     * References kept so update can test thresholds against these platforms without going through
     * list indices; they are assigned only in buildPlatforms.
     */
    private Platform secondPlatform, thirdPlatform, fourthPlatform;

    private Platform fifthPlatform;
    private Platform sixthPlatform;

    /**
     * Created in buildPlatforms, then added to the scenery in buildScenery and used as the tank's
     * spawn point and limits in createActors, so it must exist before either of those runs.
     */
    private TextureWidget factoryPlatform;
    /**
     * Kept outside the scenery list; update moves it every frame and uses its frame only for the
     * overlap test with the player.
     */
    private TextureWidget whiteBlock;

    /**
     * Offsets from the fifth platform's position, computed once in buildScenery and reapplied in
     * update so the block follows that platform.
     */
    private float whiteBlockOffsetX;
    private float whiteBlockOffsetY;

    private PowerUpFactory powerUps;

    public FactoryLevel2() {
        super(true, false);
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void buildScenery() {
        AssetRegistry assets = AssetRegistry.getInstance();
        LevelItemFactory scenery1 = new LevelItemFactory();

        // Supports are six tiles tall and a quarter as wide; with tileHeight 10 each support is 60
        // by 15.
        float supportHeight = Dimensions.tileHeight * 6;
        float supportWidth = supportHeight / 4;

        Widget platform0 = platforms.get(0);
        // Each support spans from the platform's top edge (positionY + height) down by
        // supportHeight. The pair sits flush with the platform's left and right edges, and
        // platforms 0 to 6 each receive such a pair.
        scenery.add(new TextureWidget(platform0.getX(), platform0.getPositionY() + platform0.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform0.getX() + platform0.getWidth() - supportWidth, platform0.getPositionY() + platform0.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        Widget platform1 = platforms.get(1);
        scenery.add(new TextureWidget(platform1.getX(), platform1.getPositionY() + platform1.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform1.getX() + platform1.getWidth() - supportWidth, platform1.getPositionY() + platform1.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        Widget platform2 = platforms.get(2);
        scenery.add(new TextureWidget(platform2.getX(), platform2.getPositionY() + platform2.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform2.getX() + platform2.getWidth() - supportWidth, platform2.getPositionY() + platform2.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        Widget platform3 = platforms.get(3);
        scenery.add(new TextureWidget(platform3.getX(), platform3.getPositionY() + platform3.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform3.getX() + platform3.getWidth() - supportWidth, platform3.getPositionY() + platform3.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        Widget platform4 = platforms.get(4);

        scenery.add(new TextureWidget(platform4.getX(), platform4.getPositionY() + platform4.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform4.getX() + platform4.getWidth() - supportWidth, platform4.getPositionY() + platform4.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        // The block is two blocks wider than platform 4 and starts one block to its left, so it
        // overhangs by one block on each side. With blockWidth 20 and a platform 40 wide at x 100,
        // it spans x 80 to 160.
        float whiteBlockWidth = platform4.getWidth() + Dimensions.blockWidth * 2;
        float whiteBlockHeight = Dimensions.blockHeight / 2f;

        whiteBlockOffsetX = -Dimensions.blockWidth;
        // This vertical offset places the block's top edge at the platform's positionY minus
        // supportHeight, directly under the supports' span.
        whiteBlockOffsetY = -(supportHeight + whiteBlockHeight);

        // Built against platform 4, which is fifthPlatform, matching the platform that update
        // later measures the offsets from.
        whiteBlock = new TextureWidget(platform4.getX() + whiteBlockOffsetX, platform4.getPositionY() + whiteBlockOffsetY, whiteBlockWidth, whiteBlockHeight, assets.loadTexture("misc/white block.png"));

        Widget platform5 = platforms.get(5);
        scenery.add(new TextureWidget(platform5.getX(), platform5.getPositionY() + platform5.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform5.getX() + platform5.getWidth() - supportWidth, platform5.getPositionY() + platform5.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        Widget platform6 = platforms.get(6);
        scenery.add(new TextureWidget(platform6.getX(), platform6.getPositionY() + platform6.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));
        scenery.add(new TextureWidget(platform6.getX() + platform6.getWidth() - supportWidth, platform6.getPositionY() + platform6.getHeight() - supportHeight, supportWidth, supportHeight, assets.loadTexture("items/support shaded.png")));

        Widget collider = platforms.get(0);
        // Wall tiles are square, two default sizes on a side, and stand on a platform's top edge,
        // either centred ((width - wallWidth) / 2) or flush with the left or right edge.
        float wallWidth = Sizes.defaultSize * 2f;
        float wallHeight = wallWidth;

        scenery.add(new TextureWidget(collider.getX() + (collider.getWidth() - wallWidth) / 2f, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + collider.getWidth() - wallWidth, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));

        collider = platforms.get(1);

        scenery.add(new TextureWidget(collider.getX(), collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + (collider.getWidth() - wallWidth) / 2f, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + collider.getWidth() - wallWidth, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));

        collider = platforms.get(2);

        scenery.add(new TextureWidget(collider.getX() + collider.getWidth() - wallWidth, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));

        collider = platforms.get(3);

        scenery.add(new TextureWidget(collider.getX(), collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + (collider.getWidth() - wallWidth) / 2f, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + collider.getWidth() - wallWidth, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));

        Widget platform = platforms.get(0);

        // The fan starts one wall width plus one gap in from the left edge and sits a tenth of a
        // tile above the platform top.
        machines.add(scenery1.createLightFan(platform.getX() + wallWidth + Dimensions.gap, platform.getPositionY() + platform.getHeight() + Dimensions.tileHeight * 0.1f));

        float shelfHeight = Sizes.defaultSize * 1.6f;
        // Width keeps the 490:300 ratio of the shelf image; with shelfHeight 160 the width is 490
        // * 160 / 300 ≈ 261.3.
        float shelfWidth = 490f * shelfHeight / 300f;

        platform = platforms.get(1);

        // Right-aligned, with one and a half gaps between the shelf and the platform's right edge.
        scenery.add(new TextureWidget(platform.getX() + platform.getWidth() - shelfWidth - Dimensions.gap * 1.5f, platform.getPositionY() + platform.getHeight(), shelfWidth, shelfHeight, assets.loadTexture("items/shelf.png")));

        platform = platforms.get(2);

        Widget widget = scenery1.createLightFan(platform.getX(), platform.getPositionY() + platform.getHeight() + Dimensions.tileHeight * 0.1f);
        machines.add(widget);

        // The second fan follows the first after one gap, on the same baseline.
        machines.add(scenery1.createLightFan(widget.getX() + widget.getWidth() + Dimensions.gap, widget.getPositionY()));

        // Starts at x + 2·width + gap, which is the right end of the second fan when both fans
        // share a width. With width 50 and gap 10 the box starts at 110, and the second fan spans
        // 60 to 110.
        TextureWidget electricBox = scenery1.createElectricBox(widget.getX() + (widget.getWidth() + Dimensions.gap / 2f) * 2f, widget.getPositionY());
        scenery.add(electricBox);

        // The machine follows the electric box after a third of a gap, on the same baseline.
        widget = scenery1.createLabMachine3(electricBox.getX() + electricBox.getWidth() + Dimensions.gap / 3f, electricBox.getPositionY());
        scenery.add(widget);

        // placed on the electric box's baseline
        widget = scenery1.createLabMachine2(widget.getX() + widget.getWidth() + Dimensions.gap / 2f, electricBox.getPositionY());
        scenery.add(widget);

        // factoryPlatform is assigned in buildPlatforms, so this line needs that method to have
        // run first.
        scenery.add(factoryPlatform);

        // last platform fans..
        platform = platforms.get(platforms.size() - 1);

        widget = scenery1.createLightFan(platform.getX(), platform.getPositionY() + platform.getHeight() + Dimensions.tileHeight * 0.1f);
        machines.add(widget);

        machines.add(scenery1.createLightFan(widget.getX() + widget.getWidth() + Dimensions.gap, widget.getPositionY()));

        // rails along the tops of platforms 4 and 5
        Widget railPlatform = platforms.get(4);
        float railY = railPlatform.getPositionY() + railPlatform.getHeight();
        // Each level gets five rail segments of four gaps each, laid end to end from the
        // platform's left edge. The total length is 20 gaps whatever the platform width.
        float railWidth = Dimensions.gap * 4f;
        float railHeight = Sizes.defaultSize * 0.4f;

        TextureWidget rail1 = new TextureWidget(railPlatform.getX(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        TextureWidget rail2 = new TextureWidget(rail1.getX() + rail1.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        TextureWidget rail3 = new TextureWidget(rail2.getX() + rail2.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        TextureWidget rail4 = new TextureWidget(rail3.getX() + rail3.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        TextureWidget rail5 = new TextureWidget(rail4.getX() + rail4.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        rails.add(rail1);
        rails.add(rail2);
        rails.add(rail3);
        rails.add(rail4);
        rails.add(rail5);

        // The same five-segment run is repeated on the raised platform, index 5.
        railPlatform = platforms.get(5);
        railY = railPlatform.getPositionY() + railPlatform.getHeight();

        rail1 = new TextureWidget(railPlatform.getX(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        rail2 = new TextureWidget(rail1.getX() + rail1.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        rail3 = new TextureWidget(rail2.getX() + rail2.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        rail4 = new TextureWidget(rail3.getX() + rail3.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        rail5 = new TextureWidget(rail4.getX() + rail4.getWidth(), railY, railWidth, railHeight, assets.loadTexture("platforms/platform rail.png"));
        rails.add(rail1);
        rails.add(rail2);
        rails.add(rail3);
        rails.add(rail4);
        rails.add(rail5);

        platform = platforms.get(0);

        float commandPostHeight = Sizes.defaultSize;
        // Width keeps the 496:280 image ratio at one default size tall.
        float commandPostWidth = 496f * commandPostHeight / 280f;

        // Right-aligned on platform 0, with two gaps of margin.
        TextureWidget commandPost = new TextureWidget(platform.getX() + platform.getWidth() - commandPostWidth - Dimensions.gap * 2f, platform.getPositionY() + platform.getHeight(), commandPostWidth, commandPostHeight, assets.loadTexture("items/lab/command post.png"));
        scenery.add(commandPost);

        float chamberHeight = Sizes.defaultSize * 1.6f;
        float chamberWidth = 268f * chamberHeight / 441f;

        // The chamber sits one gap left of the command post, on the same baseline, with width from
        // the 268:441 image ratio.
        scenery.add(new TextureWidget(commandPost.getX() - chamberWidth - Dimensions.gap, commandPost.getPositionY(), chamberWidth, chamberHeight, assets.loadTexture("items/lab/chamber.png")));

        // Platform 4 gets centred and right-edge walls only; the crane takes its left end, half a
        // gap in, with width from the 465:550 ratio.
        collider = platforms.get(4);

        scenery.add(new TextureWidget(collider.getX() + (collider.getWidth() - wallWidth) / 2f, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + collider.getWidth() - wallWidth, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));

        float craneHeight = Sizes.defaultSize * 2.4f;

        TextureWidget crane = new TextureWidget(collider.getX() + Dimensions.gap / 2f, collider.getPositionY() + collider.getHeight(), 465f * craneHeight / 550f, craneHeight, assets.loadTexture("items/lab/crane.png"));
        scenery.add(crane);

        scenery.add(scenery1.createLabMachine(crane.getX() + crane.getWidth() + Dimensions.gap, crane.getPositionY()));
        // The left edge of this machine is five gaps in from the platform's right edge.
        scenery.add(scenery1.createLabMachine2(collider.getX() + collider.getWidth() - Dimensions.gap * 5f, collider.getPositionY() + collider.getHeight()));

        collider = platforms.get(5);

        scenery.add(new TextureWidget(collider.getX(), collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + (collider.getWidth() - wallWidth) / 2f, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));
        scenery.add(new TextureWidget(collider.getX() + collider.getWidth() - wallWidth, collider.getPositionY() + collider.getHeight(), wallWidth, wallHeight, assets.loadTexture("backgrounds/another wall.png")));

        // Created at x 0 and moved afterwards, so the table's own size is known before it is
        // placed two gaps in from the platform's left edge.
        widget = scenery1.createScreensTable(0, collider.getPositionY() + collider.getHeight());
        widget.setX(collider.getX() + Dimensions.gap * 2f);
        machines.add(widget);

        scenery.add(scenery1.createLabMachine3(widget.getX() + widget.getWidth() + Dimensions.gap / 2f, widget.getPositionY()));

        // The cast needs createLabMachine to return a PathSprite; otherwise a ClassCastException
        // is thrown here.
        widget = scenery1.createLabMachine(0, collider.getPositionY() + collider.getHeight());
        ((PathSprite) widget).setMirrored(true);
        // Right-aligns the mirrored machine with three gaps of margin, using the width read after
        // creation.
        widget.setX(collider.getX() + collider.getWidth() - widget.getWidth() - Dimensions.gap * 3f);
        scenery.add(widget);
    }

    @Override
    protected void createEnemies() {

    }

    @Override
    protected void resetScroll() {
        scrollOffset = 0;
    }

    @Override
    protected void createHazards() {
        LevelItemFactory scenery1 = new LevelItemFactory();
        Widget platform = platforms.get(1);
        // On platform 1, the propane tank sits one gap in and the barrels five gaps in, both on
        // the top edge.
        hazards.add(scenery1.createPropaneTank(platform.getX() + Dimensions.gap, platform.getPositionY() + platform.getHeight()));
        hazards.add(scenery1.createBarrels1(platform.getX() + Dimensions.gap * 5f, platform.getPositionY() + platform.getHeight()));

        platform = platforms.get(2);
        hazards.add(scenery1.createBarrels1(platform.getX() + Dimensions.gap * 5f, platform.getPositionY() + platform.getHeight()));

        platform = platforms.get(3);

        // Built at the origin so its height is known, then positioned so its upper edge is 0.9
        // block heights above the platform's top edge and one gap in from the left.
        ShadowedUnit prototypeCrate = scenery1.createFallingCrate(0, 0);
        prototypeCrate.setPosition(platform.getX() + Dimensions.gap, platform.getPositionY() + platform.getHeight() + Dimensions.blockHeight * 0.9f - prototypeCrate.getHeight());

        // Each copy keeps the prototype's y and starts two gaps after the previous crate's right
        // edge, giving a row of four crates that are all added to shadowedHazards.
        ShadowedUnit crate = new ShadowedUnit(prototypeCrate);
        crate.setX(prototypeCrate.getX() + prototypeCrate.getWidth() + Dimensions.gap * 2f);

        ShadowedUnit crate1 = new ShadowedUnit(prototypeCrate);
        crate1.setX(crate.getX() + crate.getWidth() + Dimensions.gap * 2f);

        ShadowedUnit crate2 = new ShadowedUnit(prototypeCrate);
        crate2.setX(crate1.getX() + crate1.getWidth() + Dimensions.gap * 2f);

        shadowedHazards.add(prototypeCrate);
        shadowedHazards.add(crate);
        shadowedHazards.add(crate1);
        shadowedHazards.add(crate2);


        // Barrels, a propane tank and a single barrel share platform 3 with the crate row; the
        // barrel's left edge is at the platform's midpoint.
        hazards.add(scenery1.createBarrels1(platform.getX() + Dimensions.gap * 3f, platform.getPositionY() + platform.getHeight()));
        hazards.add(scenery1.createPropaneTank(platform.getX() + Dimensions.gap * 7f, platform.getPositionY() + platform.getHeight()));
        hazards.add(scenery1.createBarrel(platform.getX() + platform.getWidth() / 2f, platform.getPositionY() + platform.getHeight()));

        platform = platforms.get(4);

        ChildUnit barrels = scenery1.createBarrels1(platform.getX() + Dimensions.gap * 3f, platform.getPositionY() + platform.getHeight());
        // The starting x passed to the factory is overwritten. The barrels end up right-aligned
        // with one gap of margin, using their width once created.
        barrels.setX(platform.getX() + platform.getWidth() - barrels.getWidth() - Dimensions.gap);
        hazards.add(barrels);

        platform = platforms.get(6);

        hazards.add(scenery1.createBarrels1(platform.getX() + Dimensions.gap * 3f, platform.getPositionY() + platform.getHeight()));
    }

    @Override
    protected void createActors() {
        // Every trailing number passed to the SpawnWave entries in buildPlatforms appears in this
        // list.
        enemyFactory2 = new EnemyFactory2(player, 32, 35, 36, 31, 34, 26, 24, 29, 23);
        trapFactory = new TrapFactory(player, 60);

        // The cast needs type 35 to produce an ArtilleryTank. The tank's x is the factory
        // platform's horizontal midpoint, and its y is that platform's top edge.
        ArtilleryTank tank = (ArtilleryTank) enemyFactory2.cloneByType(35, factoryPlatform.getX() + factoryPlatform.getWidth() / 2f, factoryPlatform.getPositionY() + factoryPlatform.getHeight());
        tank.setNoFlip(false);
        tank.setLocked3(true);

        tank.setLimits(factoryPlatform, factoryPlatform);
        enemies.add(tank);

        Platform platform1 = platforms.get(1);

        // Created at x 0 so its width is known, then right-aligned on platform 1 with three gaps
        // of margin.
        BaseCharacter trap = trapFactory.createTrap(60, 0, platform1.getPositionY() + platform1.getHeight());
        trap.setX(platform1.getX() + platform1.getWidth() - trap.getWidth() - Dimensions.gap * 3f);
        traps.add(trap);

        platform1 = platforms.get(5);

        // On the raised platform, the trap's x is the platform's midpoint.
        traps.add(trapFactory.createTrap(60, platform1.getX() + platform1.getWidth() / 2f, platform1.getPositionY() + platform1.getHeight()));
    }

    @Override
    protected void initEffectSprites() {
        // Running super first means these six factories are the values left in the fields once
        // this method returns.
        super.initEffectSprites();

        // EXPLOSIONS
        impactEffects = new ExplosionFactory(0);
        sparkEffects = new ExplosionFactory(1);
        smokeEffects = new ExplosionFactory(2);

        // EXPLOSIONS 2
        bloodEffects = new ExplosionFactory(11);
        fireEffects = new ExplosionFactory(20);
        debrisEffects = new ExplosionFactory(39);
    }

    @Override
    protected void buildPlatforms() {
        AssetRegistry assets = AssetRegistry.getInstance();

        // Every platform copies this template: two blocks wide and four tiles tall. With
        // tileHeight 10 the first platform spans y -20 to 20, so groundY is 20.
        float oldPlatformY = Dimensions.tileHeight * -2f;
        float oldPlatformWidth = Dimensions.blockWidth * 2f;
        float oldPlatformHeight = Dimensions.tileHeight * 4f;

        // first platform
        Platform platform = new Platform(0, oldPlatformY, oldPlatformWidth, oldPlatformHeight, assets.loadTexture("platforms/old platform.png"));
        platform.setGround(true);
        platforms.add(platform);

        // The starting platform is current until update passes the second platform's threshold.
        currentPlatform = platform;

        groundY = platform.getPositionY() + platform.getHeight();

        // Each flight of stairs starts half a gap inside the preceding platform's right end,
        // overlapping it.
        float stairsOverlap = Dimensions.gap / 2f;

        float stairsSize = Dimensions.tileHeight * 4f;
        // Stairs are twice as wide as tall, and their height equals the platform height of four
        // tiles.
        Stairs stairs1 = new Stairs(platform.getX() + platform.getWidth() - stairsOverlap, groundY, stairsSize * 2f, stairsSize, assets.loadTexture("platforms/stairs.png"), true);
        stairs.add(stairs1);

        secondPlatform = new Platform(platform);
        // The copy's y equals the stairs' y, which is the previous platform's top edge, so each
        // platform rises one full platform height. With tileHeight 10, blockWidth 20 and gap 10,
        // platform 0 spans x 0 to 40 and its stairs x 35 to 115, so platform 1 sits at x 115, y
        // 20.
        secondPlatform.setPosition(stairs1.getX() + stairs1.getWidth(), stairs1.getPositionY());

        platforms.add(secondPlatform);

        Stairs stairs2 = new Stairs(secondPlatform.getX() + secondPlatform.getWidth() - stairsOverlap, secondPlatform.getPositionY() + secondPlatform.getHeight(), stairsSize * 2f, stairsSize, assets.loadTexture("platforms/stairs.png"), true);
        stairs.add(stairs2);

        thirdPlatform = new Platform(platform);
        thirdPlatform.setPosition(stairs2.getX() + stairs2.getWidth(), stairs2.getPositionY());
        platforms.add(thirdPlatform);

        Stairs stairs3 = new Stairs(thirdPlatform.getX() + thirdPlatform.getWidth() - stairsOverlap, thirdPlatform.getPositionY() + thirdPlatform.getHeight(), stairsSize * 2f, stairsSize, assets.loadTexture("platforms/stairs.png"), true);
        stairs.add(stairs3);

        fourthPlatform = new Platform(platform);
        fourthPlatform.setPosition(stairs3.getX() + stairs3.getWidth(), stairs3.getPositionY());

        platforms.add(fourthPlatform);

        fifthPlatform = new Platform(platform);
        // The fifth platform starts two gaps after the fourth and two tiles lower, leaving a gap
        // to jump down across.
        fifthPlatform.setPosition(fourthPlatform.getX() + fourthPlatform.getWidth() + Dimensions.gap * 2f, fourthPlatform.getPositionY() - Dimensions.tileHeight * 2f);

        platforms.add(fifthPlatform);

        Platform raisedPlatform = new Platform(fifthPlatform);
        // The raised platform starts two gaps after the fifth and sits 1.5 tiles higher.
        raisedPlatform.setPosition(fifthPlatform.getX() + fifthPlatform.getWidth() + Dimensions.gap * 2f, fifthPlatform.getPositionY() + Dimensions.tileHeight * 1.5f);

        platforms.add(raisedPlatform);

        // Reassigning the variable leaves the first stairs in the list. The new inactive copy is
        // placed at the raised platform's right end; because stairs and platform heights are both
        // four tiles, its y equals the raised platform's y.
        stairs1 = new Stairs(stairs1);
        stairs1.setActive(false);
        stairs1.setPosition(raisedPlatform.getX() + raisedPlatform.getWidth(), raisedPlatform.getPositionY() + platform.getHeight() - stairs1.getHeight());

        stairs.add(stairs1);

        sixthPlatform = new Platform(platform);
        // The sixth platform starts half a gap before the stairs' right end. Its top edge is at
        // the stairs' y, level with the raised platform's bottom.
        sixthPlatform.setPosition(stairs1.getX() + stairs1.getWidth() - Dimensions.gap / 2f, stairs1.getPositionY() - sixthPlatform.getHeight());

        platforms.add(sixthPlatform);

        // crates
        float crateHeight = Dimensions.tileHeight * 2.6f;
        // Width keeps the crate image's 325:230 ratio.
        float crateWidth = 325f * crateHeight / 230f;

        // The first crate sits on the second platform's top edge, 2.5 gaps in.
        Platform crate = new Platform(secondPlatform.getX() + Dimensions.gap * 2.5f, secondPlatform.getPositionY() + secondPlatform.getHeight(), crateWidth, crateHeight, assets.loadTexture("platforms/crate.png"));
        Platform crate2 = new Platform(crate);

        // The copy keeps the crate texture and height but is narrowed to 85% of the width, and it
        // starts 4.5 gaps after the first crate.
        crate2.setWidth(crateWidth * 0.85f);
        crate2.setPosition(crate.getX() + crate.getWidth() + Dimensions.gap * 4.5f, crate.getPositionY());
        crate2.setFixed(true);

        // crate3 abuts crate2 at the same height, with width from the 298:230 ratio; 298f keeps
        // the division in float.
        Platform crate3 = new Platform(crate2.getX() + crate2.getWidth(), crate2.getPositionY(), 298f * crate2.getHeight() / 230, crate2.getHeight(), assets.loadTexture("platforms/crate 2.png"));
        crate3.setFixed(true);

        crates.add(crate);
        crates.add(crate2);
        crates.add(crate3);

        // factory
        float factoryPlatformHeight = Dimensions.tileHeight * 5.5f;
        // Width keeps the 302:250 image ratio; the widget is placed so its right edge meets
        // crate2's left edge, on top of the second platform.
        float factoryPlatformWidth = 302f * factoryPlatformHeight / 250f;

        factoryPlatform = new TextureWidget(crate2.getX() - factoryPlatformWidth, secondPlatform.getHeight() + secondPlatform.getPositionY(), factoryPlatformWidth, factoryPlatformHeight, assets.loadTexture("platforms/factory platform 3.png"));

        float borderPadding = Dimensions.gap * 3f;
        // worldRight is set three gaps short of the first platform's right end.
        worldRight = platforms.get(0).getX() + platforms.get(0).getWidth() - borderPadding;

        spawnGroups = new LinkedList<>();
        // Each wave's x is a platform's right edge minus the padding for the first four waves,
        // then 60% across the sixth platform, then its right edge. The count assignments use
        // get(i), so their order must follow the add order.
        spawnGroups.add(new SpawnWave(3, secondPlatform.getX() + secondPlatform.getWidth() - borderPadding, 32, 31, 34));
        spawnGroups.get(0).count = 2;

        spawnGroups.add(new SpawnWave(11, thirdPlatform.getX() + thirdPlatform.getWidth() - borderPadding, 32, 26, 26, 34, 36, 32, 35));
        spawnGroups.get(1).count = 2;

        spawnGroups.add(new SpawnWave(18, fourthPlatform.getX() + fourthPlatform.getWidth() - borderPadding, 32, 31, 26, 36, 31, 32, 35));
        spawnGroups.get(2).count = 3;

        spawnGroups.add(new SpawnWave(30, fifthPlatform.getX() + fifthPlatform.getWidth() - borderPadding, 31, 29, 31, 36, 34, 35, 26, 26, 31, 36, 23, 32));
        spawnGroups.get(3).count = 3;

        spawnGroups.add(new SpawnWave(40, sixthPlatform.getX() + sixthPlatform.getWidth() * 0.6f, 36, 24, 24, 32, 34, 26, 31, 29, 36, 32));
        spawnGroups.get(4).count = 3;

        spawnGroups.add(new SpawnWave(50, sixthPlatform.getX() + sixthPlatform.getWidth(), 24, 29, 24, 24, 32, 26, 23, 29, 31, 32));
        spawnGroups.get(5).count = 3;
    }

    @Override
    protected void buildCrateItems() {
        // Each number later passed to createPowerUp (7, 2, 0, 3, 4) is among the constructor's
        // values, and each is used once.
        powerUps = new PowerUpFactory(0, 2, 7, 3, 4);
        Platform platform = platforms.get(1);
        PowerUpSprite pupItem = powerUps.createPowerUp(7);
        // On platform 1, the power-up is placed 70% of the way across, on the top edge.
        pupItem.setPosition(platform.getX() + platform.getWidth() * 0.7f, platform.getPositionY() + platform.getHeight());

        powerUpItems.add(pupItem);

        platform = platforms.get(3);

        pupItem = powerUps.createPowerUp(2);// 2
        pupItem.setPosition(platform.getX() + Dimensions.gap, platform.getPositionY() + platform.getHeight());

        powerUpItems.add(pupItem);

        pupItem = powerUps.createPowerUp(0);// 0
        // Created before positioning so its width can right-align it flush with platform 3's right
        // edge.
        pupItem.setPosition(platform.getX() + platform.getWidth() - pupItem.getWidth(), platform.getPositionY() + platform.getHeight());

        powerUpItems.add(pupItem);

        platform = platforms.get(4);

        pupItem = powerUps.createPowerUp(3);
        // On platform 4, the power-up is placed a third of the way across; on platform 6 it sits
        // at the left edge.
        pupItem.setPosition(platform.getX() + platform.getWidth() / 3f, platform.getPositionY() + platform.getHeight());

        powerUpItems.add(pupItem);

        platform = platforms.get(6);

        pupItem = powerUps.createPowerUp(4);
        pupItem.setPosition(platform.getX(), platform.getPositionY() + platform.getHeight());

        powerUpItems.add(pupItem);
    }

    @Override
    public void update() {
        super.update();

        // Thresholds are tested from the farthest platform back, so the farthest one passed wins.
        // The raised platform is reached as platforms.get(5). Moving back left selects an earlier
        // platform. Before the second threshold, currentPlatform keeps its previous value.
        if (playerCenterX >= sixthPlatform.getX() + triggerDistance)
            currentPlatform = sixthPlatform;
        else if (playerCenterX >= platforms.get(5).getX() + triggerDistance)
            currentPlatform = platforms.get(5);
        else if (playerCenterX >= fifthPlatform.getX() + triggerDistance)
            currentPlatform = fifthPlatform;
        else if (playerCenterX >= fourthPlatform.getX() + triggerDistance)
            currentPlatform = fourthPlatform;
        else if (playerCenterX >= thirdPlatform.getX() + triggerDistance)
            currentPlatform = thirdPlatform;
        else if (playerCenterX >= secondPlatform.getX() + triggerDistance)
            currentPlatform = secondPlatform;

        // Reapplies the offsets from buildScenery every frame, so the block keeps its place under
        // fifthPlatform if that platform moves.
        whiteBlock.setPosition(fifthPlatform.getX() + whiteBlockOffsetX, fifthPlatform.getPositionY() + whiteBlockOffsetY);

        // On overlap both flags are set true; nothing in this method sets them back to false.
        if (Collision.overlaps(player.getFrame(), whiteBlock.getFrame())) {
            onWhiteBlock = true;
            whiteBlockHit = true;

            // remember the player's offset from the top of the platform it is measured against
            if (player.getX() < fifthPlatform.getX()) {
                // To the left of the fifth platform, the offset is negative; with the platform at
                // x 200 and the player at 190, bounceX is -10.
                bounceX = player.getX() - fifthPlatform.getX();
                bounceY = player.getPositionY() - (fifthPlatform.getPositionY() + fifthPlatform.getHeight());
            }
            else {
                // Any x at or past the fifth platform's left edge is measured against the raised
                // platform (index 5). With the raised platform at 270 and the player at 220,
                // bounceX is -50.
                Widget platform5 = platforms.get(5);
                bounceX = player.getX() - platform5.getX();
                bounceY = player.getPositionY() - (platform5.getPositionY() + platform5.getHeight());
            }
        }
    }

    @Override
    protected void initScaleFactors() {
        super.initScaleFactors();
        // Assigned after super, so the level always ends up at scale 1 whatever the superclass
        // set.
        scaleFactor = 1f;
    }

    @Override
    protected void initSpawner() {
        super.initSpawner();
        // Assigned after super.initSpawner(), so this weapon factory is the one left in the field.
        weaponFactory = new WeaponFactory(Sizes.defaultSize, 4, 0, 1, 2, 3, 7);
    }

    @Override
    protected void addOverlays() {
        // Both bullet textures are sized to the player's current width and height and start at the
        // origin; initWebMessage runs after they are set.
        player.setMainBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(), AssetRegistry.getInstance().loadTexture("watchman/tentacle grab.png")));
        player.setAltBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(), AssetRegistry.getInstance().loadTexture("watchman/web.png")));

        initWebMessage();
    }
}
