/*
 * Builds one prototype for each requested trap id when the factory is created, then hands out
 * positioned copies. The constructor sends each id to a builder. The builder loads textures
 * through the shared AssetRegistry, assembles animations keyed by StageIds codes and sizes the
 * actor from Sizes, Dimensions and Scale. It then stores the result in the traps map, or for three
 * ids in a field of its own. createTrap copies a map prototype with the matching copy constructor,
 * positions it and runs initStats; the place methods copy the field prototypes and position them.
 */
package enemy;

import actor.BaseActor;
import actor.EffectLoader;
import actor.Player;
import actor.ScatterSprite;
import actor2.AttachedWeapon;
import actor2.Mine;
import actor2.Missile;
import actor2.Spawner;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import actor2.WeaponSpawner;
import animation.Animation;
import app.core2.AssetRegistry;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import config.Sizes;
import config.StageIds;
import control.ParticleFactory;
import com.badlogic.gdx.graphics.Texture;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import display.Dimensions;
import display.Scale;

public class TrapFactory {
    /**
     * These prototypes live outside the traps map. Each is set only by its builder (ids 54, 53 and
     * 56) and read only by the matching place method.
     */
    private PathSprite sawTrap;
    private Spawner kacusaTrap;
    /**
     * Passed to setController on the tentacle, terrorist, mortar and turret prototypes.
     */
    private Player world;

    /**
     * Prototypes keyed by trap id. createTrap hands out copies of these, never the stored objects
     * themselves.
     */
    private Map<Integer, BaseCharacter> traps;

    private RoamingActor terroristTrap;

    /**
     * Each listed id builds its prototype once. The switch skips an unknown id, a repeated id
     * rebuilds and replaces the earlier prototype, and a null array builds nothing. The builders
     * for 21, 51 and 52 return the object and it is stored here; the other builders store their
     * result themselves.
     */
    public TrapFactory(Player world, Integer ... types) {
        traps = new HashMap<>();

        this.world = world;

        if (types != null)
            for (int type : types)
                switch (type) {
                    case 21:
                        traps.put(21, buildTentacle());
                        break;

                    case 51:
                        traps.put(51, buildFirestorm());
                        break;

                    case 52:
                        traps.put(52, buildFirestormLauncher());
                        break;

                    case 54:
                        buildSaw();
                        break;

                    case 55:
                        buildSawBlade();
                        break;

                    case 53:
                        buildKacusa();
                        break;

                    case 56:
                        buildTerrorist();
                        break;

                    case 57:
                        buildNavalMine();
                        break;

                    case 58:
                        buildProximityMine();
                        break;

                    case 59:
                        buildAcidVat();
                        break;

                    case 60:
                        buildTurret();
                        break;

                    case 61:
                        buildMortar();
                        break;
                }
    }

    /**
     * Assembles a four-part machine: the creature itself, a muzzle-flash tail, an animated
     * fire-ring head, and an expanding laser-beam body tipped with impact smoke. The frame keeps a
     * 310:315 width-to-height ratio, so defaultSize 100 gives height 115 and width about 113.2.
     */
    private SegmentedCreature buildFirestorm() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        float machineHeight = Sizes.defaultSize * 1.15f;
        float machineWidth = (machineHeight * 310f) / 315f;

        SegmentedCreature creature = new SegmentedCreature(0, 0, machineWidth, machineHeight);
        // The inset is 40% of the width and 10% of the height, about 45.3 and 11.5 in the 113.2 by
        // 115 example.
        creature.inset(machineWidth * .4f, machineHeight * .1f);

        creature.setDepth(10);

        /*
            Machine
         */
        for (int i = 0; i < 10; ++i)
            frames.add(assets.loadTexture("traps/firestorm/machine.png"));

        // CODE_0 and CODE_13 both take the same ten copies of the machine texture. Only the frame
        // duration differs, 200 against 1000, so one pass lasts 2000 or 10000 in those units.
        Animation machine = new Animation(StageIds.CODE_0, frames);
        machine.setFrameDuration(200);
        creature.addFrame(machine);

        machine = new Animation(StageIds.CODE_13, frames);
        machine.setFrameDuration(1000);
        creature.addFrame(machine);

        // The same frames list is reused for every animation in this builder, so it is cleared
        // before each new set is added.
        frames.clear();
        frames.add(assets.loadTexture("traps/firestorm/machine.png"));

        machine = new Animation(StageIds.CODE_1, frames);
        creature.addFrame(machine);
        // The single-frame CODE_1 animation is the one made current, so the machine starts on it.
        creature.setCurrentFrame(machine);

        frames.clear();
        frames.add(assets.loadTexture("traps/firestorm/machine destroyed.png"));

        machine = new Animation(StageIds.CODE_18, frames);
        creature.addFrame(machine);

        frames.clear();

        /*
            Muzzle flash
         */
        EffectLoader effectLoader = new EffectLoader();
        // Effect 1 from EffectLoader is resized to a square as wide as the machine and becomes the
        // tail.
        PathSprite muzzlePflash = effectLoader.getEffect(1);
        muzzlePflash.resize(machineWidth, machineWidth);
        creature.setTail(muzzlePflash);

        /*
            Fire ring
         */
        PathSprite ring = new PathSprite(0, 0, machineWidth, (400f * machineWidth) / 310f);

        // The ring keeps a 400:310 height-to-width ratio, about 146 tall for width 113.2. Its two
        // frames alternate every 75.
        frames.add(assets.loadTexture("traps/firestorm/ring 1.png"));
        frames.add(assets.loadTexture("traps/firestorm/ring 2.png"));

        Animation ringAnim = new Animation(StageIds.CODE_0, frames);
        ringAnim.setFrameDuration(75);
        ring.addFrame(ringAnim);
        ring.setCurrentFrame(ringAnim);

        creature.setHead(ring);

        frames.clear();

        // The beam height is three quarters of the screen height minus 88% of the creature's
        // height. For example, screen height 720 and creature height 115 give 540 - 101.2 = 438.8.
        // The beam is 40% of the creature's width.
        float laserBeamHeight = Dimensions.height * .75f - creature.getHeight() * .88f;
        float laserBeamWidth = creature.getWidth() * .4f;
        /*
            Laser beam
         */
        SegmentedCreature.ExpandingSegment beam = new SegmentedCreature.ExpandingSegment(0, 0, laserBeamWidth, laserBeamHeight);
        // The beam is inset horizontally by a third of its own width.
        beam.inset(laserBeamWidth / 3f, 0);

        frames.add(assets.loadTexture("traps/firestorm/laser beam 1.png"));
        frames.add(assets.loadTexture("traps/firestorm/laser beam 2.png"));

        Animation beamAnim = new Animation(StageIds.CODE_0, frames);
        beam.addFrame(beamAnim);
        beam.setCurrentFrame(beamAnim);

        frames.clear();

        /*
            Flash
         */
        PathSprite flash = new PathSprite(0, 0, laserBeamWidth, laserBeamWidth);

        frames.add(assets.loadTexture("traps/firestorm/flash.png"));

        beamAnim = new Animation(StageIds.CODE_0, frames);
        flash.addFrame(beamAnim);
        flash.setCurrentFrame(beamAnim);

        frames.clear();

        List<PathSprite> segments = new LinkedList<>();
        // The beam's five segments are all the same flash sprite object, not five separate
        // sprites.
        for (int i = 0; i < 5; ++i)
            segments.add(flash);

        beam.setSegments(segments);

        // The tip is a square as wide as the creature, animated through smoke frames 1 to 6.
        PathSprite impact = new PathSprite(0, 0, creature.getWidth(), creature.getWidth());

        final int IMPACT_SMOKE_FRAMES = 6;
        for (int i = 1; i <= IMPACT_SMOKE_FRAMES; ++i)
            frames.add(assets.loadTexture("traps/firestorm/impact smoke/" + i + ".png"));

        beamAnim = new Animation(StageIds.CODE_0, frames);
        impact.addFrame(beamAnim);
        impact.setCurrentFrame(beamAnim);

        beam.setTipSegment(impact);

        creature.setBody(beam);

        return creature;
    }

    /**
     * Builds a separate firestorm to wrap. It then registers the machine animations on the
     * launcher itself: CODE_0 at 200 and CODE_13 at 1000, both over ten copies of the machine
     * texture.
     */
    private PatrollingCreature buildFirestormLauncher() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        PatrollingCreature launcher = new PatrollingCreature(buildFirestorm());

        /*
            Machine
         */
        for (int i = 0; i < 10; ++i)
            frames.add(assets.loadTexture("traps/firestorm/machine.png"));

        Animation machine = new Animation(StageIds.CODE_0, frames);
        machine.setFrameDuration(200);
        launcher.addFrame(machine);

        machine = new Animation(StageIds.CODE_13, frames);
        machine.setFrameDuration(1000);
        launcher.addFrame(machine);

        frames.clear();

        return launcher;
    }

    /**
     * The tentacle is three sizes wide and one size high, 600 by 200 for defaultSize 100. It is
     * inset by 5/11 of the width (about 272.7) and by a twelfth of the size vertically (about
     * 16.7).
     */
    private Runner2 buildTentacle() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        float size = Sizes.defaultSize * 2f;
        float width = size * 3;

        Runner2 tentacle = new Runner2(0, 0, width, size);
        tentacle.inset((5 * width) / 11f, size / 12f);
        tentacle.setController(world);

        tentacle.setDepth(20);

        final int IDLE_FRAME_COUNT = 8,
                IDLE_SEQUENCE_COUNT = 4,
                MAX_ATTACK_FRAME = 8,
                MAX_DEATH_FRAME = 12,
                DEATH_FRAME_COUNT = MAX_DEATH_FRAME,
                CATCH_WATCHMAN_FRAME_COUNT = 8,
                LAST_FRAME = 6;

        // Idle is four runs of frames 1 to 8, 32 frames in all, shared by CODE_0 and CODE_5.
        for (int i = 0; i < IDLE_SEQUENCE_COUNT; ++i)
            for (int j = 1; j <= IDLE_FRAME_COUNT; ++j)
                frames.add(assets.loadTexture("enemies/monsters/tentacle/idle/t " + j + ".png"));

        Animation tentacleAnim = new Animation(StageIds.CODE_0, frames);
        tentacle.addFrame(tentacleAnim);
        tentacle.setCurrentFrame(tentacleAnim);

        tentacleAnim = new Animation(StageIds.CODE_5, frames);
        tentacle.addFrame(tentacleAnim);

        frames.clear();

        // Attack plays frames 1 to 8 and then 7 back down to 1. That makes a 15-frame out-and-back
        // that does not repeat frame 8 at the turn.
        for (int i = 1; i <= MAX_ATTACK_FRAME; ++i)
            frames.add(assets.loadTexture("enemies/monsters/tentacle/attack/t " + i + ".png"));

        for (int i = MAX_ATTACK_FRAME - 1; i >= 1; --i)
            frames.add(assets.loadTexture("enemies/monsters/tentacle/attack/t " + i + ".png"));

        tentacleAnim = new Animation(StageIds.CODE_13, frames);
        tentacle.addFrame(tentacleAnim);

        frames.clear();

        // Death runs frames 1 to 12 under CODE_4.
        for (int i = 1; i <= DEATH_FRAME_COUNT; ++i)
            frames.add(assets.loadTexture("enemies/monsters/tentacle/die/" + i + ".png"));

        tentacleAnim = new Animation(StageIds.CODE_4, frames);
        tentacle.addFrame(tentacleAnim);

        frames.clear();

        // Animation 33 is frames 1 to 8 followed by three loops of frames 6 to 8. That is 8 + 9 =
        // 17 frames at 65 each.
        for (int i = 1; i <= CATCH_WATCHMAN_FRAME_COUNT; ++i)
            frames.add(assets.loadTexture("enemies/monsters/tentacle/catch watchman/" + i + ".png"));

        final int LOOP_COUNT = 3;
        for (int i = 0; i < LOOP_COUNT; ++i)
            for (int j = LAST_FRAME; j <= CATCH_WATCHMAN_FRAME_COUNT; ++j)
                frames.add(assets.loadTexture("enemies/monsters/tentacle/catch watchman/" + j + ".png"));

        tentacleAnim = new Animation(Integer.valueOf(33), frames);
        tentacleAnim.setFrameDuration(65);
        tentacle.addFrame(tentacleAnim);
        frames.clear();

        // Animation 34 holds a single run of frames 6 to 8 at the same 65 duration.
        for (int j = LAST_FRAME; j <= CATCH_WATCHMAN_FRAME_COUNT; ++j)
            frames.add(assets.loadTexture("enemies/monsters/tentacle/catch watchman/" + j + ".png"));

        tentacleAnim = new Animation(Integer.valueOf(34), frames);
        tentacleAnim.setFrameDuration(65);
        tentacle.addFrame(tentacleAnim);
        frames.clear();

        // The rubble texture, one size square, is attached as the tentacle's sprite.
        TextureWidget rubble = new TextureWidget(0, 0, size, size, assets.loadTexture("enemies/monsters/tentacle/concrete rubble.png"));
        tentacle.setSprite(rubble);

        return tentacle;
    }

    /**
     * The vat is four units square, inset vertically by a quarter. It has one static vat frame and
     * the acid texture as its base sprite.
     */
    public void buildAcidVat() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        float size = Dimensions.unit * 4f;
        SpawnerActor acidVat = new SpawnerActor(0, 0, size, size);
        acidVat.inset(0, size / 4f);

        frames.add(assets.loadTexture("traps/acid vat/acid vat.png"));

        Animation animation = new Animation(StageIds.CODE_0, frames);
        acidVat.addFrame(animation);
        acidVat.setFrameById(StageIds.CODE_0);

        frames.clear();

        TextureWidget acid = new TextureWidget(0, 0, size, size, assets.loadTexture("traps/acid vat/acid.png"));
        acidVat.setBaseSprite(acid);

        float bubbleSize = Dimensions.unit * 0.5f;
        // Bubbles are half-unit ScatterSprites. CODE_0 is the first bubble frame alone, and CODE_4
        // runs frames 1 to 7. The vat's spawner is a ParticleFactory built on this bubble.
        ScatterSprite bubble = new ScatterSprite(0, 0, bubbleSize, bubbleSize);

        frames.add(assets.loadTexture("traps/acid vat/bubble/1.png"));
        animation = new Animation(StageIds.CODE_0, frames);
        bubble.addFrame(animation);
        bubble.setFrameById(StageIds.CODE_0);

        frames.clear();

        final int BUBBLE_FRAMES = 7;
        for (int i = 1; i <= BUBBLE_FRAMES; ++i)
            frames.add(assets.loadTexture("traps/acid vat/bubble/" + i + ".png"));
        animation = new Animation(StageIds.CODE_4, frames);
        bubble.addFrame(animation);

        frames.clear();

        acidVat.setSpawner(new ParticleFactory(bubble));

        traps.put(59, acidVat);
    }

    /**
     * Builds a lower-body RoamingActor whose body is an upper-body PathSprite; each half has a
     * still CODE_0 and a CODE_4 death. The result is kept in terroristTrap and copied by
     * placeTerrorist.
     */
    public void buildTerrorist() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        final float POSE_HEIGHT = Sizes.defaultSize,
                POSE_WIDTH = POSE_HEIGHT;

        terroristTrap = new RoamingActor(0, 0, POSE_WIDTH, POSE_HEIGHT);
        terroristTrap.inset(POSE_WIDTH / 3f, 0);
        terroristTrap.setDepth(10);
        terroristTrap.setController(world);

        Animation terrorist;

        // CODE_0 is made of two identical idle frames.
        frames.add(assets.loadTexture("enemies/terrorists/body/1/idle.png"));
        frames.add(assets.loadTexture("enemies/terrorists/body/1/idle.png"));

        terrorist = new Animation(StageIds.CODE_0, frames);
        terroristTrap.addFrame(terrorist);
        terroristTrap.setFrameById(StageIds.CODE_0);

        frames.clear();

        // The lower-body death is frames 1 to 13, then the last frame four more times, then four
        // pairs of empty.png and the last frame. That is 13 + 4 + 8 = 25 frames at 70 each, ending
        // with the body flickering.
        final int DYING_FRAMES = 13;

        for (int i = 1; i <= DYING_FRAMES; ++i)
            frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/" + i + ".png"));

        for (int i = 0; i < 4; ++i)
            frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/" + DYING_FRAMES + ".png"));

        for (int i = 0; i < 4; ++i) {
            frames.add(assets.loadTexture("empty.png"));
            frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/" + DYING_FRAMES + ".png"));
        }

        terrorist = new Animation(StageIds.CODE_4, frames);
        terrorist.setFrameDuration(70);
        terroristTrap.addFrame(terrorist);

        frames.clear();

        final float UPPER_BODY_HEIGHT = POSE_HEIGHT * 1.5f,
                UPPER_BODY_WIDTH = UPPER_BODY_HEIGHT;

        // The upper body is 1.5 times the pose size and square, 150 for defaultSize 100.
        PathSprite upperBody = new PathSprite(0, 0, UPPER_BODY_HEIGHT, UPPER_BODY_WIDTH);

        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/1.png"));

        terrorist = new Animation(StageIds.CODE_0, frames);
        upperBody.addFrame(terrorist);
        upperBody.setFrameById(StageIds.CODE_0);

        frames.clear();

        // The CODE_21 throw runs frames 1 to 6 and holds frame 6 for five entries in all. It then
        // steps back through 5 and 4 to frame 7 and ends with 12 entries of frame 1: 13 + 12 = 25
        // frames.
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/1.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/2.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/3.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/4.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/5.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/6.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/6.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/6.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/6.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/6.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/5.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/4.png"));
        frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/7.png"));
        for (int i = 0; i < 12; ++i)
            frames.add(assets.loadTexture("enemies/terrorists/upper body/3/throw/1.png"));

        terrorist = new Animation(StageIds.CODE_21, frames);
        upperBody.addFrame(terrorist);

        frames.clear();

        // The upper-body death is 9 frames, then the last frame eight more times, then four pairs
        // of empty.png and the last frame. That gives 9 + 8 + 8 = 25 frames at 70, the same count
        // and timing as the lower-body death, so both halves flicker and finish together.
        final int UPPER_BODY_DYING_FRAMES = 9;

        for (int i = 1; i <= UPPER_BODY_DYING_FRAMES; ++i)
            frames.add(assets.loadTexture("enemies/terrorists/upper body/3/die/" + i + ".png"));

        for (int i = 0; i < 8; ++i)
            frames.add(assets.loadTexture("enemies/terrorists/upper body/3/die/" + UPPER_BODY_DYING_FRAMES + ".png"));

        for (int i = 0; i < 4; ++i) {
            frames.add(assets.loadTexture("empty.png"));
            frames.add(assets.loadTexture("enemies/terrorists/upper body/3/die/" + UPPER_BODY_DYING_FRAMES + ".png"));
        }

        terrorist = new Animation(StageIds.CODE_4, frames);
        terrorist.setFrameDuration(70);
        upperBody.addFrame(terrorist);

        frames.clear();

        terroristTrap.setBody(upperBody);
    }

    /**
     * Builds a rocket with an animated exhaust attachment and wraps it in a WeaponSpawner. A
     * two-frame Spawner pose uses that WeaponSpawner as its spawn source and is kept in
     * kacusaTrap.
     */
    public void buildKacusa() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        // The pose is two units square. The rocket is as tall as the pose and 180/332 of it wide,
        // so a 100 pose gives a rocket about 54.2 wide. The exhaust is one rocket width wide and
        // four tall.
        final float KACUSA_SIZE = Dimensions.unit * 2f;
        final float ROCKET_HEIGHT = KACUSA_SIZE,
                ROCKET_WIDTH = KACUSA_SIZE * 180f / 332f;

        /*
            Rocket
         */
        AttachedWeapon rocket = new AttachedWeapon(0, 0, ROCKET_WIDTH, ROCKET_HEIGHT);

        frames.add(assets.loadTexture("projectiles/rocket/1/rocket.png"));

        Animation rocketAnim = new Animation(StageIds.CODE_0, frames);
        rocket.addFrame(rocketAnim);
        rocket.setCurrentFrame(rocketAnim);

        frames.clear();

        /*
            Exhaust
         */
        PathSprite exhaust = new PathSprite(0, 0, ROCKET_WIDTH, ROCKET_WIDTH * 4f);

        // The exhaust cycles through frames 1, 2, 3, 2, so the loop passes back through frame 2
        // before restarting.
        frames.add(assets.loadTexture("projectiles/rocket/1/exhaust 1.png"));
        frames.add(assets.loadTexture("projectiles/rocket/1/exhaust 2.png"));
        frames.add(assets.loadTexture("projectiles/rocket/1/exhaust 3.png"));
        frames.add(assets.loadTexture("projectiles/rocket/1/exhaust 2.png"));

        Animation exhaustAnim = new Animation(StageIds.CODE_0, frames);
        exhaust.addFrame(exhaustAnim);
        exhaust.setCurrentFrame(exhaustAnim);

        frames.clear();

        rocket.setAttachment(exhaust);

        /*
            Launcher
         */
        WeaponSpawner launcher = new WeaponSpawner(30, rocket, 100);

        /*
            Main Kacusa pose
         */
        kacusaTrap = new Spawner(0, 0, KACUSA_SIZE, KACUSA_SIZE);

        frames.add(assets.loadTexture("traps/kacusa/1.png"));
        frames.add(assets.loadTexture("traps/kacusa/2.png"));

        Animation kacusaAnim = new Animation(StageIds.CODE_0, frames);
        kacusaTrap.addFrame(kacusaAnim);
        kacusaTrap.setCurrentFrame(kacusaAnim);

        frames.clear();

        kacusaTrap.setSpawnSource(launcher);
    }

    /**
     * The mortar keeps the 580:857 and 292:320 art ratios, so defaultSize 100 gives width about
     * 67.7 and height about 61.8.
     */
    public void buildMortar() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        final float WIDTH = Sizes.defaultSize * 580f / 857f,
                HEIGHT = WIDTH * 292f / 320f;

        MortarTrap mortar = new MortarTrap(0, 0, WIDTH, HEIGHT);
        // A controller must be set because MortarTrap.isReady reads the world state through it.
        mortar.setController(world);

        frames.add(assets.loadTexture("traps/mortar.png"));

        Animation sprite = new Animation(StageIds.CODE_0, frames);
        mortar.addFrame(sprite);
        mortar.setFrameById(StageIds.CODE_0);

        frames.clear();

        // The shell is a Mine built from weapon-factory projectile 13. It is resized to 40% of the
        // mortar width (about 27.1 here) and inset by a third of that on both axes.
        Weapon shellProto = WeaponFactory.getInstance().getProjectile(13);
        Mine shell = new Mine(shellProto);

        final float SHELL_SIZE = WIDTH * 0.4f;
        shell.resize(SHELL_SIZE, SHELL_SIZE);

        final float SHELL_MARGIN = SHELL_SIZE / 3f;
        shell.inset(SHELL_MARGIN, SHELL_MARGIN);

        // setShells wraps this slot in a new WeaponSlot, and each MortarTrap copy wraps the
        // prototype's slot once more through the same setter.
        mortar.setShells(new WeaponSlot<>(13, shell, 700));

        traps.put(61, mortar);
    }

    /**
     * The naval mine is a BoundedMover 3.5 units square, inset by a fifth on both axes, with one
     * static frame.
     */
    public void buildNavalMine() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        final float MINE_SIZE = Dimensions.unit * 3.5f,
                MINE_MARGIN = MINE_SIZE / 5f;

        BoundedMover navalMine = new BoundedMover(0, 0, MINE_SIZE, MINE_SIZE);
        navalMine.inset(MINE_MARGIN, MINE_MARGIN);

        frames.add(assets.loadTexture("traps/naval mine.png"));

        Animation animation = new Animation(StageIds.CODE_0, frames);
        navalMine.addFrame(animation);
        navalMine.setFrameById(StageIds.CODE_0);

        frames.clear();

        traps.put(57, navalMine);
    }

    /**
     * The saw is a one-size PathSprite spinning at 5 × Scale.factor. It is kept in sawTrap rather
     * than the map and copied by placeSaw.
     */
    public void buildSaw() {
        List<Texture> frames = new LinkedList<>();

        final float SAW_SIZE = Sizes.defaultSize;

        sawTrap = new PathSprite(0, 0, SAW_SIZE, SAW_SIZE);

        frames.add(AssetRegistry.getInstance().loadTexture("traps/saw.png"));
        Animation sawAnim = new Animation(StageIds.CODE_0, frames);
        sawTrap.addFrame(sawAnim);
        sawTrap.setFrameById(StageIds.CODE_0);

        frames.clear();

        sawTrap.setAngularSpeed(5f * Scale.factor);
    }

    /**
     * Mine height is 0.75 × Sizes.ratio units and the width keeps a 189:120 ratio. For example,
     * ratio 1 and unit 40 give height 30 and width about 47.3.
     */
    public void buildProximityMine() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        final float MINE_ZOOM = 0.75f * Sizes.ratio;
        final float MINE_SIZE = MINE_ZOOM * Dimensions.unit,
                WIDTH = (MINE_SIZE * 189f) / 120f,
                HEIGHT = MINE_SIZE;

        PathSprite mine = new FramedActor(0, 0, WIDTH, HEIGHT);

        frames.add(assets.loadTexture("traps/proximity mine/proximity mine.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine light.png"));

        // Idle alternates the plain and lit frames every 400.
        Animation idleAnim = new Animation(StageIds.CODE_0, frames);
        idleAnim.setFrameDuration(400);
        mine.addFrame(idleAnim);
        mine.setCurrentFrame(idleAnim);

        frames.clear();

        // CODE_13 alternates the plain and lit frames five times each, 10 frames at 80, which is
        // 800 in all.
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine light.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine light.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine light.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine light.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine.png"));
        frames.add(assets.loadTexture("traps/proximity mine/proximity mine light.png"));

        Animation triggerAnim = new Animation(StageIds.CODE_13, frames);
        triggerAnim.setFrameDuration(80);
        mine.addFrame(triggerAnim);

        frames.clear();

        ((Map) traps).put(58, mine);
    }

    /**
     * Same texture, size and spin as buildSaw, but built as a PlatformRider and stored under 55,
     * so createTrap can copy it.
     */
    public void buildSawBlade() {
        List<Texture> frames = new LinkedList<>();

        final float SAW_SIZE = Sizes.defaultSize;

        PathSprite blade = new PlatformRider(0, 0, SAW_SIZE, SAW_SIZE);

        frames.add(AssetRegistry.getInstance().loadTexture("traps/saw.png"));
        Animation sawAnim = new Animation(StageIds.CODE_0, frames);
        blade.addFrame(sawAnim);
        blade.setFrameById(StageIds.CODE_0);

        frames.clear();

        blade.setAngularSpeed(5f * Scale.factor);

        ((Map) traps).put(55, blade);
    }

    /**
     * The turret is 1883/1050 of the size wide, about 179.3 for size 100. It is inset by 830/1883
     * of that width, which equals 830/1050 of the size, about 79.
     */
    public void buildTurret() {
        AssetRegistry assets = AssetRegistry.getInstance();

        List<Texture> frames = new LinkedList<>();

        final float TURRET_SIZE = Sizes.defaultSize;
        final float TURRET_WIDTH = (1883f * TURRET_SIZE) / 1050f;

        Shooter2 turret = new Shooter2(0, 0, TURRET_WIDTH, TURRET_SIZE);

        final float TURRET_HEAD_MARGIN = (830f * TURRET_WIDTH) / 1883f;
        turret.inset(TURRET_HEAD_MARGIN, 0);
        turret.setController(world);

        frames.add(assets.loadTexture("traps/turret/turret pod.png"));

        Animation turretAnim = new Animation(StageIds.CODE_0, frames);
        turret.addFrame(turretAnim);
        turret.setFrameById(StageIds.CODE_0);

        frames.clear();

        // The barrel is a square launcher 1550/1050 of the size on each side, about 147.6 for size
        // 100.
        final float LAUNCHER_WIDTH = (1550f * TURRET_SIZE) / 1050f,
                LAUNCHER_HEIGHT = LAUNCHER_WIDTH;

        BaseActor launcher = new BaseActor(0, 0, LAUNCHER_WIDTH, LAUNCHER_HEIGHT);

        frames.add(assets.loadTexture("traps/turret/launcher.png"));

        turretAnim = new Animation(StageIds.CODE_0, frames);
        launcher.addFrame(turretAnim);
        launcher.setFrameById(StageIds.CODE_0);

        frames.clear();

        turret.setBarrel(launcher);

        // The bullet pool is a WeaponSlot over the factory rocket, built with the arguments 22 and
        // 2500 as given.
        Missile rocketProto = WeaponFactory.getInstance().getRocket();
        WeaponSlot<Missile> rockets = new WeaponSlot<>(22, rocketProto, 2500);
        turret.setBulletPool(rockets);

        traps.put(60, turret);
    }

    /**
     * Copies the prototype stored under id with the copy constructor that matches its type. It
     * then positions the copy and runs initStats on it, which MortarTrap needs for its Random and
     * launch offsets. An id with no case here returns null, including 54, 53 and 56. An id that
     * does have a case must have been passed to the constructor so its prototype exists.
     */
    public BaseCharacter createTrap(int id, float x, float y) {
        BaseCharacter proto = traps.get(id);
        BaseCharacter trap = null;

        switch (id) {
            case 21:
                trap = new Runner2((Runner2) proto);
                break;

            case 51:
                trap = new SegmentedCreature((SegmentedCreature) proto);
                break;

            case 52:
                trap = new PatrollingCreature((PatrollingCreature) proto);
                break;

            case 60:
                trap = new Shooter2((Shooter2) proto);
                break;

            case 59:
                trap = new SpawnerActor((SpawnerActor) proto);
                break;

            case 57:
                trap = new BoundedMover((BoundedMover) proto);
                break;

            case 61:
                trap = new MortarTrap((MortarTrap) proto);
                break;

            case 55:
                trap = new PlatformRider((PlatformRider) proto);
                break;

            case 58:
                // The FramedActor copy takes the prototype as stored, without a cast.
                trap = new FramedActor(proto);
                break;
        }

        if (trap != null) {
            trap.setPosition(x, y);
            trap.initStats();
        }

        return trap;
    }

    /**
     * The names the stages call createTrap by.
     */
    public BaseCharacter create(int id, float x, float y) {
        return createTrap(id, x, y);
    }

    /**
     * Another name for createTrap, with identical behaviour.
     */
    public BaseCharacter createByType(int id, float x, float y) {
        return createTrap(id, x, y);
    }

    /**
     * Like the other place methods, this copies a field prototype and positions it but does not
     * call initStats. buildTerrorist must have run, through id 56, before this is called.
     */
    public RoamingActor placeTerrorist(float x, float y) {
        RoamingActor trap = new RoamingActor(terroristTrap);
        trap.setPosition(x, y);
        return trap;
    }

    /**
     * Needs buildKacusa to have run through id 53. Each call returns a new Spawner copy of the
     * kacusa prototype.
     */
    public Spawner placeKacusa(float x, float y) {
        Spawner trap = new Spawner(kacusaTrap);
        trap.setPosition(x, y);
        return trap;
    }

    /**
     * Needs buildSaw to have run through id 54. Each call returns a new PathSprite copy of the saw
     * prototype.
     */
    public PathSprite placeSaw(float x, float y) {
        PathSprite trap = new PathSprite(sawTrap);
        trap.setPosition(x, y);
        return trap;
    }
}
