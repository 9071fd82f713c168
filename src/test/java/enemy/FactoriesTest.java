/*
 * Checks that every key the stages use builds an object of the expected class at the requested
 * position. Weapon prototypes for WEAPONS are built once before the tests. The one test then makes
 * each factory on the libGDX thread with its keys, and at() asserts the exact class and position
 * of each object. Some cases also check starting health, and the boss getters are checked for
 * class only.
 */
package enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import actor.Player;
import actor.Tank2;
import actor2.Spawner;
import actor2.WeaponFactory;
import app.scene.PathSprite;
import config.Sizes;

import org.junit.BeforeClass;
import org.junit.Test;

import testing.GdxHeadless;

public class FactoriesTest {
    /**
     * The weapon ids handed to WeaponFactory once for the whole class, before any factory below is
     * made.
     */
    static final int[] WEAPONS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 21, 22, 23, 24, 41, 42, 43, 44};

    @BeforeClass
    public static void start() {
        GdxHeadless.start();
        GdxHeadless.run(() -> new WeaponFactory(Sizes.defaultSize, WEAPONS));
    }

    /**
     * Comparing getClass with assertSame demands the exact class, so a subclass fails. x and y
     * must match with zero tolerance, and built must be a Widget or the cast throws.
     */
    private static void at(Object built, Class<?> type, float x, float y) {
        assertSame(type, built.getClass());
        assertEquals(x, ((app.scene.Widget) built).getX(), 0f);
        assertEquals(y, ((app.scene.Widget) built).getPositionY(), 0f);
    }

    @Test
    public void everyKeyTheStagesAskBuildsItsObjectWherePlaced() {
        GdxHeadless.run(() -> {
            Player player = new Player(0, 0, Sizes.defaultSize, Sizes.defaultSize);

            // Keys 1, 2 and 3 all build chasing enemies, and key 11 builds a paddle slider.
            EnemyFactory gunners = new EnemyFactory(player, 1, 2, 3, 11);
            for (int key : new int[] {1, 2, 3}) {
                at(gunners.copyTemplateAt(key, 5, 6), ChasingEnemy.class, 5, 6);
                // Each call builds a new copy, and keys 1 to 3 must start at health 5; key 11
                // below starts at 3.
                assertEquals(5, ((ChasingEnemy) gunners.copyTemplateAt(key, 5, 6)).getHealth());
            }
            at(gunners.copyTemplateAt(11, 5, 6), PaddleSlider.class, 5, 6);
            assertEquals(3, ((PaddleSlider) gunners.copyTemplateAt(11, 5, 6)).getHealth());

            Object[][] monsters = {{22, Scout.class}, {23, WanderingEnemy.class}, {24, Shooter.class},
                    {25, Fighter.class}, {26, MonsterActor.class}, {27, Gunner.class}, {28, BannerActor.class},
                    {29, Chaser.class}, {31, ShooterEnemy.class}, {32, Runner.class}, {33, MountedSprite.class},
                    {34, MountedSprite.class}, {35, ArtilleryTank.class}, {36, ArtilleryTank.class},
                    {41, Gunship.class}, {42, Bouncer.class}, {71, HomingSprite.class}};
            // The keys are taken from the table's first column, so the factory is given exactly
            // the keys the loop checks.
            Integer[] keys = new Integer[monsters.length];
            for (int i = 0; i < keys.length; i++) keys[i] = (Integer) monsters[i][0];
            EnemyFactory2 monsterFactory = new EnemyFactory2(player, keys);
            for (Object[] m : monsters)
                at(monsterFactory.cloneByType((Integer) m[0], 7, 8), (Class<?>) m[1], 7, 8);

            Object[][] traps = {{21, Runner2.class}, {51, SegmentedCreature.class},
                    {52, PatrollingCreature.class}, {55, PlatformRider.class}, {57, BoundedMover.class},
                    {58, FramedActor.class}, {59, SpawnerActor.class}, {60, Shooter2.class}, {61, MortarTrap.class}};
            TrapFactory trapFactory = new TrapFactory(player, 21, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61);
            for (Object[] t : traps)
                at(trapFactory.createTrap((Integer) t[0], 9, 10), (Class<?>) t[1], 9, 10);
            // These placement methods take only a position and no key, and each returns its own
            // class.
            at(trapFactory.placeKacusa(9, 10), Spawner.class, 9, 10);
            at(trapFactory.placeSaw(9, 10), PathSprite.class, 9, 10);
            at(trapFactory.placeTerrorist(9, 10), RoamingActor.class, 9, 10);

            // These getters take no position, so only the class of each boss is checked.
            BossFactory bosses = new BossFactory(new PathSprite(0, 0, Sizes.defaultSize, Sizes.defaultSize),
                    100, 101, 102, 103, 105, 106);
            assertSame(Carrier.class, bosses.getHelicopter().getClass());
            assertSame(SnakeChain.class, bosses.getCentipede().getClass());
            assertSame(Walker.class, bosses.getSpiker().getClass());
            assertSame(MovingPlatform.class, bosses.getShark().getClass());
            assertSame(PatrolEnemy.class, bosses.getChrysler().getClass());
            assertSame(Helicopter.class, bosses.getMutatedChrysler().getClass());

            VehicleFactory vehicles = new VehicleFactory(new Tank2(0, 0, Sizes.defaultSize, Sizes.defaultSize), 81, 83);
            // Vehicles are built from a Tank2 template with keys 81 and 83 and placed at (11, 12).
            at(vehicles.spawnHelicopter(11, 12), Gunman.class, 11, 12);
            at(vehicles.spawnTruck(11, 12), Walker2.class, 11, 12);
        });
    }
}
