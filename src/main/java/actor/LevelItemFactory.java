/*
 * Creates the scenery and destructible objects placed in a level, each at a position the caller
 * gives. Nearly every create method follows one pattern. On its first call it loads textures
 * through the shared AssetRegistry, builds a prototype and stores it in a field, then returns a
 * copy made with the type's copy constructor. Later calls skip loading and only copy and
 * reposition the stored prototype. createCrate differs: it builds a fresh Drone every time.
 * Arguments such as the flashing lamp's fire flag or a lab item's color code shape only the
 * prototype, so they take effect only on the call that builds it.
 */
package actor;

import animation.Animation;
import app.core2.AssetRegistry;
import app.scene.LayeredSprite;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.WidgetGroup;
import config.Sizes;
import config.StageIds;
import display.Dimensions;
import display.Scale;
import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds level items. Each item is set up once as a prototype and every call
 * returns a positioned copy of it.
 */
public class LevelItemFactory {

    /**
     * Each field below holds the prototype built on the first call of its create method. It is
     * null until then, and nothing in this class sets it back to null.
     */
    private TextureWidget support;
    private TextureWidget vent;
    private Tank airConditioner;
    private Mount alarmLight;
    private ChildUnit barrel;
    private ChildUnit barrels1;
    private ChildUnit barrels2;
    private TextureWidget boiler;
    private TextureWidget brokenChamber;
    private TextureWidget craneHook;
    private TextureWidget electricBox;
    private ShadowedUnit fallingCrate;
    private PathSprite fan;
    private WidgetGroup hornetChamber;
    private TextureWidget locker;
    private LevelSprite steamPipe;
    // Prototypes indexed by lab item id - 1
    private List<TrailedUnit> labItems = new ArrayList<>();
    private TextureWidget labDoor;
    private LayeredSprite labMachine;
    private TextureWidget labMachine2;
    private TextureWidget labMachine3;
    private Turret2 lamp;
    private Turret2 flashingLamp;
    private PathSprite lightFan;
    private ChildUnit propaneTank;
    private WidgetGroup chamberRat;
    private TextureWidget screensTable;


    /**
     * Builds a new Drone on every call with no cached prototype, so each call reloads its textures
     * through the registry. The sprite is 1.6 default sizes square and gets a single-frame idle
     * animation plus a nine-frame explosion animation.
     */
    public Drone createCrate(float x, float y, int ammoType) {
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        Integer code = StageIds.IDLE;
        float spriteSize = Sizes.defaultSize * 1.6f;
        Drone crate =
                new Drone(x, y, spriteSize, spriteSize);
        // A third of the sprite size is passed to inset on both axes; with a sprite of 160 that is
        // about 53.3 each way.
        float r = spriteSize / 3;
        crate.inset(r, r);
        crate.setAmmo(ammoType);
        animation.add(assets.loadTexture("destructible items/crate/crate.png"));
        crate.addFrame(new Animation(code, animation));
        // The idle frame is selected before the explosion animation is added, so the crate starts
        // on its idle frame.
        crate.setFrameById(code);
        // The shared texture list is cleared between animations so the explosion frames do not
        // start with the idle texture.
        animation.clear();
        // Loads explosion frames 1 to 9 in order, giving a nine-texture animation.
        for (int i = 1; i <= 9; ++i)
            animation.add(assets.loadTexture("destructible items/crate/crate explosion " + i + ".png"));
        code = StageIds.EXPLODE;
        crate.addFrame(new Animation(code, animation));
        animation.clear();
        return crate;
    }

    /**
     * Support height is 1.4 times the screen height from Dimensions and its width a quarter of
     * that, so for a height of 1000 the support is 1400 tall and 350 wide.
     */
    public TextureWidget createSupport(float x, float y) {
        final float width, height;
        TextureWidget support;
        if (this.support != null) {
            support = new TextureWidget(this.support);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            height = Dimensions.height * 1.4f;
            width = height / 4;
            support = this.support =
                    new TextureWidget(0, 0, width,
                            height, assets.loadTexture("items/support.png"));
            // Even on the first call the caller gets a copy, never the stored prototype itself.
            support = new TextureWidget(support);
        }
        support.setPosition(x, y);
        return support;
    }

    /**
     * Vents are one default size square and are built the same way as supports.
     */
    public TextureWidget createVent(float x, float y) {
        TextureWidget vent;
        if (this.vent != null) {
            vent = new TextureWidget(this.vent);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            float spriteSize = Sizes.defaultSize;
            vent = this.vent =
                    new TextureWidget(0, 0, spriteSize,
                            spriteSize, assets.loadTexture("items/vent.png"));
            vent = new TextureWidget(vent);
        }
        vent.setPosition(x, y);
        return vent;
    }

    /**
     * Returns a copy of a cached Tank whose idle frame is the fan texture and whose shadow is the
     * air conditioner image, w by w, with w three quarters of the default size.
     */
    public Tank createAirConditioner(float x, float y) {
        Tank airConditioner;
        if (this.airConditioner != null) {
            airConditioner = new Tank(this.airConditioner);
            airConditioner.setPosition(x, y);
            return airConditioner;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        Integer code;
        float w = Sizes.defaultSize * .75f;
        code = StageIds.IDLE;
        // The prototype is made at the first call's position with zero width and height; only its
        // shadow tile carries a size, and the returned copy is repositioned anyway.
        this.airConditioner = new Tank(x, y, 0, 0);
        animation.add(assets.loadTexture("items/fan.png"));
        this.airConditioner.addFrame(new Animation(code, animation));
        this.airConditioner.setFrameById(code);
        animation.clear();
        TextureWidget tile = new TextureWidget(0, 0, w,
                w, assets.loadTexture("items/air conditioner.png"));
        this.airConditioner.setShadow(tile);
        airConditioner = new Tank(this.airConditioner);
        airConditioner.setPosition(x, y);
        return airConditioner;
    }

    /**
     * Builds a Mount whose base frame and rotating light child share one square size, twice the
     * default size.
     */
    public Mount createAlarmLight(float x, float y) {
        Mount alarmLight;
        if (this.alarmLight != null) {
            alarmLight = new Mount(this.alarmLight);
            alarmLight.setPosition(x, y);
            return alarmLight;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        PathSprite mount;
        List<Texture> animation = new LinkedList<>();
        Integer code;
        float w = Sizes.defaultSize * 2;
        alarmLight = this.alarmLight = new Mount(0, 0, w, w);
        // The IDLE id set here serves both the base frame and, further down, the light child's
        // frame.
        code = StageIds.IDLE;
        animation.add(
                assets.loadTexture("items/alarm light/base.png"));
        alarmLight.addFrame(new Animation(code, animation));
        alarmLight.setFrameById(code);
        animation.clear();
        mount = new PathSprite(0, 0, w, w);
        // The light turns at ten times Scale.base, against three times for the two fans.
        mount.setAngularSpeed(Scale.base * 10);
        animation.add(
                assets.loadTexture("items/alarm light/light.png"));
        mount.addFrame(new Animation(code, animation));
        mount.setFrameById(code);
        animation.clear();
        alarmLight.setChild(mount);
        // The copy is taken only after setChild, once the prototype is complete.
        alarmLight = new Mount(this.alarmLight);
        alarmLight.setPosition(x, y);
        return alarmLight;
    }

    /**
     * Builds a destructible barrel 0.45 default sizes square, with a fire animation as its head
     * sprite.
     */
    public ChildUnit createBarrel(float x, float y) {
        ChildUnit barrel;
        if (this.barrel != null) {
            barrel = new ChildUnit(this.barrel);
            barrel.setPosition(x, y);
            return barrel;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        float w = Sizes.defaultSize * .45f;
        Integer code;
        this.barrel = new ChildUnit(0, 0, w, w);
        // The horizontal inset is 15 percent of the width and the vertical inset zero; with w of
        // 45 that is 6.75.
        this.barrel.inset(w * 15 / 100.0f, 0);
        // Depth 3 is the value used by every fire-topped ChildUnit item in this class.
        this.barrel.setDepth(3);
        code = StageIds.IDLE;
        animation.add(
                assets.loadTexture("destructible items/barrel.png"));
        this.barrel.addFrame(new Animation(code, animation));
        this.barrel.setFrameById(code);
        animation.clear();
        // Fire is twice the barrel's width and keeps a 373 to 505 width-to-height ratio: for w of
        // 45 it is 90 wide and about 121.9 tall.
        float fireAnimationWidth = w * 2, height =
                fireAnimationWidth * 505.0f / 373;
        PathSprite fire = new PathSprite(0, 0, fireAnimationWidth, height);
        // The twelve fire frames are added three times over, so the one animation holds 36
        // textures that repeat the cycle.
        for (int j = 0; j < 3; ++j)
            for (int i = 1; i <= 12; ++i)
                animation.add(assets.
                        loadTexture("fire/1/" + i + ".png"));
        Animation animation1 = new Animation(StageIds.IDLE, animation);
        fire.addFrame(animation1);
        // setCurrentFrame takes the Animation object directly instead of looking it up by id.
        fire.setCurrentFrame(animation1);
        animation.clear();
        this.barrel.setHeadSprite(fire);
        barrel = new ChildUnit(this.barrel);
        barrel.setPosition(x, y);
        return barrel;
    }

    /**
     * Same scheme as the single barrel, but the body is 231 to 150 wider than tall and the fire is
     * sized from the height.
     */
    public ChildUnit createBarrels1(float x, float y) {
        ChildUnit barrels;
        if (this.barrels1 != null) {
            barrels = new ChildUnit(this.barrels1);
            barrels.setPosition(x, y);
            return barrels;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        // For w of 45 the width is 69.3.
        float w = Sizes.defaultSize * .45f, width = w * 231 / 150;
        Integer code;
        // Unlike the single barrel, no inset is applied.
        this.barrels1 = new ChildUnit(0, 0, width, w);
        this.barrels1.setDepth(3);
        code = StageIds.IDLE;
        animation.add(
                assets.loadTexture("destructible items/barrels 1.png"));
        this.barrels1.addFrame(new Animation(code, animation));
        this.barrels1.setFrameById(code);
        animation.clear();
        // Fire height is 1.2 times w and its width follows the 373 over 505 ratio: for w of 45 it
        // is 54 tall and about 39.9 wide.
        float fireAnimationHeight =
                w * 1.2f, fireAnimationWidth =
                fireAnimationHeight * 373.0f / 505;
        PathSprite fire =
                new PathSprite(0, 0, fireAnimationWidth, fireAnimationHeight);
        for (int j = 0; j < 3; ++j)
            for (int i = 1; i <= 12; ++i)
                animation.add(assets.loadTexture("fire/1/" + i + ".png"));
        Animation animation1 = new Animation(StageIds.IDLE, animation);
        fire.addFrame(animation1);
        fire.setCurrentFrame(animation1);
        animation.clear();
        this.barrels1.setHeadSprite(fire);
        barrels = new ChildUnit(this.barrels1);
        barrels.setPosition(x, y);
        return barrels;
    }

    /**
     * Matches createBarrels1 except for the body texture and the prototype field it fills.
     */
    public ChildUnit createBarrels2(float x, float y) {
        ChildUnit barrels;
        if (this.barrels2 != null) {
            barrels = new ChildUnit(this.barrels2);
            barrels.setPosition(x, y);
            return barrels;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        float w = Sizes.defaultSize * .45f, width = w * 231 / 150;
        Integer code;
        // The local is pointed at the prototype and configured through it, then reassigned to a
        // copy before returning.
        barrels = this.barrels2 = new ChildUnit(0, 0, width, w);
        barrels.setDepth(3);
        code = StageIds.IDLE;
        animation.add(
                assets.loadTexture("destructible items/barrels 2.png"));
        barrels.addFrame(new Animation(code, animation));
        barrels.setFrameById(code);
        animation.clear();
        float fireAnimationHeight =
                w * 1.2f, fireAnimationWidth =
                fireAnimationHeight * 373.0f / 505;
        PathSprite fire = new PathSprite(0, 0, fireAnimationWidth,
                fireAnimationHeight);
        for (int j = 0; j < 3; ++j)
            for (int i = 1; i <= 12; ++i)
                animation.add(assets.loadTexture("fire/1/" + i + ".png"));
        Animation animation1 = new Animation(StageIds.IDLE, animation);
        fire.addFrame(animation1);
        fire.setCurrentFrame(animation1);
        animation.clear();
        barrels.setHeadSprite(fire);
        barrels = new ChildUnit(this.barrels2);
        barrels.setPosition(x, y);
        return barrels;
    }

    /**
     * Boiler height is 2.5 default sizes and its width 437/480 of that; with a height of 250 the
     * width is about 227.6.
     */
    public TextureWidget createBoiler(float x, float y) {
        TextureWidget boiler;
        if (this.boiler != null) {
            boiler = new TextureWidget(this.boiler);
            boiler.setPosition(x, y);
            return boiler;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = Sizes.defaultSize * 2.5f, w = h * 437 / 480;
        boiler = this.boiler = new TextureWidget(0, 0, w, h,
                assets.loadTexture("items/lab/boiler.png"));
        boiler = new TextureWidget(this.boiler);
        boiler.setPosition(x, y);
        return boiler;
    }

    /**
     * Sized from the tile size rather than the default size: 8.5 tiles tall and 235/550 as wide,
     * the same box as the hornet and rat chambers.
     */
    public TextureWidget createBrokenChamber(float x, float y) {
        TextureWidget brokenChamber;
        if (this.brokenChamber != null) {
            brokenChamber = new TextureWidget(this.brokenChamber);
            brokenChamber.setPosition(x, y);
            return brokenChamber;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = Dimensions.tileSize * 8.5f, w = h * 235 / 550;
        brokenChamber =
                this.brokenChamber = new TextureWidget(0, 0, w, h,
                        assets.loadTexture("items/lab/broken chamber " +
                                "2.png"));
        brokenChamber = new TextureWidget(this.brokenChamber);
        brokenChamber.setPosition(x, y);
        return brokenChamber;
    }

    /**
     * Only the horizontal position comes from the caller. The prototype is built with y set to
     * Dimensions.height minus the hook height.
     */
    public TextureWidget createCraneHook(float x) {
        final float height, width;
        TextureWidget hook;
        if (craneHook != null) {
            hook = new TextureWidget(craneHook);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            height = Sizes.defaultSize;
            // Width is 35/150 of the height, so a hook 150 tall is 35 wide.
            width = height * 35 / 150;
            hook =
                    craneHook =
                            new TextureWidget(0,
                                    Dimensions.height - height, width,
                                    height, assets.loadTexture("items/crane " +
                                    "hook.png"));
            hook = new TextureWidget(craneHook);
        }
        // Uses setX rather than setPosition, so the copy's y is left as the copy constructor
        // produced it.
        hook.setX(x);
        return hook;
    }

    /**
     * Height is three quarters of the default size and width 200/175 of the height.
     */
    public TextureWidget createElectricBox(float x, float y) {
        TextureWidget electricBox;
        if (this.electricBox != null) {
            electricBox = new TextureWidget(this.electricBox);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            float h = Sizes.defaultSize * .75f, w = h * 200 / 175;
            electricBox = this.electricBox =
                    new TextureWidget(0, 0, w, h,
                            assets.loadTexture(
                                    "items/electric.png"));
            electricBox = new TextureWidget(this.electricBox);
        }
        electricBox.setPosition(x, y);
        return electricBox;
    }

    /**
     * Returns a ShadowedUnit crate 1.5 default sizes square, with a rope widget of the same square
     * size attached through setRope.
     */
    public ShadowedUnit createFallingCrate(float x, float y) {
        final float spriteSize;
        ShadowedUnit fallingCrate;
        if (this.fallingCrate != null) {
            fallingCrate = new ShadowedUnit(this.fallingCrate);
            fallingCrate.setPosition(x, y);
            return fallingCrate;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        spriteSize = Sizes.defaultSize * 1.5f;
        ShadowedUnit crate =
                this.fallingCrate = new ShadowedUnit(0, 0, spriteSize,
                        spriteSize);
        // Insets by a fifth of the sprite size on each axis, a smaller share than the plain
        // crate's third.
        float r = spriteSize * .2f;
        crate.inset(r, r);
        Integer code = StageIds.IDLE;
        animation.add(assets.loadTexture("items/falling crate.png"));
        crate.addFrame(new Animation(code, animation));
        crate.setFrameById(code);
        animation.clear();
        TextureWidget rope =
                new TextureWidget(0, 0, spriteSize,
                        spriteSize, assets.loadTexture("items/rope.png"));
        crate.setRope(rope);
        fallingCrate = new ShadowedUnit(this.fallingCrate);
        fallingCrate.setPosition(x, y);
        return fallingCrate;
    }

    /**
     * The fan is 6 tiles square and spins at three times Scale.base.
     */
    public PathSprite createFan(float x, float y) {
        PathSprite fan;
        if (this.fan != null) {
            fan = new PathSprite(this.fan);
            fan.setPosition(x, y);
            return fan;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        float a = Dimensions.tileSize * 6;
        fan = this.fan = new PathSprite(0, 0, a, a);
        animation.add(assets.loadTexture("items/fan.png"));
        // Uses the literal id 0 instead of StageIds.IDLE; the id passed to setFrameById matches
        // the one given to addFrame.
        this.fan.addFrame(new Animation(0, animation));
        this.fan.setFrameById(0);
        this.fan.setAngularSpeed(Scale.base * 3);
        fan = new PathSprite(this.fan);
        fan.setPosition(x, y);
        return fan;
    }

    /**
     * Declared as returning TextureWidget, which compiles only because WidgetGroup is a
     * TextureWidget subtype, so callers need a cast to reach the group's API. The group's own
     * texture is the chamber liquid, with the hornet image and then the chamber 2 image added as
     * same-sized children in that order.
     */
    public TextureWidget createHornetChamber(float x, float y) {
        WidgetGroup hornetChamber;
        if (this.hornetChamber != null) {
            hornetChamber = new WidgetGroup(this.hornetChamber);
            hornetChamber.setPosition(x, y);
            return hornetChamber;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = 8.5f * Dimensions.tileSize, w = h * 235 / 550;
        hornetChamber = this.hornetChamber = new WidgetGroup(0, 0, w, h,
                assets.loadTexture("items/lab/chamber liquid.png"));
        hornetChamber.addChild(new TextureWidget(0, 0, w, h,
                assets.loadTexture("items/lab/chamber hornet.png")));
        hornetChamber.addChild(new TextureWidget(0, 0, w, h,
                assets.loadTexture("items/lab/chamber 2.png")));
        hornetChamber = new WidgetGroup(this.hornetChamber);
        hornetChamber.setPosition(x, y);
        return hornetChamber;
    }

    /**
     * Width is 150/367 of a one-default-size height, so a locker 367 tall is 150 wide.
     */
    public TextureWidget createLocker(float x, float y) {
        TextureWidget locker;
        if (this.locker != null) {
            locker = new TextureWidget(this.locker);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            float h = Sizes.defaultSize, w = h * 150 / 367;
            locker = this.locker =
                    new TextureWidget(0, 0, w, h,
                            assets.loadTexture("items/locker closed.png"));
            locker = new TextureWidget(this.locker);
        }
        locker.setPosition(x, y);
        return locker;
    }

    /**
     * Height is 1.1 default sizes and width 428/380 of that.
     */
    public TextureWidget createLabDoor(float x, float y) {
        TextureWidget labDoor;
        if (this.labDoor != null) {
            labDoor = new TextureWidget(this.labDoor);
            labDoor.setPosition(x, y);
            return labDoor;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = Sizes.defaultSize * 1.1f, w = h * 428 / 380;
        labDoor = this.labDoor = new TextureWidget(0, 0, w, h,
                assets.loadTexture("items/lab door.png"));
        labDoor = new TextureWidget(this.labDoor);
        labDoor.setPosition(x, y);
        return labDoor;
    }

    /**
     * Returns a TrailedUnit typed as ChildUnit, keeping one prototype per id. id must be at least
     * 1 because it indexes the list as id - 1, and an id of 0 makes get(-1) throw. colorCode picks
     * the overlay texture and the unit type only on the call that builds that id's prototype, so
     * later calls with the same id return copies carrying the first color, whatever code they
     * pass.
     */
    public ChildUnit createLabItem(float x, float y, int id, int colorCode) {
        TrailedUnit labItem;
        // The size check runs first so ids beyond the list never reach get, and the null check
        // covers padding slots left when a higher id was built earlier.
        if (labItems.size() > id - 1 && labItems.get(id - 1) != null) {
            labItem = new TrailedUnit(labItems.get(id - 1));
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            List<Texture> animation = new LinkedList<>();
            Integer code;
            // Item 1 is 126/150 as wide as it is tall and every other id 82/150; with h of 50 that
            // is 42 or about 27.3.
            float h = Sizes.defaultSize / 2, w = ((id == 1) ? 126 : 82) * h /
                    150;
            labItem = new TrailedUnit(0, 0, w, h);
            labItem.setUnitType(colorCode);
            code = StageIds.IDLE;
            animation.add(assets.
                    loadTexture("destructible items/lab item " + id + ".png"));
            labItem.addFrame(new Animation(code, animation));
            labItem.setFrameById(code);
            animation.clear();
            // The overlay's file name appends the color code to the item's name, and the overlay
            // is set as the trail at the same size as the body.
            TextureWidget color = new TextureWidget(0,
                    0, w, h, assets.
                    loadTexture("destructible items/lab item " + id + " " + colorCode + ".png"));
            labItem.setTrail(color);
            // Store the prototype at its id's slot so later lookups find it
            while (labItems.size() < id) {
                labItems.add(null);
            }
            labItems.set(id - 1, labItem);
            labItem = new TrailedUnit(labItem);
        }
        labItem.setPosition(x, y);
        return labItem;
    }

    /**
     * A three-frame graph animation is the sprite's idle frame, and the machine body is attached
     * as its shadow with setShadowFirst(true). The machine is 1.2 default sizes tall and 141/250
     * as wide.
     */
    public LayeredSprite createLabMachine(float x, float y) {
        LayeredSprite labMachine;
        if (this.labMachine != null) {
            labMachine = new LayeredSprite(this.labMachine);
            labMachine.setPosition(x, y);
            return labMachine;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        Integer code;
        float h = Sizes.defaultSize * 1.2f, w = h * 141 / 250;
        labMachine = this.labMachine = new LayeredSprite(0, 0, w, h);
        code = StageIds.IDLE;
        animation.add(assets.loadTexture("items/lab/lab machine/graph 1.png"));
        animation.add(assets.loadTexture("items/lab/lab machine/graph 2.png"));
        animation.add(assets.loadTexture("items/lab/lab machine/graph 3.png"));
        Animation animation1 = new Animation(code, animation);
        labMachine.addFrame(animation1);
        labMachine.setFrameById(code);
        animation.clear();
        TextureWidget tile = new TextureWidget(0, 0, w,
                h, assets.
                loadTexture("items/lab/lab machine/machine.png"));
        labMachine.setShadow(tile);
        labMachine.setShadowFirst(true);
        labMachine = new LayeredSprite(this.labMachine);
        labMachine.setPosition(x, y);
        return labMachine;
    }

    /**
     * Width is 330/300 of a height of 1.1 default sizes, which works out to 1.21 default sizes.
     */
    public TextureWidget createLabMachine2(float x, float y) {
        TextureWidget labMachine2;
        if (this.labMachine2 != null) {
            labMachine2 = new TextureWidget(this.labMachine2);
            labMachine2.setPosition(x, y);
            return labMachine2;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = Sizes.defaultSize * 1.1f, w = h * 330 / 300;
        labMachine2 =
                this.labMachine2 = new TextureWidget(0, 0, w, h,
                        assets.loadTexture("items/lab/lab machine 2.png"));
        labMachine2 = new TextureWidget(this.labMachine2);
        labMachine2.setPosition(x, y);
        return labMachine2;
    }

    /**
     * The machine is 2.5 default sizes tall and 207/400 as wide.
     */
    public TextureWidget createLabMachine3(float x, float y) {
        TextureWidget labMachine3;
        if (this.labMachine3 != null) {
            labMachine3 = new TextureWidget(this.labMachine3);
            labMachine3.setPosition(x, y);
            return labMachine3;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = Sizes.defaultSize * 2.5f, w = h * 207 / 400;
        labMachine3 =
                this.labMachine3 = new TextureWidget(0, 0, w, h,
                        assets.loadTexture("items/lab/lab machine 3.png"));
        labMachine3 = new TextureWidget(this.labMachine3);
        labMachine3.setPosition(x, y);
        return labMachine3;
    }

    /**
     * Builds a Turret2 with an idle lamp frame, a DESTROYED frame and the light widget as its
     * barrel, in mode 1. h is half a default size and w is 456/180 of h.
     */
    public Turret2 createLamp(float x, float y) {
        Turret2 lamp;
        if (this.lamp != null) {
            lamp = new Turret2(this.lamp);
            lamp.setPosition(x, y);
            return lamp;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        Integer code;
        float h = Sizes.defaultSize / 2, w = h * 456 / 180;
        lamp = this.lamp = new Turret2(0, 0, w, h);
        // Insets by a third of the width and 40 percent of the height.
        lamp.inset(w / 3, h * .4f);
        code = StageIds.IDLE;
        animation.add(assets.loadTexture("destructible items/lamp.png"));
        lamp.addFrame(new Animation(code, animation));
        lamp.setFrameById(code);
        animation.clear();
        animation.add(assets.loadTexture(
                "destructible items/lamp destroyed.png"));
        // The destroyed frame is added but not selected, so lamps start on the idle frame.
        lamp.addFrame(new Animation(StageIds.DESTROYED, animation));
        // The light is 90 percent of the lamp width and 603/456 of it tall, so for w of 456 it is
        // about 410 by 603.
        TextureWidget bullet =
                new TextureWidget(0, 0, .90f * w,
                        w * 603 / 456, assets.loadTexture(
                                "destructible items/light.png"));
        lamp.setBarrel(bullet);
        lamp.setMode(1);
        lamp = new Turret2(this.lamp);
        lamp.setPosition(x, y);
        return lamp;
    }

    /**
     * Shares the lamp's size and inset but uses mode 2 and a light w wide and 180/310 of w tall.
     * fire is read only on the building call. When true, the prototype gets an idle and FLICKER
     * animation pair with firing on; when false, a single idle frame with firing off. Later calls
     * copy that prototype whatever flags they pass.
     */
    public Turret2 createFlashingLamp(float x, float y, boolean fire,
                                      boolean fire2) {
        Turret2 fLamp;
        if (flashingLamp != null) {
            fLamp = new Turret2(flashingLamp);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            List<Texture> animation = new LinkedList<>();
            Integer code;
            float h = Sizes.defaultSize / 2, w = h * 456 / 180;
            fLamp = flashingLamp = new Turret2(0, 0, w, h);
            fLamp.inset(w / 3, h * .4f);
            // The lit texture is added before the branch, so in the fire branch the idle animation
            // holds it twice.
            animation.add(assets.loadTexture("destructible items/lamp 2.png"));
            if (fire) {
                animation.add(assets.loadTexture("destructible items/lamp 2" +
                        ".png"));
                code = StageIds.IDLE;
                Animation animation1 = new Animation(code, animation);
                // The idle animation gets a duration of 5000, against 75 for the flicker animation
                // below.
                animation1.setDuration(5000);
                fLamp.addFrame(animation1);
                // Selected by object; the FLICKER animation is only registered, never made current
                // here.
                fLamp.setCurrentFrame(animation1);
                animation.clear();
                // Seven frames alternating lit and off, starting and ending lit.
                animation.add(assets.loadTexture("destructible items/lamp 2" +
                        ".png"));
                animation.add(assets.loadTexture("destructible items/lamp 2 " +
                        "off.png"));
                animation.add(assets.loadTexture("destructible items/lamp 2" +
                        ".png"));
                animation.add(assets.loadTexture("destructible items/lamp 2 " +
                        "off.png"));
                animation.add(assets.loadTexture("destructible items/lamp 2" +
                        ".png"));
                animation.add(assets.loadTexture("destructible items/lamp 2 " +
                        "off.png"));
                animation.add(assets.loadTexture("destructible items/lamp 2" +
                        ".png"));
                code = StageIds.FLICKER;
                animation1 = new Animation(code, animation);
                animation1.setDuration(75);
                fLamp.addFrame(animation1);
                animation.clear();
            } else {
                code = StageIds.IDLE;
                fLamp.addFrame(new Animation(code, animation));
                fLamp.setFrameById(code);
            }
            animation.clear();
            // For w of 310 the light is 310 by 180.
            TextureWidget bullet =
                    new TextureWidget(0, 0, w,
                            w * 180 / 310, assets.loadTexture(
                                    "destructible items/light.png"));
            fLamp.setBarrel(bullet);
            fLamp.setMode(2);
            // Firing is set from the same flag that chose the animations.
            fLamp.setFiring(fire);
            fLamp = new Turret2(flashingLamp);
        }
        fLamp.setPosition(x, y);
        return fLamp;
    }

    /**
     * The light fan is 8.5 tiles square, larger than the 6-tile fan, turns at the same angular
     * speed, and uses StageIds.IDLE for its frame.
     */
    public PathSprite createLightFan(float x, float y) {
        PathSprite fan;
        if (this.lightFan != null) {
            fan = new PathSprite(this.lightFan);
            fan.setPosition(x, y);
            return fan;
        }
        List<Texture> animation = new LinkedList<>();
        Integer code;
        float a = Dimensions.tileSize * 8.5f;
        fan = this.lightFan = new PathSprite(0, 0, a, a);
        fan.setAngularSpeed(Scale.base * 3);
        code = StageIds.IDLE;
        animation.add(AssetRegistry.getInstance().loadTexture(
                "items/light fan.png"));
        fan.addFrame(new Animation(code, animation));
        fan.setFrameById(code);
        animation.clear();
        fan = new PathSprite(this.lightFan);
        fan.setPosition(x, y);
        return fan;
    }

    /**
     * Same fire-headed scheme as the barrel, with a tank 0.85 default sizes tall and 44/150 as
     * wide, and fire twice that width at the 505/373 height ratio.
     */
    public ChildUnit createPropaneTank(float x, float y) {
        ChildUnit pTank;
        if (this.propaneTank != null) {
            pTank = new ChildUnit(this.propaneTank);
            pTank.setPosition(x, y);
            return pTank;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        Integer code;
        // For h of 85, w is about 24.9 and the fire about 49.9 wide by 67.5 tall.
        float h = Sizes.defaultSize * .85f, w = h * 44 / 150;
        pTank = this.propaneTank = new ChildUnit(0, 0, w, h);
        pTank.setDepth(3);
        code = StageIds.IDLE;
        animation.add(
                assets.loadTexture("destructible items/propane tank.png"));
        pTank.addFrame(new Animation(code, animation));
        pTank.setFrameById(code);
        animation.clear();
        float fireAnimationWidth = w * 2, height =
                fireAnimationWidth * 505.0f / 373;
        PathSprite fire = new PathSprite(0, 0, fireAnimationWidth, height);
        for (int j = 0; j < 3; ++j)
            for (int i = 1; i <= 12; ++i)
                animation.add(assets.loadTexture("fire/1/" + i + ".png"));
        Animation animation1 = new Animation(StageIds.IDLE, animation);
        fire.addFrame(animation1);
        fire.setCurrentFrame(animation1);
        animation.clear();
        pTank.setHeadSprite(fire);
        pTank = new ChildUnit(this.propaneTank);
        pTank.setPosition(x, y);
        return pTank;
    }

    /**
     * Same layout as the hornet chamber with the rat image as the middle child. Both share the
     * liquid base and the chamber 2 texture but keep separate prototypes.
     */
    public TextureWidget createChamberRat(float x, float y) {
        WidgetGroup chamberRat;
        if (this.chamberRat != null) {
            chamberRat = new WidgetGroup(this.chamberRat);
            chamberRat.setPosition(x, y);
            return chamberRat;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        float h = 8.5f * Dimensions.tileSize, w = h * 235 / 550;
        chamberRat = this.chamberRat = new WidgetGroup(0, 0, w, h,
                assets.loadTexture("items/lab/chamber liquid.png"));
        chamberRat.addChild(new TextureWidget(0, 0, w,
                h, assets.loadTexture("items/lab/chamber rat.png")));
        chamberRat.addChild(new TextureWidget(0, 0, w, h,
                assets.loadTexture("items/lab/chamber 2.png")));
        chamberRat = new WidgetGroup(this.chamberRat);
        chamberRat.setPosition(x, y);
        return chamberRat;
    }

    /**
     * The table is 0.7 default sizes tall and 610/300 as wide, about 2.03 times its height.
     */
    public TextureWidget createScreensTable(float x, float y) {
        TextureWidget sTable;
        if (this.screensTable != null) {
            sTable = new TextureWidget(this.screensTable);
        } else {
            AssetRegistry assets = AssetRegistry.getInstance();
            float h = Sizes.defaultSize * .7f, w = h * 610 / 300;
            sTable = this.screensTable =
                    new TextureWidget(0, 0, w, h,
                            assets.loadTexture("items/lab/screens table.png"));
            sTable = new TextureWidget(this.screensTable);
        }
        sTable.setPosition(x, y);
        return sTable;
    }

    /**
     * level is applied to every copy after positioning, so unlike the shaping arguments elsewhere
     * it can differ on each call.
     */
    public LevelSprite createSteamPipe(float x, float y, int level) {
        LevelSprite steamPipe;
        if (this.steamPipe != null) {
            steamPipe = new LevelSprite(this.steamPipe);
            steamPipe.setPosition(x, y);
            steamPipe.setLevel(level);
            return steamPipe;
        }
        AssetRegistry assets = AssetRegistry.getInstance();
        List<Texture> animation = new LinkedList<>();
        float h = Dimensions.tileSize * 8.5f, w = h * 498 / 450;
        // The prototype is built at the first call's position, not the origin; the returned copy
        // is still repositioned.
        steamPipe = this.steamPipe = new LevelSprite(x, y, w, h);
        // Twenty steam frames form the idle animation, and the pipe image becomes the shadow at
        // the same 8.5-tile height and 498/450 width.
        for (int i = 1; i <= 20; ++i)
            animation.add(assets.loadTexture("effects/steam/" + i + ".png"));
        Animation animation1 = new Animation(StageIds.IDLE, animation);
        steamPipe.addFrame(animation1);
        steamPipe.setCurrentFrame(animation1);
        TextureWidget pipe = new TextureWidget(0, 0, w,
                h, assets.
                loadTexture("backgrounds/pipe.png"));
        steamPipe.setShadow(pipe);
        steamPipe = new LevelSprite(this.steamPipe);
        steamPipe.setPosition(x, y);
        steamPipe.setLevel(level);
        return steamPipe;
    }

}
