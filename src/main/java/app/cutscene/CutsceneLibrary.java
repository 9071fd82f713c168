/*
 * Builds the picture sequences for cutscenes: sceneFor maps a level name to one of the frame-list
 * builders and wraps the list in an ItemStrip with a shared transition delay. Every builder
 * fetches the AssetRegistry singleton, loads each picture by path and sizes it to the common frame
 * height, with a width scaled from the picture's own proportions, so all frames sit in the same
 * vertical band. Some frames are WidgetGroups that carry a second texture of the same size and
 * position as a child. The static constants fix height, vertical position and delay for every
 * scene.
 */
package app.cutscene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core2.AssetRegistry;
import display.Dimensions;
import app.scene.TextureWidget;
import app.scene.WidgetGroup;

public class CutsceneLibrary {

	/**
	 * Every frame is this tall, and every width below is derived from it, so changing it rescales
	 * all cutscene pictures while keeping their proportions.
	 */
	private static final float frameHeight = Dimensions.unit * 6;
	
	/**
	 * Centres the band vertically by splitting the spare screen height equally above and below; if
	 * the screen were 20 units tall, the 6-unit band would start at (20 - 6) / 2 = 7 units.
	 */
	private static final float frameY = (Dimensions.screenHeight - frameHeight) / 2;
	
	/**
	 * A third of one unit, passed unchanged to every ItemStrip that sceneFor builds, so all scenes
	 * share the same value.
	 */
	private static final float transitionDelay = Dimensions.unit / 3;

	/**
	 * Picks the builder by exact, case-sensitive string match and builds a new strip with freshly
	 * created widgets on each call. A null levelName throws NullPointerException at the first
	 * equals call. Builder names do not always echo the level name: "Office" yields
	 * hoursEarlierFrames, "Lab Explosion" yields henchmanTalkingFrames and "Basement" yields
	 * explosionEscapeFrames, so go by this chain rather than the method names when adding or
	 * moving a level.
	 */
	public static ItemStrip sceneFor(String levelName) {
		ItemStrip scene;
		if (levelName.equals("Intro")) {
			scene = new ItemStrip(CutsceneLibrary.introFrames(), transitionDelay);
		} else if (levelName.equals("Office")) {
			scene = new ItemStrip(CutsceneLibrary.hoursEarlierFrames(), transitionDelay);
		} else if (levelName.equals("Road to rooftop")) {
			scene = new ItemStrip(CutsceneLibrary.roadToRooftopFrames(), transitionDelay);
		} else if (levelName.equals("Rooftop")) {
			scene = new ItemStrip(CutsceneLibrary.rooftopFrames(), transitionDelay);
		} else if (levelName.equals("Helicopter Boss")) {
			scene = new ItemStrip(CutsceneLibrary.radioTowerFrames(), transitionDelay);
		} else if (levelName.equals("Rooftop Hallway")) {
			scene = new ItemStrip(CutsceneLibrary.rooftopHallwayFrames(), transitionDelay);
		} else if (levelName.equals("Air Vent Centipede")) {
			scene = new ItemStrip(CutsceneLibrary.watchmanClimbingFrames(), transitionDelay);
		} else if (levelName.equals("Centipede Boss")) {
			scene = new ItemStrip(CutsceneLibrary.centipedeChaseFrames(), transitionDelay);
		} else if (levelName.equals("Basement Cave")) {
			scene = new ItemStrip(CutsceneLibrary.basementCaveFrames(), transitionDelay);
		} else if (levelName.equals("Diving")) {
			scene = new ItemStrip(CutsceneLibrary.divingFrames(), transitionDelay);
		} else if (levelName.equals("Underwater Lab")) {
			scene = new ItemStrip(CutsceneLibrary.underwaterLabFrames(), transitionDelay);
		} else if (levelName.equals("Escort 1")) {
			scene = new ItemStrip(CutsceneLibrary.escortOneFrames(), transitionDelay);
		} else if (levelName.equals("Escort 2")) {
			scene = new ItemStrip(CutsceneLibrary.pierreRunningFrames(), transitionDelay);
		} else if (levelName.equals("Shark Boss")) {
			scene = new ItemStrip(CutsceneLibrary.sharkBossFrames(), transitionDelay);
		} else if (levelName.equals("Construction 2")) {
			scene = new ItemStrip(CutsceneLibrary.submarineTunnelFrames(), transitionDelay);
		} else if (levelName.equals("Lab")) {
			scene = new ItemStrip(CutsceneLibrary.labFrames(), transitionDelay);
		} else if (levelName.equals("Air Vent")) {
			scene = new ItemStrip(CutsceneLibrary.airDuctFrames(), transitionDelay);
		} else if (levelName.equals("Spiker Boss")) {
			scene = new ItemStrip(CutsceneLibrary.spikerBossFrames(), transitionDelay);
		} else if (levelName.equals("Lab Explosion")) {
			scene = new ItemStrip(CutsceneLibrary.henchmanTalkingFrames(), transitionDelay);
		} else if (levelName.equals("Basement")) {
			scene = new ItemStrip(CutsceneLibrary.explosionEscapeFrames(), transitionDelay);
		} else if (levelName.equals("Henchman Boss")) {
			scene = new ItemStrip(CutsceneLibrary.henchmanIntroFrames(), transitionDelay);
		} else if (levelName.equals("Car")) {
			scene = new ItemStrip(CutsceneLibrary.tomTalkingFrames(), transitionDelay);
		} else if (levelName.equals("Last Hallway")) {
			scene = new ItemStrip(CutsceneLibrary.loadingMutagenFrames(), transitionDelay);
		} else if (levelName.equals("Final Boss")) {
			scene = new ItemStrip(CutsceneLibrary.chryslerFinalFrames(), transitionDelay);
		} else {
			scene = new ItemStrip(CutsceneLibrary.introFrames(), transitionDelay);
		}
		return scene;
	}

	/**
	 * Three plain frames at x 0 and the shared frameY. Each width is frameHeight times the
	 * picture's width over its height; for the first, 540/360 = 1.5, so a 6-unit frame height
	 * gives a width of 9 units.
	 */
	public static List<TextureWidget> explosionEscapeFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		
		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 540f/360f, frameHeight, loader.loadTexture("cutscenes/explosion escape 1.png"));
		TextureWidget b = new TextureWidget(0, frameY, frameHeight * 398f/360f, frameHeight, loader.loadTexture("cutscenes/explosion escape 2.png"));
		TextureWidget c = new TextureWidget(0, frameY, frameHeight * 410f/360f, frameHeight, loader.loadTexture("cutscenes/explosion escape 3.png"));
		
		// Copying into an ArrayList gives callers a resizable list; the list from Arrays.asList
		// alone has a fixed size and rejects add and remove.
		return new ArrayList<>(Arrays.asList(a, b, c));
	}

	/**
	 * A single-frame scene; it still returns a list so that every builder has the same return type
	 * for the ItemStrip constructor.
	 */
	public static List<TextureWidget> airDuctFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 567f/350f, frameHeight, loader.loadTexture("cutscenes/air duct.png"));

		return new ArrayList<>(Arrays.asList(a));
	}

	public static List<TextureWidget> watchmanClimbingFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 262f/280f, frameHeight, loader.loadTexture("cutscenes/watchman climbing.png"));
		TextureWidget b = new TextureWidget(0, frameY, frameHeight * 325f/280f, frameHeight, loader.loadTexture("cutscenes/watchman in airduct.png"));
		// This picture uses a different base height, 570/420 ≈ 1.36, so its width is about 8.1
		// units at a 6-unit frame height.
		TextureWidget c = new TextureWidget(0, frameY, frameHeight * 570f/420f, frameHeight, loader.loadTexture("cutscenes/centipede encounter.png"));

		return new ArrayList<>(Arrays.asList(a,b,c));
	}

	/**
	 * Protected rather than public, so only code in this package or in subclasses can call it
	 * directly; sceneFor reaches it for "Car". The first two frames are WidgetGroups whose child
	 * has the same position and size as the group, so both textures cover one rectangle.
	 */
	protected static List<TextureWidget> tomTalkingFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		// Computed once and reused for each group and its child; giving a child a different width
		// would misalign the two layers.
		float width = frameHeight * 373f/280f;

		WidgetGroup a = new WidgetGroup(0, frameY, width,
				frameHeight, loader.loadTexture("cutscenes/tom talking.png"));
		a.addChild(new TextureWidget(0, frameY, width,
				frameHeight, loader.loadTexture("cutscenes/far side.png")));

		WidgetGroup b = new WidgetGroup(0, frameY, width,
				frameHeight, loader.loadTexture("cutscenes/pierre talking.png"));
		b.addChild(new TextureWidget(0, frameY, width,
				frameHeight, loader.loadTexture("cutscenes/on my way.png")));

		// The closing frame is a plain widget with its own ratio, 676/480 ≈ 1.41.
		TextureWidget c =new TextureWidget(0, frameY, frameHeight * 676f/480f,
				frameHeight, loader.loadTexture("cutscenes/car.png"));

		return new ArrayList<>(Arrays.asList(a, b, c));
	}

	/**
	 * Protected; sceneFor uses it for "Last Hallway". The first frame is 596/300 ≈ 1.99 times as
	 * wide as it is tall, about 11.9 units at a 6-unit frame height.
	 */
	protected static List<TextureWidget> loadingMutagenFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 596f/300f,
				frameHeight, loader.loadTexture("cutscenes/robbers loading mutagen into truck.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 423f/280f,
				frameHeight, loader.loadTexture("cutscenes/car through wall.png"));

		return new ArrayList<>(Arrays.asList(a,b));
	}

	/**
	 * Used for "Centipede Boss"; the two pictures have different base heights, 360 and 320, so
	 * each ratio is taken against its own height.
	 */
	public static List<TextureWidget> centipedeChaseFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 459f/360f, frameHeight, loader.loadTexture("cutscenes/centipede chasing watchman.png"));
		TextureWidget b = new TextureWidget(0, frameY, frameHeight * 437f/320f, frameHeight, loader.loadTexture("cutscenes/watchman landing.png"));
		return new ArrayList<>(Arrays.asList(a, b));
	}

	/**
	 * Protected; sceneFor uses it for "Final Boss". Six plain frames returned in order a to f.
	 */
	protected static List<TextureWidget> chryslerFinalFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 354f/300f, frameHeight, loader.loadTexture("cutscenes/watchman chasing chrysler.png"));
		TextureWidget b = new TextureWidget(0, frameY, frameHeight * 426f/280f, frameHeight,
				loader.loadTexture("cutscenes/watchman shooting chrysler.png"));
		TextureWidget c =new TextureWidget(0, frameY, frameHeight * 359f/320f, frameHeight, loader.loadTexture("cutscenes/chrysler falling.png"));
		TextureWidget d =new TextureWidget(0, frameY, frameHeight * 354f/280f, frameHeight,
				loader.loadTexture("cutscenes/chrysler falling into mutagen.png"));
		TextureWidget e =new TextureWidget(0, frameY, frameHeight * 375f/280f, frameHeight,
				loader.loadTexture("cutscenes/chrysler mutating.png"));
		TextureWidget f =new TextureWidget(0, frameY, frameHeight * 420f/280f, frameHeight,
				loader.loadTexture("cutscenes/final encounter.png"));

		return new ArrayList<>(Arrays.asList(a, b, c, d, e, f));
	}

	/**
	 * The second picture is a JPEG requested through the same loadTexture call as the PNGs; its
	 * ratio 400/304 ≈ 1.32 gives about 7.9 units at a 6-unit height.
	 */
	public static List<TextureWidget> divingFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 395f/280f, frameHeight, loader.loadTexture("cutscenes/diving 1.png"));
		TextureWidget b = new TextureWidget(0, frameY, frameHeight * 400f/304f, frameHeight, loader.loadTexture("cutscenes/diving 2.jpg"));

		return new ArrayList<>(Arrays.asList(a,b));
	}


	/**
	 * Two plain frames, used by sceneFor for "Lab"; the second ratio, 618/385, is about 1.61.
	 */
	public static List<TextureWidget> labFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 450f/280f, frameHeight,
				loader.loadTexture("cutscenes/watchman handling wires.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 618f/385f, frameHeight,
				loader.loadTexture("cutscenes/watchman entering lab.png"));

		return new ArrayList<>(Arrays.asList(a,b));
	}

	/**
	 * Used for "Underwater Lab"; the first frame is 480/300 = 1.6 times as wide as tall, the
	 * second 317/280 ≈ 1.13.
	 */
	public static List<TextureWidget> underwaterLabFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 480f/300f, frameHeight,
				loader.loadTexture("cutscenes/entering underwater lab 1.png"));

		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 317f/280f, frameHeight,
				loader.loadTexture("cutscenes/entering underwater lab 2.png"));

		return new ArrayList<>(Arrays.asList(a,b));
	}

	/**
	 * Used for "Escort 1"; four frames, the last of them square.
	 */
	public static List<TextureWidget> escortOneFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 517f/300f, frameHeight, loader.loadTexture("cutscenes/research company.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 356f/280f, frameHeight, loader.loadTexture("cutscenes/new species.png"));
		TextureWidget c =new TextureWidget(0, frameY, frameHeight * 284f/280f, frameHeight, loader.loadTexture("cutscenes/reasons.png"));
		// Width equals frameHeight, a 1:1 picture, so no ratio is applied.
		TextureWidget d = new TextureWidget(0, frameY, frameHeight, frameHeight, loader.loadTexture("cutscenes/mutagen.png"));
		return new ArrayList<>(Arrays.asList(a,b,c,d));
	}

	/**
	 * Used for "Lab Explosion". The second ratio, 210/280 = 0.75, makes that frame narrower than
	 * it is tall: 4.5 units wide at a 6-unit height.
	 */
	public static List<TextureWidget> henchmanTalkingFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 490f/320f, frameHeight,
				loader.loadTexture("cutscenes/chrysler and henchman talking 2.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 210f/280f,
				frameHeight, loader.loadTexture("cutscenes/henchman holding controller.png"));

		return new ArrayList<>(Arrays.asList(a,b));
	}

	/**
	 * Used for "Helicopter Boss"; the last two frames share the ratio 420/280 = 1.5 and so come
	 * out the same width.
	 */
	public static List<TextureWidget> radioTowerFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 350f/280f, frameHeight, loader.loadTexture("cutscenes/watching radio tower.jpg"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 354f/280f, frameHeight, loader.loadTexture("cutscenes/pilot.png"));
		TextureWidget c = new TextureWidget(0, frameY, frameHeight * 420f/280f, frameHeight,
				loader.loadTexture("cutscenes/missile away.png"));
		TextureWidget d =new TextureWidget(0, frameY, frameHeight * 420f/280f, frameHeight,
				loader.loadTexture("cutscenes/radio tower explosion.png"));

		return new ArrayList<>(Arrays.asList(a,b,c,d));
	}

	/**
	 * A single 2:1 frame, 560/280, so 12 units wide at a 6-unit height; used for "Henchman Boss".
	 */
	public static List<TextureWidget> henchmanIntroFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 560f/280f, frameHeight, loader.loadTexture("cutscenes/henchman intro.png"));

		return new ArrayList<>(Arrays.asList(a));
	}
	
	/**
	 * Serves both the "Intro" level and the fallback for unknown names. Frames c and d are
	 * WidgetGroups built like the talking frames elsewhere: the shared width from the 373/280
	 * ratio is given to each group and its child so the layers line up.
	 */
	public static List<TextureWidget> introFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		
		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 312f/280f, frameHeight, loader.loadTexture("cutscenes/intro 1.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 398f/280f, frameHeight, loader.loadTexture("cutscenes/intro 2.png"));
		float width = frameHeight * 373f/280f;
		WidgetGroup c = new WidgetGroup(0, frameY, width ,frameHeight, loader.loadTexture("cutscenes/pierre talking.png"));
		c.addChild(new TextureWidget(0, frameY, width, frameHeight, loader.loadTexture("cutscenes/little busy.png")));

		WidgetGroup d =new WidgetGroup(0, frameY, width ,frameHeight, loader.loadTexture("cutscenes/tom talking.png"));
		d.addChild(new TextureWidget(0, frameY, width, frameHeight, loader.loadTexture("cutscenes/need to hurry.png")));

		return new ArrayList<>(Arrays.asList(a,b,c, d));
	}
	
	/**
	 * A single frame, used for "Escort 2", with ratio 707/400 ≈ 1.77.
	 */
	public static List<TextureWidget> pierreRunningFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 707f/400f, frameHeight,
				loader.loadTexture("cutscenes/pierre & monique running.png"));
		return new ArrayList<>(Arrays.asList(a));
	}
	
	/**
	 * Used for "Construction 2"; five plain frames whose base heights vary between 280, 340 and
	 * 360.
	 */
	public static List<TextureWidget> submarineTunnelFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		
		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 467f/360f, frameHeight, loader.loadTexture("cutscenes/submarine tunnel.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 364f/280f, frameHeight,
				loader.loadTexture("cutscenes/robbers carrying mutagen.png"));
		TextureWidget c = new TextureWidget(0, frameY, frameHeight * 396f/340f, frameHeight,
				loader.loadTexture("cutscenes/robbers dropping mutagen.png"));
		TextureWidget d =new TextureWidget(0, frameY, frameHeight * 403f/280f, frameHeight, loader.loadTexture("cutscenes/blast door.png"));
		TextureWidget e =new TextureWidget(0, frameY, frameHeight * 490f/280f, frameHeight, loader.loadTexture("cutscenes/window.png"));

		return new ArrayList<>(Arrays.asList(a,b,c,d,e));
	}
	
	/**
	 * Used for "Office"; with seven frames it returns the longest list of any builder here.
	 */
	public static List<TextureWidget> hoursEarlierFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		
		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 405f/270f, frameHeight, loader.loadTexture("cutscenes/3 hours earlier.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 245f/280f, frameHeight, loader.loadTexture("cutscenes/handshake.png"));
		TextureWidget c =new TextureWidget(0, frameY, frameHeight * 565f/280f, frameHeight, loader.loadTexture("cutscenes/cctvs.png"));
		TextureWidget d =new TextureWidget(0, frameY, frameHeight * 560f/280f, frameHeight, loader.loadTexture("cutscenes/robots.png"));
		TextureWidget e =new TextureWidget(0, frameY, frameHeight * 410f/280f, frameHeight, loader.loadTexture("cutscenes/tom watching cctv.png"));
		TextureWidget f = new TextureWidget(0, frameY, frameHeight * 618f/320f, frameHeight,
				loader.loadTexture("cutscenes/breaking armored door.png"));
		TextureWidget g =new TextureWidget(0, frameY, frameHeight * 469f/280f, frameHeight, loader.loadTexture("cutscenes/handing a pistol.png"));

		return new ArrayList<>(Arrays.asList(a,b,c,d,e,f,g));
	}
	
	/**
	 * Used for "Rooftop": one plain frame, then five WidgetGroups that alternate between two base
	 * textures, each with its own numbered child overlay. Every group and child share the same
	 * width from the 373/280 ratio, so the overlays match their base exactly.
	 */
	public static List<TextureWidget> rooftopFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		float width = frameHeight * 373f/280f;

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 506f/350f, frameHeight, loader.loadTexture("cutscenes/watchman running.png"));
		WidgetGroup b =new WidgetGroup(0, frameY, width ,frameHeight,
				loader.loadTexture("cutscenes/pierre talking.png"));
		b.addChild(new TextureWidget(0, frameY, width, frameHeight,
				loader.loadTexture("cutscenes/pierre and chrysler talking 1.png")));
		WidgetGroup c =new WidgetGroup(0, frameY, width ,frameHeight,
				loader.loadTexture("cutscenes/chrysler talking.png"));
		c.addChild(new TextureWidget(0, frameY, width, frameHeight,
				loader.loadTexture("cutscenes/pierre and chrysler talking 2.png")));

		WidgetGroup d =new WidgetGroup(0, frameY, width ,frameHeight,
				loader.loadTexture("cutscenes/pierre talking.png"));
		d.addChild(new TextureWidget(0, frameY, width, frameHeight,
				loader.loadTexture("cutscenes/pierre and chrysler talking 3.png")));

		WidgetGroup e =new WidgetGroup(0, frameY, width ,frameHeight,
				loader.loadTexture("cutscenes/chrysler talking.png"));
		e.addChild(new TextureWidget(0, frameY, width, frameHeight,
				loader.loadTexture("cutscenes/pierre and chrysler talking 4.png")));

		WidgetGroup f =new WidgetGroup(0, frameY, width ,frameHeight, loader.loadTexture("cutscenes/pierre talking.png"));
		f.addChild(new TextureWidget(0, frameY, width, frameHeight, loader.loadTexture("cutscenes/pierre and chrysler talking 5.png")));
		return new ArrayList<>(Arrays.asList(a,b,c,d, e, f));
	}
	
	/**
	 * Used for "Basement Cave". Widths are written inline instead of in a shared local, so each
	 * group and its child repeat the same expression; change both together to keep the layers
	 * aligned.
	 */
	public static List<TextureWidget> basementCaveFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		
		WidgetGroup a = new WidgetGroup(0, frameY, frameHeight * 373f/280f,
				frameHeight, loader.loadTexture("cutscenes/pierre talking.png"));
		a.addChild(new TextureWidget(0,frameY, frameHeight * 373f/280f, frameHeight,loader.loadTexture("cutscenes/saving monique 1.png")));
		
		WidgetGroup b = new WidgetGroup(0, frameY, frameHeight * 373f/280f,
				frameHeight, 	loader.loadTexture("cutscenes/pierre talking.png"));
		b.addChild(new TextureWidget(0,frameY, frameHeight * 373f/280f, frameHeight,loader.loadTexture("cutscenes/saving monique 3.png")));
		
		// This group uses 410/280, the same ratio as the tom watching cctv frame in
		// hoursEarlierFrames, rather than the 373/280 of the other two groups.
		WidgetGroup c =new WidgetGroup(0, frameY, frameHeight * 410f/280f,
				frameHeight, 	loader.loadTexture("cutscenes/tom watching cctv.png"));
		c.addChild(new TextureWidget(0,frameY, frameHeight * 410f/280f, frameHeight,loader.loadTexture("cutscenes/saving monique 2.png")));
		// The list order is a, c, b, not declaration order, so the "saving monique 2" overlay
		// falls between 1 and 3 in the returned list.
		return new ArrayList<>(Arrays.asList(a, c, b));
	}
	
	/**
	 * Used for "Road to rooftop": a wide plain frame, two talking WidgetGroups that share one
	 * width, then a square frame.
	 */
	public static List<TextureWidget> roadToRooftopFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 490f/280f, frameHeight,
				loader.loadTexture("cutscenes/chrysler and henchman talking.png"));
		float width = frameHeight * 373f/280f;
		WidgetGroup b =new WidgetGroup(0, frameY, width ,frameHeight,
				loader.loadTexture("cutscenes/pierre talking.png"));
		b.addChild(new TextureWidget(0, frameY, width, frameHeight,
				loader.loadTexture("cutscenes/pierre and tom talking 1 tower.png")));
		WidgetGroup c =new WidgetGroup(0, frameY, width ,frameHeight,
				loader.loadTexture("cutscenes/tom talking.png"));
		c.addChild(new TextureWidget(0, frameY, width, frameHeight,
				loader.loadTexture("cutscenes/pierre and tom talking 2 tower.png")));
		TextureWidget d =new TextureWidget(0, frameY, frameHeight, frameHeight, loader.loadTexture("cutscenes/radio tower.png"));

		return new ArrayList<>(Arrays.asList(a, b, c, d));
	}
	
	/**
	 * Used for "Shark Boss"; each frame has its own base height, 450, 280 and 550, so each width
	 * comes from that picture's proportions.
	 */
	public static List<TextureWidget> sharkBossFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();
		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 600f/450f, frameHeight, loader.loadTexture("cutscenes/pierre & monique submarine.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 291f/280f, frameHeight, loader.loadTexture("cutscenes/watchman turns head.png"));
		TextureWidget c =new TextureWidget(0, frameY, frameHeight * 770f/550f, frameHeight, loader.loadTexture("cutscenes/shark submarine cutscene.png"));

		return new ArrayList<>(Arrays.asList(a, b, c));
	}

	/**
	 * Used for "Rooftop Hallway"; two plain frames with ratios 544/280 ≈ 1.94 and 417/300 ≈ 1.39.
	 */
	public static List<TextureWidget> rooftopHallwayFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a = new TextureWidget(0, frameY, frameHeight * 544f/280f, frameHeight, loader.loadTexture("cutscenes/situation.png"));
		TextureWidget b = new TextureWidget(0, frameY, frameHeight * 417f/300f, frameHeight, loader.loadTexture("cutscenes/test subjects are breaking out.png"));

		return new ArrayList<>(Arrays.asList(a,b));
	}

	/**
	 * Used for "Spiker Boss"; all three pictures share the base height 320, so their widths differ
	 * only by the pictures' pixel widths.
	 */
	public static List<TextureWidget> spikerBossFrames() {
		AssetRegistry loader = AssetRegistry.getInstance();

		TextureWidget a =new TextureWidget(0, frameY, frameHeight * 486f/320f, frameHeight, loader.loadTexture("cutscenes/spiker 1.png"));
		TextureWidget b =new TextureWidget(0, frameY, frameHeight * 462f/320f, frameHeight, loader.loadTexture("cutscenes/spiker 2.png"));
		TextureWidget c =new TextureWidget(0, frameY, frameHeight * 507f/320f, frameHeight, loader.loadTexture("cutscenes/spiker 3.png"));

		return new ArrayList<>(Arrays.asList(a,b,c));
	}
	
}
