/*
 * Builds and runs a factory stage. buildLevel lays out platforms and stairs left to right in
 * platformsB and queues timed blast points, and the other create methods place blocks, pipes,
 * fans, barrels, enemies, a power-up and cables by index into that list, so they need buildLevel
 * to have run first. Each frame, update zeroes the player's vertical speed while the next blast
 * point lies ahead, runs the base update, then lets updateSpawns fire at most one queued blast,
 * whose point picks the explosion size and the wait before the next. The blast queue and its
 * template list share the same point objects, so scrolling moves both and restart can requeue
 * every point. An animated skip prompt drawn over the scene at the start stops showing once its
 * animation finishes.
 */
package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import actor.ChildUnit;
import actor.GridPoint;
import actor.LevelItemFactory;
import actor.LevelSprite;
import actor2.Weapon;
import animation.Animation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.LayeredSprite;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import control.ExplosionFactory;
import enemy.FramedActor;
import enemy.PlatformRider;
import enemy.SegmentedCreature;
import enemy.TrapFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import terrain.Platform;
import terrain.Stairs;

public class FactoryLevel3 extends PlayScreen {

    /**
     * Side of the square grenade blast, 9 screen units, used for every point whose kind is not 1.
     */
    private static final float grenadeSize;
    private static final float explosionWidth;
    private static final float explosionHeight;
    /**
     * Blast points still waiting to go off, consumed from the head by updateSpawns; each point's
     * col picks the explosion and its row the wait before the next one.
     */
    private List<GridPoint> spawnPoints;
    /**
     * Every blast point in build order; holds the same objects as spawnPoints, so restart can
     * requeue points that updateSpawns already removed.
     */
    private List<GridPoint> spawnTemplates;
    /**
     * Wait after lastSpawnTime before the head point may go off: initSpawnDelay sets 3000, then
     * each fired point replaces it with its own row.
     */
    private int spawnDelay;
    /**
     * Time the last blast went off, compared with currentTime; markSpawnTime seeds it from
     * System.currentTimeMillis.
     */
    private long lastSpawnTime;
    private LevelItemFactory spriteFactory;
    /**
     * Overlay of the same size as the background; it is what drawBackground draws.
     */
    private TextureWidget shade;
    /**
     * True from construction until render sees the skip prompt's animation report finished.
     */
    private boolean introActive;
    private LayeredSprite skipButton;
    private TrapFactory walkers;

    static {
        // Height is 12 units and width keeps a 500:281 ratio to it; with a unit of 10, the blast
        // is 120 high and about 213.5 wide.
        explosionWidth = (explosionHeight = 12 * Dimensions.unit) * 500f / 281;
        grenadeSize = 9 * Dimensions.unit;
    }

    public FactoryLevel3() {
        super(false, false);
        initSkipButton();
    }

    private void initSkipButton() {
        AssetRegistry registry = AssetRegistry.getInstance();
        float y, x;
        List<Texture> textures = new LinkedList<>();

        // Button height is 1.8 units and its width keeps a 400:208 ratio, so with a unit of 10 it
        // is 18 high and about 34.6 wide, centred horizontally 5.5 units up.
        float height = 1.8f * Dimensions.unit;
        float width = 400 * height / 208;
        y = 5.5f * Dimensions.unit;
        x = (Dimensions.width - width) / 2;
        skipButton = new LayeredSprite(x, y, width, height);
        // Five passes of an eight-frame sequence that rises from frame 1 to 5 and falls back to 2
        // give 40 frames; at 75 each the animation lasts 3000 in its own time unit.
        for (int j = 0; j < 5; j++) {
            textures.add(registry.loadTexture("gui/go/arrow 1.png"));
            textures.add(registry.loadTexture("gui/go/arrow 2.png"));
            textures.add(registry.loadTexture("gui/go/arrow 3.png"));
            textures.add(registry.loadTexture("gui/go/arrow 4.png"));
            textures.add(registry.loadTexture("gui/go/arrow 5.png"));
            textures.add(registry.loadTexture("gui/go/arrow 4.png"));
            textures.add(registry.loadTexture("gui/go/arrow 3.png"));
            textures.add(registry.loadTexture("gui/go/arrow 2.png"));
        }

        Animation animation = new Animation(StageIds.CODE_0, textures);
        animation.setFrameDuration(75L);

        skipButton.addFrame(animation);
        skipButton.setCurrentFrame(animation);

        textures.clear();

        // The escape label is one unit high with a 261:85 width ratio, centred on its own width,
        // and set one unit above the arrow's y.
        height = Dimensions.unit;

        width = 261f * height / 85;
        skipButton.setShadow(new TextureWidget(
                (x = (Dimensions.width - width) / 2), y,
                width, height, registry.loadTexture("gui/escape.png")));
        skipButton.setShadowFirst(true);
        skipButton.getShadow().setPositionY(y + Dimensions.unit);

        introActive = true;
    }

    /**
     * Fires at most one blast per call: once spawnDelay has passed since lastSpawnTime, the head
     * point is removed, its row becomes the next delay, and an explosion centred on its position
     * is added to effects.
     */
    private void updateSpawns() {
        // Remove and get the first point in the list
        if (spawnPoints.size() > 0 && (lastSpawnTime + spawnDelay)
                <= currentTime) {
            lastSpawnTime = currentTime;
            GridPoint point = spawnPoints.remove(0);
            // Kind 1 uses the 12-unit explosion, any other kind the grenade blast; for the first
            // built point (kind 1, row 1200) the next blast can come no sooner than 1200 after
            // this one.
            spawnDelay = point.row;
            float x = point.x;
            // A point scrolled past the left edge goes off at x 0 instead of a negative x.
            if (x < 0) {
                x = 0;
            }
            // Add an effect at the point
            effects.add(point.col == 1 ? explosionFactory1.spawnAt
                    (x - explosionWidth / 2, point.y - explosionHeight
                            / 2, explosionWidth, explosionHeight)
                    : explosionFactory2.spawnAt(x - grenadeSize / 2,
                    point.y - grenadeSize / 5, grenadeSize, grenadeSize));
            // The sound and the flag it raises come from a coin flip, independent of which
            // explosion kind the point used.
            if (random.nextBoolean()) {
                rocketFlag = true;
                AudioManager.getInstance().playEffect("rocket explosion");
            } else {
                grenadeFlag = true;
                AudioManager.getInstance().playEffect("grenade explosion");
            }
        }
        // Update the points, those gone off too, which a restart queues again
        for (Vector2 vec : spawnTemplates) {
            // Because spawnTemplates holds the same objects as spawnPoints, this shift also moves
            // every pending point with the scroll, and fired points stay aligned for a later
            // restart.
            vec.x = vec.x + scrollDelta;
            vec.y = vec.y + scrollDeltaY;
        }
    }

    @Override
    protected boolean isDamageable(Weapon o) {
        return false;
    }

    @Override
    protected void createBackground() {
        AssetRegistry registry = AssetRegistry.getInstance();
        // The backdrop is 1.4 screen heights tall with a 904:450 width ratio; a 720 screen height
        // gives 1008 by about 2025, so the clamp below only applies when the screen is wider than
        // about 2.8 times its height.
        float height = 1.4f * Dimensions.height;
        float width = 904f * height / 450;

        // The background is never narrower than the screen
        if (width < Dimensions.width) {
            width = Dimensions.width;
        }
        background = new PairChain(0, 0, width, height, true,
                Arrays.asList(1f), Arrays.asList(registry.loadTexture
                ("backgrounds/brick wall.png")));

        // The shade matches the background's final size, including a clamped width.
        shade = new TextureWidget(0, 0, width, height,
                registry.loadTexture("backgrounds/shade.png"));
    }

    @Override
    protected void createBlocks() {
        // Fills the space from y 0 up to the bottom of each raised platform with a black block; in
        // buildLevel's order, indexes 2 to 4 are p1c, p1d and p1e, the three platforms that step
        // upward.
        AssetRegistry registry = AssetRegistry.getInstance();
        Platform platform;

        platform = platformsB.get(2);
        blackBlocks.add(new TextureWidget(platform.getX(), 0,
                platform.getWidth(), platform.getPositionY(),
                registry.loadTexture("misc/black block.png")));

        platform = platformsB.get(3);
        blackBlocks.add(new TextureWidget(platform.getX(), 0,
                platform.getWidth(), platform.getPositionY(),
                registry.loadTexture("misc/black block.png")));

        platform = platformsB.get(4);
        blackBlocks.add(new TextureWidget(platform.getX(), 0,
                platform.getWidth(), platform.getPositionY(),
                registry.loadTexture("misc/black block.png")));
    }

    @Override
    protected void createPipes() {
        AssetRegistry registry = AssetRegistry.getInstance();
        LevelSprite sprite;
        float x, width, height;
        Platform platform;
        List<Texture> textures = new LinkedList<>();

        // The first steam pipe sits at mid-screen on the platformY line that buildLevel sets; the
        // factory kept here is replaced by a new one in createSprites.
        sprite = (spriteFactory = new LevelItemFactory())
                .createSteamPipe(Dimensions.width / 2, platformY, 1);

        enemiesTop.add(sprite);


        // Index 8 is p1h in buildLevel's order; the pipe picture is a square as tall as the space
        // above platformY, placed four gaps into p1h and rotated by -90 degrees.
        platform = platformsB.get(8);
        height = Dimensions.height - platformY;

        PathSprite pathSprite = new PathSprite(platform.getX() + Dimensions.gap
                * 4, platformY, (width = height), height);

        pathSprite.setRotation(-90f);

        textures.add(AssetRegistry.getInstance().loadTexture
                ("backgrounds/pipes.png"));
        pathSprite.addFrame(new Animation(StageIds.CODE_0, textures));
        pathSprite.setFrameById(StageIds.CODE_0);

        textures.clear();

        // The second steam pipe starts two gaps right of the pipe picture's right edge.
        LevelSprite s2 = spriteFactory.createSteamPipe(pathSprite.getX() +
                        pathSprite.getWidth() + Dimensions.gap * 2,
                platformY, 2);

        enemiesTop.add(pathSprite);
        enemiesTop.add(s2);


        platform = platformsB.get(9);
        // Fans are squares 5 units on a side; the first one's right edge lands on the centre of
        // p1i (index 9), one unit above platformY.
        height = (x = 5f * Dimensions.unit);

        PathSprite fang1 = new PathSprite(platform.getX() + platform.getWidth()
                / 2 - x, platformY + Dimensions.unit, height, x);

        textures.add((registry.loadTexture("items/fan.png")));

        fang1.addFrame(new Animation(0, textures));
        fang1.setFrameById(0);

        // Spin speed is multiplied by Scale.factor, so it follows the display scale.
        fang1.setAngularSpeed(Scale.factor * 3f);

        // Each further fan is built from fang1 and then only its x is set: fang2 two gaps right of
        // fang1.
        PathSprite fang2 = new PathSprite(fang1);

        fang2.setX(fang1.getX() + fang1.getWidth() + Dimensions.gap * 2);

        enemiesTop.add(fang1);
        enemiesTop.add(fang2);

        platform = platformsB.get(10);
        Platform platform2 = platformsB.get(12);

        // fang3 is centred on p1j (index 10), fang4 starts two gaps into p1k (index 12), and fang5
        // three gaps past fang4's right edge.
        PathSprite fang3 = new PathSprite(fang1);
        fang3.setX(platform.getX() + (platform.getWidth() - x) / 2);

        enemiesTop.add(fang3);

        PathSprite fang4 = new PathSprite(fang1);
        fang4.setX(platform2.getX() + Dimensions.gap * 2);

        enemiesTop.add(fang4);

        PathSprite fang5 = new PathSprite(fang1);
        fang5.setX(fang4.getX() + fang4.getWidth() + Dimensions.gap * 3);

        enemiesTop.add(fang5);
    }

    @Override
    protected void initWorldBounds() {
        // The world ends at the right edge of the last platform added, p1k in buildLevel's order.
        worldLeft = 0;
        worldRight = platformsB.get(platformsB.size() - 1)
                .getX() + platformsB.get(platformsB.size() - 1).getWidth();
    }

    @Override
    protected void createSprites() {
        ChildUnit child;
        ChildUnit o;
        Platform platform;
        spriteFactory = new LevelItemFactory();

        // Barrels
        platform = platformsB.get(3);
        // Barrels are centred on the top surface of p1d (index 3); the second group goes on p1e
        // (index 4).
        child = spriteFactory.createBarrels2(0, 0);

        child.setPosition(platform.getX() + (platform.getWidth() -
                child.getWidth()) / 2, platform.getPositionY() + platform
                .getHeight());
        pickupsA.add(child);

        platform = platformsB.get(4);
        o = spriteFactory.createBarrels1(0, 0);

        o.setPosition(platform.getX() + (platform.getWidth() - o.getWidth()) /
                2, platform.getPositionY() + platform.getHeight());
        pickupsA.add(o);

        platform = platformsB.get(10);
        // A copy of the first barrel group is placed three gaps into p1j (index 10) and mirrored
        // horizontally.
        child = new ChildUnit(child);

        child.setPosition(platform.getX() + Dimensions.gap * 3, platform
                .getPositionY() + platform.getHeight());
        child.setFlipX(true);
        pickupsA.add(child);
    }

    @Override
    protected void createObjects() {
        Platform platform;
        Stairs stairs;
        // Each createTrap result below is cast to the class expected for its code; a mismatch
        // would throw ClassCastException.
        walkers = new TrapFactory(player, 58, 55, 51);
        FramedActor framedActor1, framedActor2, framedActor3;
        PlatformRider rider;
        SegmentedCreature segmentedCreature, segmentedCreature2;

        // staircases index 1 is on2, so the first walker starts five gaps past its right edge; the
        // other two stand at the middle and three-quarter points of p1g (index 6), all on
        // platformY.
        stairs = staircases.get(1);
        platform = platformsB.get(6);

        framedActor1 = (FramedActor) walkers.createTrap(58,
                stairs.getX() + stairs.getWidth() + Dimensions.gap * 5,
                platformY);
        framedActor2 = (FramedActor) walkers.createTrap(58, platform.getX()
                + platform.getWidth() / 2, platformY);
        framedActor3 = (FramedActor) walkers.createTrap(58, platform.getX()
                + platform.getWidth() * .75f, platformY);
        bosses.add(framedActor1);
        bosses.add(framedActor2);
        bosses.add(framedActor3);

        platform = platformsB.get(8);

        // The rider is centred on p1h (index 8), and its vertical centre is put on the platform's
        // top surface before it is attached to that platform.
        rider = (PlatformRider) walkers.createTrap(55, platform.getX()
                + platform.getWidth() / 2, 0);

        rider.setPositionY(platform.getPositionY() + platform.getHeight() -
                rider.getHeight() / 2);
        rider.attachRider(platform);
        bosses.add(rider);

        platform = platformsB.get(9);
        segmentedCreature = (SegmentedCreature) walkers.createTrap
                (51, 0, 0);

        // The creature hangs from the top of the screen over p1i (index 9), its body lengthened by
        // one unit, with a swing range of 5; the copy sits three gaps to its right.
        segmentedCreature.setPosition(platform.getX() + Dimensions.gap * 3,
                Dimensions.height - segmentedCreature.getHeight());
        segmentedCreature.getBody().setHeight(segmentedCreature.getBody()
                .getHeight() + Dimensions.unit);

        segmentedCreature.setSwingRange(5);

        segmentedCreature2 = new SegmentedCreature(segmentedCreature);
        segmentedCreature2.setX(segmentedCreature.getX() + segmentedCreature
                .getWidth() + Dimensions.gap * 3);

        bosses.add(segmentedCreature);
        bosses.add(segmentedCreature2);
    }

    @Override
    public void initEffectSprites() {
        super.initEffectSprites();
        // updateSpawns uses factory 1 for points of kind 1 and factory 2 for all others.
        explosionFactory0 = new ExplosionFactory(0);

        explosionFactory1 = new ExplosionFactory(1);

        explosionFactory2 = new ExplosionFactory(2);

        sparkSprites = new ExplosionFactory(36);
    }

    @Override
    protected void createCables() {
        // In buildLevel's order the second-to-last platform is the hanging one; the cable picture
        // is as wide as it, starts at its top surface and keeps a 544:300 height ratio.
        Platform platform = platformsB.get(platformsB.size() - 2);
        float x = platform.getWidth();
        cables.add(new TextureWidget(platform.getX(), platform.getPositionY()
                + platform.getHeight(), x, 544 * x / 300,
                AssetRegistry.getInstance().loadTexture
                        ("items/hanging platform cables.png")));
    }

    @Override
    protected void drawBackground(Batch batch) {
        // This override draws only the shade.
        shade.draw(batch);
    }

    public void markSpawnTime() {
        // Seeds the spawn clock from wall-clock milliseconds; the head point then goes off once
        // currentTime reaches this moment plus spawnDelay.
        lastSpawnTime = System.currentTimeMillis();
    }

    @Override
    protected void buildLevel() {
        AssetRegistry registry = AssetRegistry.getInstance();

        float x, y, width, height;
        float len1, len2;

        // The 4-unit height only serves to derive the stair and first-platform lengths from their
        // 453:250 and 302:250 ratios; with a unit of 10, len1 is 72.48 and len2 48.32.
        height = 4f * Dimensions.unit;

        len1 = 453f * height / 250;
        len2 = 302f * height / 250;

        //distance between two consecutive platforms from platform B
        float gap = Dimensions.gap * 2.5f;

        height = 2.5f * Dimensions.unit;

        y = -Dimensions.unit;
        x = 0;

        Texture texture = registry.loadTexture("misc/black block.png");
        //base platform
        Platform b = new Platform(x, y, Dimensions.width + len1 + len2,
                height, texture);
        // The base floor runs from x 0, one unit below the origin, as wide as the screen plus both
        // lengths, so it reaches under on1 and p1b; later floor pieces are built from it.
        b.setSolid(true);

        platformsB.add(b);

        //Platform1A
        x = Dimensions.width;
        // platformY, 1.5 units, is the level line that the stairs, pipes, fans and walkers use.
        y = platformY = Dimensions.unit * 1.5f;
        width = len1;
        height = 4 * Dimensions.unit;

        Stairs on1 = new Stairs(x, y, width, height, registry.loadTexture
                ("platforms/factory stairs.png"), true);
        staircases.add(on1);

        Texture texture2 = registry
                .loadTexture("platforms/factory platform 3.png");
        //Platform1B
        x = on1.getX() + on1.getWidth();
        height = 4 * Dimensions.unit;
        Platform p1b = new Platform(x, y, len2, height, texture2);

        Platform p1c, p1d, p1e, p1f, p1g, p1h, p1i, p1j, p1k;

        platformsB.add(p1b);

        // p1c, p1d and p1e are each built from the previous piece, one gap to its right and a step
        // higher: a third of a unit, another third, then half a unit.
        platformsB.add(p1c = new Platform(p1b));

        p1c.setPosition(p1b.getX() + p1b.getWidth() + gap,
                p1b.getPositionY() + Dimensions.unit / 3);

        platformsB.add(p1d = new Platform(p1c));

        p1d.setPosition(p1c.getX() + p1c.getWidth() + gap,
                p1c.getPositionY() + Dimensions.unit / 3);

        platformsB.add(p1e = new Platform(p1d));

        p1e.setPosition(p1d.getX() + p1d.getWidth() + gap,
                p1d.getPositionY() + Dimensions.unit / 2);

        // p1f, p1g and the later floor pieces are built from the base b and only moved right, so
        // they keep its low y; on2 is laid over the start of p1f at platformY.
        platformsB.add(p1f = new Platform(b));

        p1f.setX(p1e.getX() + p1e.getWidth() + gap);

        width = len1;
        Stairs on2;
        staircases.add(on2 = new Stairs(p1f.getX(), y, width, height, registry
                .loadTexture("platforms/factory stairs.png"), false));

        platformsB.add(p1g = new Platform(b));

        p1g.setX(p1f.getX() + p1f.getWidth() + gap);

        // width is 3.2 units and height twice that, and both the lab stairs and lab platform take
        // them swapped, so each is 6.4 units wide and 3.2 high, set on top of p1g.
        width = Dimensions.unit * 3.2f;
        height = width * 2;

        Stairs stairs;
        staircases.add(stairs = new Stairs(p1g.getX(), p1g.getPositionY() +
                p1g.getHeight(), height, width, registry.loadTexture
                ("platforms/lab stairs.png"), true));
        stairs.setRail(new TextureWidget(0, 0, height, height * 670 / 1000,
                registry.loadTexture("platforms/staircase rail.png")));

        Platform platform1;
        platformsB.add(platform1 = new Platform(stairs.getX() + stairs.getWidth(),
                p1g.getPositionY() + p1g.getHeight(), height, width,
                registry.loadTexture("platforms/lab platform.png")));

        platform1.setRail(new TextureWidget(0, 0, height, height * 95 / 600,
                registry.loadTexture("platforms/platform rail.png")));

        platformsB.add(p1h = new Platform(b));

        p1h.setX(p1g.getX() + p1g.getWidth() + gap);

        platformsB.add(p1i = new Platform(b));

        p1i.setX(p1h.getX() + p1h.getWidth() + gap);

        platformsB.add(p1j = new Platform(b));

        p1j.setX(p1i.getX() + p1i.getWidth() + gap);

        // The hanging platform is one unit high with a 324:50 width ratio, one unit above
        // platformY, and p1k follows it after one and a half gaps.
        height = width = Dimensions.unit;

        Platform hanging;
        platformsB.add(hanging = new Platform(p1j.getX() + p1j.getWidth() + gap,
                y + height, 324 * height / 50, width, registry.loadTexture
                ("platforms/hanging platform.png")));

        platformsB.add(p1k = new Platform(b));

        p1k.setX(hanging.getX() + hanging.getWidth() + gap * 1.5f);

        // Each point holds x, y, a kind and the delay before the next point, and updateSpawns
        // fires them in the order they are added here.
        spawnPoints = new LinkedList<>();
        spawnPoints.add(new GridPoint(b.getX(), y + Dimensions.unit, 1, 1200));
        spawnPoints.add(new GridPoint(b.getX() + Dimensions.gap * 2,
                Dimensions.height / 2, 1, 1000));
        spawnPoints.add(new GridPoint(b.getX() + (Dimensions.width / 2),
                Dimensions.unit * 4, 1, 1000));
        spawnPoints.add(new GridPoint(on1.getX(), on1.getPositionY() +
                Dimensions.unit * 2, 2, 1500));
        // p1b
        spawnPoints.add(new GridPoint(p1b.getX(), p1b.getPositionY() +
                Dimensions.unit * 2, 2, 1200));
        spawnPoints.add(new GridPoint(p1b.getX() + p1b.getWidth(),
                p1b.getPositionY() + p1b.getHeight() + Dimensions.unit * 1.5f,
                1, 1000));
        // p1c
        spawnPoints.add(new GridPoint(p1c.getX(), p1c.getPositionY() +
                p1c.getHeight() + Dimensions.unit * 3, 2, 1500));
        spawnPoints.add(new GridPoint(p1c.getX() + p1c.getWidth(),
                p1c.getPositionY() + p1c.getHeight() + Dimensions.unit * 3,
                1, 1500));
        // p1d
        spawnPoints.add(new GridPoint(p1d.getX() + p1d.getWidth() / 2,
                p1d.getPositionY() + p1d.getHeight() + Dimensions.unit * 3,
                2, 1200));
        spawnPoints.add(new GridPoint(p1e.getX() + p1e.getWidth() / 2f,
                p1e.getPositionY() + p1e.getHeight() + Dimensions.unit * 2,
                2, 1500));
        spawnPoints.add(new GridPoint(on2.getX() + Dimensions.gap * 2,
                on2.getPositionY() + on2.getHeight(), 2, 1000));
        // p1f
        spawnPoints.add(new GridPoint(p1f.getX() + p1f.getWidth() / 2,
                p1f.getPositionY() + p1f.getHeight() + Dimensions.unit * 3,
                1, 1000));

        spawnPoints.add(new GridPoint(p1f.getX() + p1f.getWidth(),
                p1f.getPositionY() + p1f.getHeight() + Dimensions.unit * 2,
                1, 1500));

        spawnPoints.add(new GridPoint(p1g.getX(),
                p1g.getPositionY() + p1g.getHeight() +
                        Dimensions.unit * 4,
                1, 1000));

        spawnPoints.add(new GridPoint(platform1.getX(), platform1.getPositionY() +
                platform1.getHeight() + Dimensions.unit, 2, 1500));

        // p1g
        spawnPoints.add(new GridPoint(p1g.getX() +
                p1g.getWidth() / 2, y + Dimensions.unit * 2, 1, 800));

        spawnPoints.add(new GridPoint(p1g.getX() +
                p1g.getWidth() * .75f, y + Dimensions.unit * 3, 2, 1000));

        spawnPoints.add(new GridPoint(p1g.getX() + p1g.getWidth(),
                y + Dimensions.unit, 1, 1000));

        // p1h
        spawnPoints.add(new GridPoint(p1h.getX() + Dimensions.gap,
                y + Dimensions.unit, 2, 800));

        spawnPoints.add(new GridPoint(p1h.getX() + p1h.getWidth() * .3f, y +
                Dimensions.unit * 2, 2, 800));

        spawnPoints.add(new GridPoint(p1h.getX() + p1h.getWidth() * .5f, y +
                Dimensions.unit, 1, 800));

        spawnPoints.add(new GridPoint(p1h.getX() + p1h.getWidth() * .75f, y +
                Dimensions.unit * 3, 2, 800));

        spawnPoints.add(new GridPoint(p1h.getX() + p1h.getWidth(), y +
                Dimensions.unit * 2f, 1, 800));

        // p1i
        spawnPoints.add(new GridPoint(p1i.getX() + Dimensions.gap,
                y + Dimensions.unit, 2, 800));

        spawnPoints.add(new GridPoint(p1i.getX() + p1i.getWidth() * .3f, y +
                Dimensions.unit * 2, 2, 800));

        spawnPoints.add(new GridPoint(p1i.getX() + p1i.getWidth() * .5f, y +
                Dimensions.unit, 1, 800));

        spawnPoints.add(new GridPoint(p1i.getX() + p1i.getWidth() * .75f, y +
                Dimensions.unit * 3, 2, 800));

        spawnPoints.add(new GridPoint(p1i.getX() + p1i.getWidth(), y +
                Dimensions.unit * 2f, 1, 800));

        // p1j
        spawnPoints.add(new GridPoint(p1j.getX() + Dimensions.gap,
                y + Dimensions.unit, 2, 800));

        spawnPoints.add(new GridPoint(p1j.getX() + p1j.getWidth() * .3f, y +
                Dimensions.unit * 2, 2, 800));

        spawnPoints.add(new GridPoint(p1j.getX() + p1j.getWidth() * .5f, y +
                Dimensions.unit, 1, 800));

        spawnPoints.add(new GridPoint(p1j.getX() + p1j.getWidth() * .75f, y +
                Dimensions.unit * 3, 2, 800));

        spawnPoints.add(new GridPoint(p1j.getX() + p1j.getWidth(), y +
                Dimensions.unit * 2f, 1, 800));

        // Hanging platform
        spawnPoints.add(new GridPoint(hanging.getX() + hanging.getWidth() / 2,
                hanging.getPositionY() + hanging.getHeight(), 1, 800));

        // p1k
        spawnPoints.add(new GridPoint(p1k.getX() + Dimensions.gap * 2,
                p1k.getPositionY() + hanging.getHeight() + Dimensions.unit, 1,
                800));

        spawnPoints.add(new GridPoint(p1k.getX() + p1k.getWidth() / 2,
                p1k.getPositionY() + hanging.getHeight(), 2, 800));

        spawnPoints.add(new GridPoint(p1k.getX() + p1k.getWidth() -
                Dimensions.gap, p1k.getPositionY() + hanging.getHeight() +
                Dimensions.unit, 1, 800));

        // The template list takes the same point objects, not copies, which lets the scroll shift
        // in updateSpawns keep both lists aligned.
        spawnTemplates = new LinkedList<>();
        spawnTemplates.addAll(spawnPoints);
    }

    @Override
    protected void createExtras() {
        Platform platform;
        Widget widget;
        // The one power-up is centred on the top of the lab platform, index 7 in buildLevel's
        // order.
        powerUpFactory = new PowerUpFactory(3, 0, 1);

        widget = powerUpFactory.createPowerUp(1);
        platform = platformsB.get(7);
        widget.setPosition(platform.getX() + (platform.getWidth() -
                        widget.getWidth()) / 2,
                platform.getPositionY() + platform.getHeight());
        crates.add(widget);
    }

    @Override
    public void update() {
        // While the next blast point is still right of the player and the level is not finished,
        // vertical speed is zeroed before the base update runs; blasts are processed after it.
        if (!spawnPoints.isEmpty() && player.getX() < spawnPoints.get(0).x
                && !levelFinished) {
            player.setVelocityY(0);
        }
        super.update();
        updateSpawns();
    }

    @Override
    public void restart() {
        super.restart();

        // After the base restart, a player whose centre lies left of mid-screen is moved to the
        // horizontal middle.
        if (playerCenterX < Dimensions.width / 2) {
            player.setX((Dimensions.width - player.getWidth()) / 2);
        }

        // Refilling from the templates requeues every blast, fired ones included, in the original
        // order and at their current scrolled positions.
        spawnPoints.clear();
        spawnPoints.addAll(spawnTemplates);
    }

    @Override
    protected void initScaleFactors() {
        scaleA = 1f;
        scaleB = .85f;
        scaleC = .65f;
        scaleD = 1f;

    }

    @Override
    public boolean isWaveClear() {
        // The wave counts as clear once the player is within LOOKAHEAD_DISTANCE of the world's
        // right edge.
        return worldRight - player.getX() < LOOKAHEAD_DISTANCE;
    }

    @Override
    protected void initSpawnDelay() {
        // Wait before the first blast; after that, each fired point supplies the next wait.
        spawnDelay = 3000;
    }

    @Override
    public void render(Batch spriteBatch) {
        super.render(spriteBatch);
        // The prompt is drawn after the base render so it sits over the scene, and once its
        // animation reports finished it is no longer updated or drawn, since nothing here sets
        // introActive back to true.
        if (introActive) {
            skipButton.update();
            skipButton.draw(spriteBatch);

            if (skipButton.getCurrentFrame().isFinished()) {
                introActive = false;
            }
        }
    }
}
