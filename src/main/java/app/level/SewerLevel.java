/*
 * Builds a sewer-duct level on the shared screen hooks. buildPlatforms chains blocks sized from
 * tileSize, ductLength and wallMargin, each top lower than the one before, and puts some in
 * platforms and the rest in extraPlatforms. buildBackground and buildHazards then read platforms
 * by index 0 to 6 and place walls, pipe decor, spinning fans, duct images, frogs and traps
 * relative to those blocks, so they depend on the add order in buildPlatforms. Each updateState
 * disables jumping unless the world object stands within wallMargin of the left end of the ceiling
 * or lower platform, and the wave is clear once it stands on platform 6.
 */
package app.level;

import java.util.LinkedList;
import java.util.List;

import actor2.Weapon;
import animation.Animation;
import app.core2.AssetRegistry;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import terrain.Platform;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.Sizes;
import control.ExplosionFactory;
import enemy.BaseCharacter;
import enemy.EnemyFactory2;
import enemy.MonsterActor;
import enemy.TrapFactory;

public class SewerLevel extends PlayScreen
{
	/**
	 * Worked sizes with unit 40: tileSize is 80, ductLength is 890/690 of a tile (about 103.2),
	 * and wallMargin is three tiles (240).
	 */
	private static final float tileSize = Dimensions.unit * 2.0f;
	private static final float ductLength = (890 * tileSize) / 690;
	private static final float wallMargin = tileSize * 3;
	
	/**
	 * ceilingPlatform and lowerPlatform are the only two blocks on which updateState allows
	 * jumping.
	 */
	private Platform ceilingPlatform, lowerPlatform, bottomPlatform;
	private EnemyFactory2 enemyFactory;
	
	public SewerLevel()
	{
		super(true, true);
		
	}
	
	private void addJumpWarning()
	{
		List<Texture> s = new LinkedList<Texture>();
		// Width is Sizes.baseSize and height keeps a 516:572 ratio.
		float w = Sizes.baseSize, h = (516 * w) / 572;
		this.jumpWarning = new PathSprite(0.f, 0.f, w, h);
		
		s.add(AssetRegistry.getInstance().loadTexture("gui/jump disabled message.png"));
		s.add(AssetRegistry.getInstance().loadTexture("gui/jump disabled message.png"));
		// Two frames of the same texture with a frame duration of 1500, set as the sprite's
		// current frame.
		Animation a = new Animation(0, s);
		a.setFrameDuration(1500);
		this.jumpWarning.addFrame(a);
		this.jumpWarning.setCurrentFrame(a);	
		s.clear();
	}
	
	private boolean isOnPlatform(Platform p)
	{
		// True only when standing on p with the world's right edge no more than wallMargin past
		// p's left edge. With p at x 1000 and wallMargin 240, a body 100 wide at x 1100 ends at
		// 1200 and counts; at x 1150 it ends at 1250 and does not. getStandingOn must not return
		// null here, which updateState checks first.
		if (world.getStandingOn().equals(p) &&
			(world.getX() + world.getWidth() <= p.getX() + wallMargin)) return true;
		
		return false;
	}
	
	@Override
	protected boolean isDamageable(Weapon w)
	{
		// Returns false for any weapon in this level.
		return false;
	}
	
	/**
	 * No start behaviour for this level.
	 */
	@Override
	protected void onStart()
	{
		
	}

	@Override
	protected void buildBackground()
	{
		AssetRegistry assets = AssetRegistry.getInstance();
		// Indices follow the add order in buildPlatforms. If the list starts empty, they are
		// startingArea, area2, ceiling, area3b, area5, area6 and area7c.
		final Platform area1Top = this.platforms.get(0), area1Bottom = this.platforms.get(1);
		final Platform area2Top = this.platforms.get(2), area2Bottom = this.platforms.get(3);
		final Platform area3Top = this.platforms.get(4), area3Bottom = this.platforms.get(5);
		final Platform endPlatform = this.platforms.get(6);
		
		float ts = tileSize;
		float wallW = ts * 3, wallH = ts * 3;
		TextureWidget wall = new TextureWidget(0.f, 0.f, wallW, wallH, assets.loadTexture("backgrounds/duct wall.png"));

		Widget wallA = new TextureWidget(wall), wallB = new TextureWidget(wall);
		TextureWidget wall1 = new TextureWidget(wall);
		// Each wall is three tiles square and stands on the top surface of platform 2, 3 or 6;
		// wall1 is mirrored.
		wallA.setPosition(area2Top.getX(), area2Top.getPositionY() + area2Top.getHeight());
		wall1.setPosition(area2Bottom.getX(), area2Bottom.getPositionY() + area2Bottom.getHeight());
		wall1.setFlipX(true);
		wallB.setPosition(endPlatform.getX(), endPlatform.getPositionY() + endPlatform.getHeight());		
		this.backdrops.add(wallA);
		this.backdrops.add(wall1);
		this.backdrops.add(wallB);

		// Decor reads wallA's position after it has been set, so the pipes and valve pipe overlay
		// that wall at the same size; decor2 and decor3 are mirrored to match their walls.
		TextureWidget decorA = new TextureWidget(wallA.getX(), wallA.getPositionY(), wallW, wallH, assets.loadTexture("backgrounds/pipes.png"));
		TextureWidget decorB = new TextureWidget(wallA.getX(), wallA.getPositionY(), wallW, wallH, assets.loadTexture("backgrounds/valve pipe.png"));
		this.backdrops.add(decorA);
		this.backdrops.add(decorB);		
		
		TextureWidget decor2 = new TextureWidget(wall1.getX(), wall1.getPositionY(), wallW, wallH, assets.loadTexture("backgrounds/pipes.png"));
		decor2.setFlipX(true);
		this.backdrops.add(decor2);
		
		TextureWidget decor3 = new TextureWidget(wallB.getX(), wallB.getPositionY(), wallW, wallH, assets.loadTexture("backgrounds/valve pipe.png"));
		decor3.setFlipX(true);
		this.backdrops.add(decor3);		
		
		List<Texture> cache = new LinkedList<Texture>();
		float fW = wallW / 2, fH = wallH / 2;
		// Template fan, half a wall on each side, spinning at three times Scale.factor. Each fan
		// below is built from it and centred on one wall.
		PathSprite dummy = new PathSprite(0.f, 0.f, fW, fH);
		cache.add(assets.loadTexture("items/fan.png"));
		Animation a = new Animation(0, cache);
		dummy.addFrame(a);
		dummy.setFrameById(0);
		dummy.setAngularSpeed(Scale.factor * 3);
		
		PathSprite fan = new PathSprite(dummy);
		// Centring: with wallW 240, fW is 120, so a wall at x 1000 gets a fan at x 1060, spanning
		// 1060 to 1180 around the wall's middle at 1120.
		fan.setPosition(wallA.getX() + wallA.getWidth() / 2 - fW / 2, wallA.getPositionY() + wallA.getHeight() / 2 - fH / 2);
		this.fans.add(fan);
		
		fan = new PathSprite(dummy);
		fan.setPosition(wall1.getX() + wall1.getWidth() / 2 - fW / 2, wall1.getPositionY() + wall1.getHeight() / 2 - fH / 2);
		this.fans.add(fan);		
		
		fan = new PathSprite(dummy);
		fan.setPosition(wallB.getX() + wallB.getWidth() / 2 - fW / 2, wallB.getPositionY() + wallB.getHeight() / 2 - fH / 2);
		this.fans.add(fan);		
				
		// The horizontal duct image is five duct lengths long and one tile high; the vertical one
		// is one duct length wide and three tiles high.
		float dW = ductLength * 5, dH = ts;
		TextureWidget hCache5 = new TextureWidget(0.f, 0.f, dW, dH, AssetRegistry.getInstance().loadTexture("backgrounds/duct h 5.png"));
		dW = ductLength;
		dH = ts * 3;
		TextureWidget vCache = new TextureWidget(0.f, 0.f, dW, dH, AssetRegistry.getInstance().loadTexture("backgrounds/duct v 3.png"));
		
		Widget ductA = new TextureWidget(hCache5);
		// ductA and ductB lie end to end on top of platform 0; ductC stands at ductB's right end,
		// its bottom one tile above platform 1's top.
		ductA.setPosition(area1Top.getX(), area1Top.getPositionY() + area1Top.getHeight());
		this.backdrops.add(ductA);
		
		Widget ductB = new TextureWidget(hCache5);
		ductB.setPosition(ductA.getX() + ductA.getWidth(), area1Top.getPositionY() + area1Top.getHeight());
		this.backdrops.add(ductB);

		Widget ductC = new TextureWidget(vCache);
		ductC.setPosition(ductB.getX() + ductB.getWidth(), area1Bottom.getPositionY() + area1Bottom.getHeight() + ts);
		this.backdrops.add(ductC);		
		
		Widget ductD = new TextureWidget(hCache5);
		// ductD and ductE lie end to end on top of platform 1.
		ductD.setPosition(area1Bottom.getX(), area1Bottom.getPositionY() + area1Bottom.getHeight());
		this.backdrops.add(ductD);		
		
		Widget ductE = new TextureWidget(hCache5);
		ductE.setPosition(ductD.getX() + ductD.getWidth(), area1Bottom.getPositionY() + area1Bottom.getHeight());
		this.backdrops.add(ductE);
		
		Widget ductF = new TextureWidget(hCache5);
		// ductF runs right from wallA at wallA's base height; ductG is placed so its top edge
		// matches ductF's top edge.
		ductF.setPosition(wallA.getX() + wallA.getWidth(), wallA.getPositionY());
		this.backdrops.add(ductF);
		
		Widget ductG = new TextureWidget(vCache);
		ductG.setPosition(ductF.getX() + ductF.getWidth(), ductF.getPositionY() + ductF.getHeight() - ductG.getHeight());
		this.backdrops.add(ductG);
		
		Widget ductH = new TextureWidget(vCache);
		// ductH's top edge is level with platform 3's top, at that platform's right end, and it
		// extends three tiles down from there.
		ductH.setPosition(area2Bottom.getX() + area2Bottom.getWidth(), area2Bottom.getPositionY() + area2Bottom.getHeight() - ductH.getHeight());
		this.backdrops.add(ductH);

		Widget ductI = new TextureWidget(hCache5);
		// ductI and ductJ lie end to end on platform 4; ductK stands on platform 5 and ductL
		// continues from its right edge at the same base height.
		ductI.setPosition(area3Top.getX(), area3Top.getPositionY() + area3Top.getHeight());
		this.backdrops.add(ductI);		
		
		Widget ductJ = new TextureWidget(hCache5);
		ductJ.setPosition(ductI.getX() + ductI.getWidth(), ductI.getPositionY());
		this.backdrops.add(ductJ);	

		Widget ductK = new TextureWidget(vCache);
		ductK.setPosition(area3Bottom.getX(), area3Bottom.getPositionY() + area3Bottom.getHeight());
		this.backdrops.add(ductK);		
		
		Widget ductL = new TextureWidget(hCache5);
		ductL.setPosition(ductK.getX() + ductK.getWidth(), ductK.getPositionY());
		this.backdrops.add(ductL);		
	}

	@Override
	protected void onPause()
	{
		
	}

	@Override
	protected void initWorldBounds()
	{
		worldLeft = 0.f;
		// The world spans ten screen widths starting at x 0; with a screen 800 wide, the right
		// bound is 8000.
		worldRight = Dimensions.width * 10.f;
	}

	@Override
	protected void onResume()
	{
		
	}

	@Override
	protected void buildHazards()
	{
		// The same type value goes to the factory and to every cloneByType call below.
		int type = 26;

		this.enemyFactory = new EnemyFactory2(world, type);
		
		Platform area1Top = platforms.get(0), area1Bottom = platforms.get(1);
		Platform area2Top = platforms.get(2), area2Bottom = platforms.get(3);
		Platform area3Top = platforms.get(4), area3Bottom = platforms.get(5);
		// leadFrog is cloned at the origin so its width can be read, then moved 1.5 widths in from
		// platform 0's right end, on its top. Its width is the spacing unit for the later frogs.
		MonsterActor leadFrog = (MonsterActor) enemyFactory.cloneByType(type, 0.f, 0.f);
		leadFrog.setPosition(area1Top.getX() + area1Top.getWidth() - leadFrog.getWidth() * 1.5f,
						 area1Top.getPositionY() + area1Top.getHeight());
		leadFrog.disableTurning();		
		monsters.add(leadFrog);
		
		// This frog starts one leadFrog width in from the same end, so it overlaps leadFrog by
		// half a width.
		MonsterActor frog = (MonsterActor) enemyFactory.cloneByType(type, area1Top.getX() + area1Top.getWidth() - leadFrog.getWidth(),
				 area1Top.getPositionY() + area1Top.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		// Five frogs stand on platform 1 around its midpoint, at offsets of -gap/3, 0, gap, 1.6
		// gap and 2 gap; every frog in this method has turning disabled.
		frog = (MonsterActor) enemyFactory.cloneByType(type, area1Bottom.getX() + area1Bottom.getWidth() / 2 - Dimensions.gap / 3,
				 area1Bottom.getPositionY() + area1Bottom.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area1Bottom.getX() + area1Bottom.getWidth() / 2,
				 area1Bottom.getPositionY() + area1Bottom.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area1Bottom.getX() + area1Bottom.getWidth() / 2 + Dimensions.gap,
				 area1Bottom.getPositionY() + area1Bottom.getHeight());
		frog.disableTurning();
		monsters.add(frog);		

		frog = (MonsterActor) enemyFactory.cloneByType(type, area1Bottom.getX() + area1Bottom.getWidth() / 2 + Dimensions.gap * 1.6f,
				 area1Bottom.getPositionY() + area1Bottom.getHeight());
		frog.disableTurning();
		monsters.add(frog);		
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area1Bottom.getX() + area1Bottom.getWidth() / 2 + Dimensions.gap * 2,
				 area1Bottom.getPositionY() + area1Bottom.getHeight());
		frog.disableTurning();
		monsters.add(frog);	
		
		// Platform 2 repeats the platform 0 pattern, with frogs one and 1.5 leadFrog widths in
		// from its right end.
		frog = (MonsterActor) enemyFactory.cloneByType(type, area2Top.getX() + area2Top.getWidth() - leadFrog.getWidth(),
				 area2Top.getPositionY() + area2Top.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area2Top.getX() + area2Top.getWidth() - leadFrog.getWidth() * 1.5f,
				 area2Top.getPositionY() + area2Top.getHeight());
		frog.disableTurning();
		monsters.add(frog);

		//add frogs to area 3

		frog = (MonsterActor) enemyFactory.cloneByType(type, area3Top.getX() + Dimensions.gap * 1.2f,
				area3Top.getPositionY() + area3Top.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area3Top.getX() + area3Top.getWidth() / 2,
				area3Top.getPositionY() + area3Top.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area3Top.getX() + area3Top.getWidth() - leadFrog.getWidth(),
				area3Top.getPositionY() + area3Top.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		frog = (MonsterActor) enemyFactory.cloneByType(type, area3Bottom.getX() + area3Bottom.getWidth() - leadFrog.getWidth(),
				area3Bottom.getPositionY() + area3Bottom.getHeight());
		frog.disableTurning();
		monsters.add(frog);
		
		//setup traps
		this.trapFactory = new TrapFactory(world, 58); 
		// The first trap is made at the origin only to learn its width, then centred over the
		// first three tiles of platform 2. With tileSize 80 and a trap 60 wide, it sits 90 in from
		// the left end.
		BaseCharacter trap = trapFactory.createTrap(58, 0.f, 0.f);
		trap.setPosition(area2Top.getX() + ((tileSize * 3) - trap.getWidth()) / 2,
				area2Top.getPositionY() + area2Top.getHeight());
		hazards.add(trap);
		
		// The second trap is centred on platform 3's full width and the third within the first
		// ductLength of platform 5, each on the top surface.
		hazards.add(trapFactory.createTrap(58, area2Bottom.getX() + (area2Bottom.getWidth() - trap.getWidth()) / 2,
				area2Bottom.getPositionY() + area2Bottom.getHeight()));
		
		hazards.add(trapFactory.createTrap(58, area3Bottom.getX() + (ductLength - trap.getWidth()) / 2,
				area3Bottom.getPositionY() + area3Bottom.getHeight()));
	}

	@Override
	protected void initEffectSprites()
	{
		// The parent setup runs first, so the factory assigned next replaces any that the parent
		// set.
		super.initEffectSprites();
		
		this.explosionFactory = new ExplosionFactory(2);
	}

	@Override
	protected void buildPlatforms()
	{
		AssetRegistry assets = AssetRegistry.getInstance();
		float ts = tileSize, w = Dimensions.unit;
		// The top edge lands at (Dimensions.height - Sizes.wideSize)/2, because y is -5 units and
		// the height is 5 units plus that amount; the width is ten duct lengths.
		Platform startingArea = new Platform(0.f, -w * 5, ductLength * 10,  w * 5 + (Dimensions.height - Sizes.wideSize) / 2, assets.loadTexture("misc/black block.png"));
		startingArea.setCollidable(true);
		startingArea.setSolid(true);
		this.platforms.add(startingArea);
		// startingArea2 is one duct length longer and starts one tile above startingArea's top.
		Platform startingArea2 = new Platform(startingArea);
		startingArea2.setWidth(startingArea.getWidth() + ductLength);
		startingArea2.setPositionY(startingArea.getPositionY() + startingArea.getHeight() + ts);
		this.extraPlatforms.add(startingArea2);
		
		// area2 begins at startingArea's right edge, with its top three tiles lower.
		Platform area2 = new Platform(startingArea);
		area2.setPosition(startingArea.getX() + startingArea.getWidth(),
				startingArea.getPositionY() + startingArea.getHeight() - ts * 3 - area2.getHeight());
		this.platforms.add(area2);		

		// area2b starts one duct length in from area2's left end, one tile above area2's top.
		Platform area2b = new Platform(startingArea);
		area2b.setWidth(area2.getWidth() - ductLength);
		area2b.setPosition(area2.getX() + ductLength,
				area2.getPositionY() + area2.getHeight() + ts);
		this.extraPlatforms.add(area2b);		
		
		Platform ceiling = new Platform(startingArea);

		// ceiling is five duct lengths plus wallMargin wide and two wallMargins tall; it starts at
		// area2's right edge, with its top one tile below area2's top.
		ceiling.resize(ductLength * 5 + wallMargin, wallMargin * 2);
		ceiling.setPosition(area2.getX() + area2.getWidth(),
				area2.getPositionY() + area2.getHeight() - ts - wallMargin * 2);		
		this.platforms.add(ceiling);
		
		Platform area3c = new Platform(startingArea);
		// area3c is a wallMargin square at area2's right edge, with its bottom one wallMargin
		// above the ceiling's top.
		area3c.resize(wallMargin, wallMargin);
		area3c.setPosition(area2.getX() + area2.getWidth(),
				ceiling.getPositionY() + ceiling.getHeight() + wallMargin);
		this.extraPlatforms.add(area3c);
		
		Platform area3b = new Platform(startingArea);
		// area3b is wallMargin minus ductLength wide (about 136.8 with unit 40) and starts at the
		// ceiling's right edge, with its top two tiles plus a wallMargin below the ceiling's top.
		area3b.resize(wallMargin - ductLength, wallMargin);
		area3b.setPosition(ceiling.getX() + ceiling.getWidth(),
				ceiling.getPositionY() + ceiling.getHeight() - ts * 2 - wallMargin * 2);
		this.platforms.add(area3b);
		
		Platform area3 = new Platform(startingArea);
		// area3 is six duct lengths wide and starts at area3c's right edge, with its bottom one
		// tile above the ceiling's top.
		area3.resize(ductLength * 6, wallMargin);
		area3.setPosition(area3c.getX() + area3c.getWidth(),
				ceiling.getPositionY() + ceiling.getHeight() + ts);
		this.extraPlatforms.add(area3);		
				
		Platform area4 = new Platform(startingArea);
		// area4 and area5 start at the right edges of area3 and area3b, each with its bottom three
		// tiles below that block's bottom.
		area4.resize(ductLength * 5, ts * 4);		
		area4.setPosition(area3.getX() + area3.getWidth(), area3.getPositionY() - ts * 3);		
		this.extraPlatforms.add(area4);
		
		Platform area5 = new Platform(startingArea);
		area5.resize(ductLength * 6, ts * 4);		
		area5.setPosition(area3b.getX() + area3b.getWidth(), area3b.getPositionY() - ts * 3);		
		this.platforms.add(area5);
		
		Platform area6b = new Platform(startingArea);
		area6b.resize(ductLength * 6, ts * 4);		
		// area6b starts one duct length in from area5, one tile above area5's top.
		area6b.setPosition(area5.getX() + ductLength, area5.getPositionY() + area5.getHeight() + ts);		
		this.extraPlatforms.add(area6b);
		
		Platform area6 = new Platform(startingArea);
		area6.resize(ductLength * 4, ts * 4);		
		// area6 is as tall as area6b, so its top ends up three tiles below area5's top.
		area6.setPosition(area5.getX() + area5.getWidth(),
				area5.getPositionY() + area5.getHeight() - area6b.getHeight() - ts * 3);		
		this.platforms.add(area6);
		
		Platform area7c = new Platform(startingArea);
		area7c.resize(wallMargin, ts * 4);
		// area7c starts at area6's right edge, with its top one wallMargin below area6's top.
		area7c.setPosition(area6.getX() + area6.getWidth(),
				area6.getPositionY() + area6.getHeight() - area7c.getHeight() - wallMargin);
		this.platforms.add(area7c);
		
		Platform area7b = new Platform(startingArea);
		area7b.resize(ductLength * 6 + wallMargin, ts * 4);
		// area7b starts one duct length in from area6, one tile above its top; area7 follows
		// area7c's right edge, with its bottom one tile below area7c's top.
		area7b.setPosition(area6.getX() + ductLength,
				area6.getPositionY() + area6.getHeight() + ts);
		this.extraPlatforms.add(area7b);
		
		Platform area7 = new Platform(startingArea);
		area7.resize(ductLength * 6 + wallMargin, wallMargin * 2);
		area7.setPosition(area7c.getX() + area7c.getWidth(),
				area7c.getPositionY() + area7c.getHeight() - ts);		
		this.extraPlatforms.add(area7);

		this.ceilingPlatform = ceiling;
		this.lowerPlatform = area3b;
		this.bottomPlatform = area7c;
	}

	@Override
	protected void onReset()
	{
		
	}

	@Override
	protected void updateState()
	{
		super.updateState();
		
		// True when standing on nothing; the null test comes first, so isOnPlatform is never
		// reached with null. Otherwise jumping stays enabled only within wallMargin of the left
		// end of ceilingPlatform or lowerPlatform.
		this.jumpDisabled = world.getStandingOn() == null ||
				(!isOnPlatform(this.ceilingPlatform) && !isOnPlatform(this.lowerPlatform));
	}

	@Override
	protected void initScaleFactors()
	{
		scaleBase = 1.f;
		scaleMid = 0.85f;
		scaleLow = 0.65f;	
	}

	@Override
	public boolean isWaveClear()
	{
		// Null check first; the wave is clear when standing on platform index 6, the same one
		// wallB stands on.
		return this.world.getStandingOn() != null &&
				this.world.getStandingOn().equals(this.platforms.get(6));
	}

	@Override
	protected void start()
	{
		// Builds a fresh jump warning sprite on each start and resets its shown flag to false.
		addJumpWarning();
		jumpWarningShown = false;
	}
}
