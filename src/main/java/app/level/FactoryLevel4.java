/*
 * Builds a vertical factory stage: four hallway floors one screen height (H) apart, then a shaft
 * one screen height wide above them, climbed by elevator platforms that switch sides, capped by a
 * brick wall at 8H. createPlatforms fills platformsB (floors, a large solid block, an outside
 * block, an obstacle), blocksList (three stairs) and platformsA (two crates and the elevator
 * column). buildLevel, createObjects and addItems then look these up by list index, so the add
 * order in createPlatforms fixes what every later index means. weaponSet set in initSpawner is
 * read in createObjects, and powerUpFactory made in createObjects is read in addItems. During
 * play, update stops a decoy that reaches the block left of the world, and isWaveClear checks
 * whether the player is near the brick wall.
 */
package app.level;

import actor.LevelItemFactory;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import config.Sizes;
import app.core2.AssetRegistry;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import physics.Collision;
import terrain.Platform;
import app.powerup.PowerUpFactory;
import app.scene.TextureWidget;
import app.scene.Widget;
import terrain.Stairs;
import control.ActorFactory;
import control.ExplosionFactory;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.PlatformRider;
import enemy.SegmentedCreature;
import enemy.RoamingActor;
import enemy.TrapFactory;
import enemy.ChasingEnemy;

import java.util.List;

/**
 * Factory level with stacked hallway floors, a shaft of alternating elevator
 * platforms and a brick wall at the top of the shaft.
 */
public class FactoryLevel4 extends PlayScreen {

    /**
     * Captured once when the class is initialized, so later changes to Dimensions are not picked
     * up; used only by isWaveClear as half-screen tolerances.
     */
    private static final float halfWidth = Dimensions.width / 2;
    private static final float halfHeight = Dimensions.height / 2;
    /**
     * Assigned in buildLevel; isWaveClear dereferences it, so it stays null until buildLevel has
     * run.
     */
    private TextureWidget brickWall;
    /**
     * The tall block placed wholly left of x=0 in createPlatforms; update tests decoy frames
     * against it.
     */
    private Platform lastBlock;  
    
    // ==================== Constructor & setup ====================
    public FactoryLevel4(){
        super(true, false);
    }

    @Override
	protected boolean isDamageable(Weapon weapon) {
	// Every weapon is reported as not damageable here, whatever its type.
	return false;
    }
    
    /**
     * Builds the background and decoration widgets: hallway floors, duct walls,
     * the brick wall with its shade and windows, elevator doors and bricks.
     */
    @Override
    protected void buildLevel() {
	// Reads platformsB.get(0) through get(4) below, so createPlatforms must already have filled
	// that list with at least five platforms.
	AssetRegistry assets = AssetRegistry.getInstance();
	// Hallway is at least as wide as the screen; its width follows the 1319x400 background aspect.
	final float initialHeight=Dimensions.height;
	// Example: with a screen height of 480, hallWidth = 480*1319/400 = 1582.8; a wider screen
	// replaces it through the clamp below. setWorldBounds and createPlatforms repeat this
	// computation, so the hall, the world bounds and the ground share one width.
	float hallWidth=initialHeight*1319f/400f;//width/height=1319/400
	if (hallWidth<Dimensions.width) {
	    hallWidth=Dimensions.width;
	}
	Texture hallwayTexture = assets.loadTexture("backgrounds/hallway.png");
        TextureWidget hall = new TextureWidget(0f,0f,hallWidth,initialHeight,hallwayTexture);
	// Each floor is a copy of the template hall, placed at y = 0, H, 2H and 3H, the same heights
	// as the floors in createPlatforms.
	Widget base1 = new TextureWidget(hall);
	base1.setPosition(0,0);
	enemiesLow.add(base1);
	Widget base2=new TextureWidget(hall);
	base2.setPosition(0,Dimensions.height);
	enemiesLow.add(base2);
	Widget base3=new TextureWidget(hall);
	base3.setPosition(0,Dimensions.height*2);
	enemiesLow.add(base3);
	Widget base4=new TextureWidget(hall);
	base4.setPosition(0,Dimensions.height*3);
	enemiesLow.add(base4);
	final float wh=Dimensions.height;
	Texture ductWallTex = assets.loadTexture("backgrounds/duct wall.png");
        // Duct wall tiles are square, one screen height on a side, so the shaft they form is H
        // wide, the width left open beside the block that starts at x=H in createPlatforms.
        TextureWidget ductWall = new TextureWidget(0f,0f,wh,wh,ductWallTex);
	Widget ductWall1=new TextureWidget(ductWall);
	ductWall1.setPosition(0,Dimensions.height*4);
	enemiesLow.add(ductWall1);
	Widget ductWall2=new TextureWidget(ductWall);
	// Each wall is stacked from the previous one's top, so with H-high tiles they land at 4H, 5H,
	// 6H and 7H.
	ductWall2.setPosition(0,ductWall1.getPositionY()+ductWall1.getHeight());
	enemiesLow.add(ductWall2);
	Widget ductWall3=new TextureWidget(ductWall);
	ductWall3.setPosition(0,ductWall2.getPositionY()+ductWall2.getHeight());
	enemiesLow.add(ductWall3);
	Widget ductWall4=new TextureWidget(ductWall);
	ductWall4.setPosition(0,ductWall3.getPositionY()+ductWall3.getHeight());
	enemiesLow.add(ductWall4);
	// The brick wall starts at the top of the fourth duct wall, 8H, takes the ground platform's
	// width, and is half that width high.
	final float bwY=ductWall4.getPositionY()+ductWall4.getHeight();
	float bwWidth=platformsB.get(0).getWidth();
	float bwHeight=platformsB.get(0).getWidth()/2;
	Texture brickWallTex = assets.loadTexture("backgrounds/brick wall.png");
        brickWall = new TextureWidget(0f,bwY,bwWidth,bwHeight,brickWallTex);
	enemiesLow.add(brickWall);
	float shadeWidth=brickWall.getWidth();
	float shadeHeight=brickWall.getHeight();
	float shadeX=brickWall.getX();
	float shadeY=brickWall.getPositionY();
	Texture shadeTex = assets.loadTexture("backgrounds/shade.png");
        // The shade covers exactly the brick wall's rectangle.
        TextureWidget shade = new TextureWidget(shadeX,shadeY,shadeWidth,shadeHeight,shadeTex);
	enemiesLow.add(shade);
	float windowHeight=Dimensions.tile*7f;
	float windowWidth=windowHeight*400f/345f;
	float windowYOffset = brickWall.getHeight()*0.4f;
	// This puts each window's top edge 40% of the wall height above the wall's base. Example: with
	// a wall 20 tiles high and a 7-tile window, the top sits 8 tiles up and the bottom 1 tile up.
	float windowY=brickWall.getPositionY()+windowYOffset-windowHeight;
	Texture windowTex = assets.loadTexture("backgrounds/window.png");
        TextureWidget window1 = new TextureWidget(Dimensions.margin*2,windowY,windowWidth,windowHeight,windowTex);
	enemiesLow.add(window1);
	TextureWidget window2=new TextureWidget(window1);
	// The second window sits three margins right of the first.
	window2.setX(window1.getX()+window1.getWidth()+Dimensions.margin*3);
	enemiesLow.add(window2);
	float filterWidth=Dimensions.height;
	float filterHeight=Dimensions.tile;
	Texture filterTex = assets.loadTexture("platforms/factory platform 1.png");
        TextureWidget filter = new TextureWidget(0f,0f,filterWidth,filterHeight,filterTex);
	TextureWidget filter1 = new TextureWidget(filter);
	// Each strip covers the top tile of its duct wall: its y is that wall's top minus the strip
	// height, while x stays 0 from the template.
	filter1.setPositionY(ductWall1.getPositionY()+ductWall1.getHeight()-filter.getHeight());
	enemiesLow.add(filter1);
	TextureWidget filter2 = new TextureWidget(filter);
	filter2.setPositionY(ductWall2.getPositionY()+ductWall2.getHeight()-filter.getHeight());
	enemiesLow.add(filter2);
	TextureWidget filter3 = new TextureWidget(filter);
	filter3.setPositionY(ductWall3.getPositionY()+ductWall3.getHeight()-filter.getHeight());
	enemiesLow.add(filter3);
	TextureWidget filter4 = new TextureWidget(filter);
	filter4.setPositionY(ductWall4.getPositionY()+ductWall4.getHeight()-filter.getHeight());
	enemiesLow.add(filter4);
	Platform plat1=platformsB.get(0);
	Platform plat2=platformsB.get(1);
	Platform plat3=platformsB.get(2);
	Platform plat4=platformsB.get(3);
	// Elevator doors keep the image's 723:832 aspect at 1.4 times the default size.
	float elevatorWidth=Sizes.defaultSize*1.4f*723f/832f;
	float elevatorHeight=Sizes.defaultSize*1.4f;
	// Door centres sit at 295/1319 and 970/1319 of the hall width, the same fractions as on the
	// background image, so they follow the art when the hall is stretched. Subtracting half the
	// door width turns a centre into a left edge. Example: a hall 1582.8 wide puts the centres at
	// 354 and 1164.
	float elevatorX1=(hall.getWidth()*295f/1319f)-(elevatorWidth/2);
	float elevatorX2=(hall.getWidth()*970f/1319f)-(elevatorWidth/2);
	float elevatorY1=plat1.getPositionY()+plat1.getHeight();
	float elevatorY2=plat2.getPositionY()+plat2.getHeight();
	float elevatorY3=plat3.getPositionY()+plat3.getHeight();
	float elevatorY4=plat4.getPositionY()+plat4.getHeight();
	Texture elevatorTex1 = assets.loadTexture("items/elevator.png");
        // Each door's bottom rests on a floor's top: the ground gets doors at both positions, the
        // H floor only the right one, the 2H floor the left one and the 3H floor the right one.
        // Each door makes its own loadTexture call.
        enemiesLow.add(new TextureWidget(elevatorX1,elevatorY1,elevatorWidth,elevatorHeight,elevatorTex1));
	Texture elevatorTex2 = assets.loadTexture("items/elevator.png");
        enemiesLow.add(new TextureWidget(elevatorX2,elevatorY1,elevatorWidth,elevatorHeight,elevatorTex2));
	Texture elevatorTex3 = assets.loadTexture("items/elevator.png");
        enemiesLow.add(new TextureWidget(elevatorX2,elevatorY2,elevatorWidth,elevatorHeight,elevatorTex3));
	Texture elevatorTex4 = assets.loadTexture("items/elevator.png");
        enemiesLow.add(new TextureWidget(elevatorX1,elevatorY3,elevatorWidth,elevatorHeight,elevatorTex4));
	Texture elevatorTex5 = assets.loadTexture("items/elevator.png");
        enemiesLow.add(new TextureWidget(elevatorX2,elevatorY4,elevatorWidth,elevatorHeight,elevatorTex5));
	// Index 4 of platformsB is the solid block beside the shaft; the three bricks are drawn on its
	// face.
	Platform plat=platformsB.get(4);
	float brickSize=Dimensions.tile*4f;
	float brickX1=plat.getX()+Dimensions.margin;
	// brick1 sits one tile above the block's base, brick2 is centred vertically, and brick3 ends
	// one tile below the block's top; brick2 is flipped horizontally and brick3 both ways.
	float brickY1=plat.getPositionY()+Dimensions.tile;
	final float spacing=Dimensions.margin*2;
	float brickX2=plat.getX()+spacing;
	float brickY2=plat.getPositionY()+(plat.getHeight()-brickSize)/2;
	float brickX3=plat.getX()+Dimensions.margin*1.5f;
	float brickY3=plat.getPositionY()+plat.getHeight()-brickSize-Dimensions.tile;
	Texture brick1Tex = assets.loadTexture("backgrounds/bricks.png");
        TextureWidget brick1 = new TextureWidget(brickX1,brickY1,brickSize,brickSize,brick1Tex);
	Texture brick2Tex = assets.loadTexture("backgrounds/bricks.png");
        TextureWidget brick2 = new TextureWidget(brickX2,brickY2,brickSize,brickSize,brick2Tex);
	brick2.setFlipX(true);
	Texture brick3Tex = assets.loadTexture("backgrounds/bricks.png");
        TextureWidget brick3 = new TextureWidget(brickX3,brickY3,brickSize,brickSize,brick3Tex);
	brick3.setFlipX(true);
	brick3.setFlipY(true);
	// Unlike every other widget in this method, the bricks go into turretsBottom rather than
	// enemiesLow.
	turretsBottom.add(brick1);
	turretsBottom.add(brick2);
	turretsBottom.add(brick3);
    }

    @Override protected void onStart(){
    }

    @Override protected void onStop(){
    }

    @Override protected void setWorldBounds(){
	final float initialHeight=Dimensions.height;
	float hallWidth=initialHeight*1319f/400f;//width/height=1319/400
	// Same hall-width clamp as buildLevel. The right bound equals the ground's width, and the left
	// bound of 0 leaves the block at negative x from createPlatforms outside the world.
	float bgWidth=hallWidth>Dimensions.width?hallWidth:Dimensions.width;
	boundsLeft=0;
	boundsRight=bgWidth;
    }

    @Override protected void onReset(){
    }

    /**
    * Places the level's enemies, barrels, crates and power-ups and sets up the
    * enemy factories.
    */
    @Override
	protected void createObjects(){
	// The trap numbers later passed to createTrap (51, 55, 58 and 60) are all among those given
	// here; placeTerrorist is also served by this factory.
	playerSprites=new TrapFactory(player,56,60,51,55,58);
	// weaponSet comes from initSpawner, which must have run first; the barrel is wrapped in a
	// Decoy for the actor factory.
	Weapon weapon = weaponSet.getBarrel();
        Decoy weapon2 = new Decoy(weapon);
	actorFactory=new ActorFactory(weapon2);
	// In platformsB, index 2 is the floor at 2H, index 3 the floor at 3H, index 4 the solid block,
	// and the last entry is the obstacle on the H floor, following the add order in
	// createPlatforms.
	Platform plat1=platformsB.get(2);
	Platform lastPlat=platformsB.get(platformsB.size()-1);
	SegmentedCreature drone=(SegmentedCreature)playerSprites.createTrap(51,0f,0f);
	float droneX=lastPlat.getX()+lastPlat.getWidth()+2*Dimensions.margin;
	// The drone's top edge is set at the bottom of the 2H floor, two margins right of the
	// obstacle, so it hangs under that floor; its body is then made one tile taller.
	float droneY=plat1.getPositionY()-drone.getHeight();
	drone.setPosition(droneX,droneY);
	drone.getBody().setHeight(drone.getBody().getHeight()+Dimensions.tile);
	drone.setDepth(5);
	bosses.add(drone);
	// blocksList index 2 is the stairs at the right end of the 2H floor.
	Stairs stairs=(Stairs)blocksList.get(2);

	LevelItemFactory itemFactory=new LevelItemFactory();
	powerUpFactory=new PowerUpFactory(0,8,9,7,2);
	RoamingActor terrorist=playerSprites.placeTerrorist(0,plat1.getPositionY()+plat1.getHeight());
	// The terrorist stands on the 2H floor directly left of those stairs. The barrels are placed
	// at the same spot, and the type-9 power-up two margins further left.
	terrorist.setX(stairs.getX()-terrorist.getWidth());
	bosses.add(terrorist);
	pickupsA.add(itemFactory.createBarrels1(terrorist.getX(),terrorist.getPositionY()));
	Widget powerUp = powerUpFactory.getPowerUp(9);
	powerUp.setPosition(terrorist.getX()-powerUp.getWidth()-2*Dimensions.margin,terrorist.getPositionY());
	((List) crates).add(powerUp);		
	// A second terrorist and its barrels stand two margins in from the left end of the same floor.
	RoamingActor terrorist2=playerSprites.placeTerrorist(plat1.getX()+2*Dimensions.margin,plat1.getPositionY()+plat1.getHeight());
	bosses.add(terrorist2);
	pickupsA.add(itemFactory.createBarrels2(plat1.getX()+2*Dimensions.margin,plat1.getPositionY()+plat1.getHeight()));
	Platform plat11=platformsB.get(4);
	// A third terrorist with barrels stands at the left end of the solid block's top.
	RoamingActor terrorist7=playerSprites.placeTerrorist(plat11.getX(),plat11.getPositionY()+plat11.getHeight());
	bosses.add(terrorist7);
	pickupsA.add(itemFactory.createBarrels2(plat11.getX(),plat11.getPositionY()+plat11.getHeight()));
	// In platformsA, index 2 is the lowest elevator platform (x 0, y 4H) and index 9 is the eighth
	// one, on the right side; a type-60 trap stands on each.
	Platform plat2=platformsA.get(2);
	bosses.add(playerSprites.createTrap(60,plat2.getX(),plat2.getPositionY()+plat2.getHeight()));
	Platform plat5=platformsA.get(9);
	bosses.add(playerSprites.createTrap(60,plat5.getX(),plat5.getPositionY()+plat5.getHeight()));
	Platform plat7=platformsB.get(3);
	// The rider starts at the horizontal centre of the 3H floor, with half its height below the
	// floor's top. It is attached to that floor and given a base speed scaled by Scale.factor.
	PlatformRider fliesWith=(PlatformRider)playerSprites.createTrap(55,plat7.getX()+plat7.getWidth()/2,0f);
	fliesWith.setPositionY(plat7.getPositionY()+plat7.getHeight()-fliesWith.getHeight()/2);
	fliesWith.attachRider(plat7);
	fliesWith.setBaseSpeed(0.25f*Scale.factor);
	bosses.add(fliesWith);
	Widget powerUp2=itemFactory.createCrate(0f,0f,8);
	// The crate sits three margins in from the floor's right end, sunk by a third of its height
	// below the floor's top.
	powerUp2.setPosition(plat7.getX()+plat7.getWidth()-powerUp2.getWidth()-3*Dimensions.margin,plat7.getPositionY()+plat7.getHeight()-powerUp2.getHeight()/3);
	((List) pickupsA).add(powerUp2);
	Platform delPlat5=platformsA.get(5);
	// x is set after creation because centring needs the item's own width; index 5 is the fourth
	// elevator platform, on the right side.
	Widget item5=playerSprites.createTrap(58,0f,delPlat5.getPositionY()+delPlat5.getHeight());
	item5.setX(delPlat5.getX()+(delPlat5.getWidth()-item5.getWidth())/2);
	((List) bosses).add(item5);
	Platform delPlat6=platformsA.get(platformsA.size()-2);
	// Index size-2 is the second-to-last elevator platform, at x 0. The centring here uses item5's
	// width, not the new item's.
	bosses.add(playerSprites.createTrap(58,delPlat6.getX()+(delPlat6.getWidth()-item5.getWidth())/2,delPlat6.getPositionY()+delPlat6.getHeight()));
      // Index 11 is the tenth elevator platform, on the right side.
      Platform delPlat4=platformsA.get(11);
	RoamingActor t3=playerSprites.placeTerrorist(delPlat4.getX(),delPlat4.getPositionY()+delPlat4.getHeight());
	bosses.add(t3);
	pickupsA.add(itemFactory.createBarrels1(delPlat4.getX(),delPlat4.getPositionY()+delPlat4.getHeight()));

        waveSpawner = new EnemyFactory(player,1,2);
	// The walker is created at the obstacle's base height, which equals the top of the H floor. It
	// is then moved left by its frame width plus its inset so it ends just left of the obstacle,
	// and is enraged before joining walkers.
	ChasingEnemy walker=(ChasingEnemy)waveSpawner.copyTemplateAt(1,0f,lastPlat.getPositionY());
	float walkerPosition=lastPlat.getX()-walker.getFrame().getWidth()-walker.getInsetX();
	walker.setX(walkerPosition);
	walker.enrage(true);
	walkers.add(walker);
	Platform delPlat7=platformsB.get(3);
	waveController = new EnemyFactory2(player,41);
	// The type-41 flyer is cloned on top of the 3H floor, the floor the rider is attached to.
	flyers.add(
	waveController.cloneByType(41,delPlat7.getX(),delPlat7.getPositionY()+delPlat7.getHeight()));
    }

    /** Sets up the explosion effect factories used by this level. */
    @Override protected void initEffectSprites(){
	// super runs first, so these six assignments replace whatever it set in the same fields.
	super.initEffectSprites();
	impactEffects=new ExplosionFactory(11);
	sparkSprites=new ExplosionFactory(36);
	blastEffects=new ExplosionFactory(0);
	flashEffects=new ExplosionFactory(1);
	dustEffects=new ExplosionFactory(2);
	fxLarge=new ExplosionFactory(39);
    }

    /**
    * Lays out the floors, stairs, obstacle and crates, and the column of
    * alternating elevator platforms in the shaft.
    */
    @Override
    	protected void createPlatforms() {
        // The ground spans the full width. The other floors are three margins shorter (width minus
        // four margins plus one), which leaves a gap at alternating ends.
        final float hMargin=Dimensions.margin*4;
    	float newWidth=Dimensions.height*1319f/400f;//width/height=1319/400
    	float width=(newWidth>Dimensions.width)?newWidth:Dimensions.width;
	AssetRegistry assets = AssetRegistry.getInstance();
	float height=Dimensions.tile;
	// The ground is 1.5 tiles thick and starts half a tile below y=0.
	float initialY=-height/2;				       	
	float noClimbHeight=height*1.5f;			
	Platform plat = new Platform(0f,initialY,width,noClimbHeight,assets.loadTexture("misc/black block.png"));
	plat.setCollidable(true);				
	platformsB.add(plat);
	Platform plat1=new Platform(plat);
	// plat1 keeps x=0 from the ground copy, so its gap is at the right end. plat2 is moved three
	// margins right, so it ends at width and its gap is on the left. plat3 copies plat1 and again
	// leaves the gap on the right.
	plat1.setWidth(width-hMargin+Dimensions.margin);
       	plat1.setPositionY(Dimensions.height);
	platformsB.add(plat1);
	Platform plat2=new Platform(plat1);
	plat2.setPosition(hMargin-Dimensions.margin,Dimensions.height*2);
	platformsB.add(plat2);
	Platform plat3=new Platform(plat1);
	plat3.setPositionY(Dimensions.height*3);
	platformsB.add(plat3);
	Platform plat4=new Platform(plat);
	// The block spans x from H to width and y from 4H to 8H, leaving the shaft from 0 to H open
	// beside it up to the brick wall.
	plat4.resize(width-Dimensions.height,Dimensions.height*4);
	plat4.setPosition(Dimensions.height,Dimensions.height*4);
       	plat4.setSolid(true);
	platformsB.add(plat4);
	Platform plat5 = new Platform(plat4);
	plat5.setHeight(Dimensions.height*6);
	// plat5 is 6H tall and moved so its right edge lies at x=0, outside the world bounds; it is
	// kept as lastBlock for update.
	plat5.setX(-plat5.getWidth());
	platformsB.add(plat5);
	lastBlock=plat5;
	float stairsWidth=Dimensions.height;
	// The stairs are one screen height square. stairs1 stands on the ground at its right end,
	// stairs2 at the left end of the H floor, and stairs3 at the right end of the 2H floor.
	Stairs stairs1=new Stairs(plat.getX()+plat.getWidth()-stairsWidth,plat.getPositionY()+plat.getHeight(),stairsWidth,stairsWidth,assets.loadTexture("platforms/factory stairs.png"),true);
	blocksList.add(stairs1);
	Stairs stairs2=new Stairs(0,plat1.getPositionY()+plat1.getHeight(),stairsWidth,stairsWidth,assets.loadTexture("platforms/factory stairs.png"),false);
	blocksList.add(stairs2);	
	Stairs stairs3=new Stairs(plat2.getX()+plat2.getWidth()-stairsWidth,plat2.getPositionY()+plat2.getHeight(),stairsWidth,stairsWidth,assets.loadTexture("platforms/factory stairs.png"),true);
	blocksList.add(stairs3);		
	float platW=Sizes.defaultSize*0.45f*371f/200f;
	float platY=Sizes.defaultSize*0.45f;	
	// The obstacle keeps a 371:200 aspect and sits on the H floor, two margins right of stairs2.
	// Being added last, it is what size()-1 of platformsB returns in createObjects and addItems.
	Platform platform=new Platform(stairs2.getX()+stairs2.getWidth()+Dimensions.margin*2,stairs2.getPositionY(),platW,platY,assets.loadTexture("platforms/lab obstacle.png"));
	platform.setCollidable(true);
	platform.setSolid(true);
	platformsB.add(platform);
	float plat6Height=Dimensions.tile*3.6f;
	float plat6Width=plat6Height*325f/230f;
	// Two crates stack at x 0 on the 3H floor, both with a 325:230 aspect; the upper one is
	// smaller, 2.6 tiles high against 3.6.
	Platform plat6=new Platform(0,plat3.getPositionY()+plat3.getHeight(),plat6Width,plat6Height,assets.loadTexture("platforms/crate.png"));
	plat6.setFlipX(true);
	platformsA.add(plat6);
	Platform plat7=new Platform(plat6);
	float plat7Height=Dimensions.tile*2.6f;
	float plat7Width=plat7Height*325f/230f;
	plat7.resize(plat7Width,plat7Height);
	plat7.setPosition(0,plat6.getPositionY()+plat6.getHeight());
	platformsA.add(plat7);
	final Texture plat8Tex=assets.loadTexture("platforms/elevator platform.png");
	final float plat8Width=Dimensions.tile*3f;
	final float plat8Height=Dimensions.tile*1.5f;
	// The lowest elevator platform starts at 4H, the base of the shaft, and is made
	// non-collidable; the rest are copies of it or of plat9.
	Platform plat8=new Platform(0,Dimensions.height*4,plat8Width,plat8Height,plat8Tex);	
        plat8.setCollidable(false);        
	platformsA.add(plat8);
	final float endX=Dimensions.tile*7;
       	// The platforms then switch between x 0 and endX = 7 tiles, each three tiles above the
       	// last: plat8 at 4H, plat9 at 4H+3 tiles, up to plat20 at 4H+36 tiles.
       	float distanceY=Dimensions.tile*3;//distance between two elevator platforms (vertical)
	Platform plat9=new Platform(plat8);
	float plat9X=endX;
	float plat9Y=plat8.getPositionY()+distanceY;
	plat9.setPosition(plat9X,plat9Y);
	plat9.setFlipX(true);
	platformsA.add(plat9);
	Platform plat10=new Platform(plat8);
	plat10.setPosition(0,plat9.getPositionY()+distanceY);
	platformsA.add(plat10);
	Platform plat11=new Platform(plat9);
	plat11.setPosition(endX,plat10.getPositionY()+distanceY);
	platformsA.add(plat11);
	Platform plat12=new Platform(plat8);
	plat12.setPosition(0,plat11.getPositionY()+distanceY);
	platformsA.add(plat12);
	Platform plat13=new Platform(plat9);
	plat13.setPosition(endX,plat12.getPositionY()+distanceY);
	platformsA.add(plat13);
	Platform plat14=new Platform(plat8);
	plat14.setPosition(0,plat13.getPositionY()+distanceY);
	platformsA.add(plat14);		
	Platform plat15=new Platform(plat9);
	plat15.setPosition(endX,plat14.getPositionY()+distanceY);
	platformsA.add(plat15);
	Platform plat16=new Platform(plat8);
	plat16.setPosition(0,plat15.getPositionY()+distanceY);
	platformsA.add(plat16);
	Platform plat17=new Platform(plat9);
	plat17.setPosition(endX,plat16.getPositionY()+distanceY);
	platformsA.add(plat17);
	Platform plat18=new Platform(plat8);
	plat18.setPosition(0,plat17.getPositionY()+distanceY);
	platformsA.add(plat18);		
	Platform plat19=new Platform(plat9);
	plat19.setPosition(endX,plat18.getPositionY()+distanceY);
	platformsA.add(plat19);
	Platform plat20=new Platform(plat8);
	plat20.setPosition(0,plat19.getPositionY()+distanceY);
	platformsA.add(plat20);		
	Platform plat21=new Platform(plat8);
	// plat21 breaks the pattern: it stays at x 0 like plat20 and sits 3.2 tiles above it, at
	// 4H+39.2 tiles. platformsA ends with 16 entries, two crates and fourteen elevator platforms,
	// which createObjects and addItems index into.
	plat21.setPosition(0,plat20.getPositionY()+Dimensions.tile*3.2f);
	platformsA.add(plat21);
    }

    /** Places power-ups beside the first stairs, the outer block and on three elevator platforms. */
    @Override
	protected void addItems(){
	// blocksList index 0 is the ground stairs, and the type-7 power-up sits just left of their
	// base. powerUpFactory is created in createObjects, which must run before this.
	Stairs stairs1=(Stairs)blocksList.get(0);
	Widget powerUp = powerUpFactory.getPowerUp(7);
	powerUp.setPosition(stairs1.getX()-powerUp.getWidth(),stairs1.getPositionY());
	((List) crates).add(powerUp);
	Platform lastPlat=platformsB.get(platformsB.size()-1);
	// The type-8 power-up is placed at the obstacle's right edge and base height.
	Widget powerUp2=powerUpFactory.getPowerUp(8);
	powerUp2.setPosition(lastPlat.getX()+lastPlat.getWidth(),lastPlat.getPositionY());
	((List) crates).add(powerUp2);
	// platformsA index 1 is the smaller, upper crate, and indices 3 and 4 are the second and third
	// elevator platforms; each power-up is centred horizontally on its platform's top.
	Platform plat1=platformsA.get(1);
	Widget powerUp3=powerUpFactory.getPowerUp(2);
	powerUp3.setPosition(plat1.getX()+(plat1.getWidth()-powerUp3.getWidth())/2,plat1.getPositionY()+plat1.getHeight());
	((List) crates).add(powerUp3);
	Platform plat4=platformsA.get(4);
	Widget powerUp6=powerUpFactory.getPowerUp(0);
	powerUp6.setPosition(plat4.getX()+(plat4.getWidth()-powerUp6.getWidth())/2,plat4.getPositionY()+plat4.getHeight());
	((List) crates).add(powerUp6);	
	Platform plat3=platformsA.get(3);
	Widget powerUp4=powerUpFactory.getPowerUp(8);
	powerUp4.setPosition(plat3.getX()+(plat3.getWidth()-powerUp4.getWidth())/2,plat3.getPositionY()+plat3.getHeight());
	((List) crates).add(powerUp4);
    }

    /**
     * Runs the default update, then stops and hides the first decoy that
     * overlaps the outer block.
     */
    @Override
    	public void update(){
	super.update();
	// In each call, only the first decoy found overlapping lastBlock is stopped and hidden; the
	// break ends the loop, so any others wait for later updates. Any nonzero overlap result counts
	// as touching.
	for(Weapon weapon:hazardsB){
	    if(weapon instanceof Decoy){
		if(Collision.overlap(weapon.getFrame(),lastBlock.getFrame())!=0){
		    weapon.setVelocityX(0);
		    weapon.setVisible(false);
		    break;
		}
	    }
	}
    }

    @Override
	protected void initScaleFactors(){
	scaleWalk=1;
	scaleFlyer=0.85f;
	scaleChase=0.7f;
	scaleBoss=1;
    }

    @Override
	protected void initSpawner(){
	super.initSpawner();
	// weaponSet is assigned after super.initSpawner, and createObjects later takes its barrel.
	weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 7, 12);
    }

    /** True when the player is within half a screen of the brick wall's right end. */
    @Override public boolean isWaveClear(){
	// Example: an 800x480 screen gives tolerances of 400 and 240. With the wall's right end at
	// 1582.8 and playerCenterX at 1300, the horizontal gap of 282.8 passes, and the player's y
	// must also lie within 240 of the wall's base at 8H.
	return Math.abs(brickWall.getX()+brickWall.getWidth()-playerCenterX)<=halfWidth && Math.abs(brickWall.getPositionY()-player.getPositionY())<=halfHeight;
    }
    
    @Override
	protected void setStartLevel() {
	setWeaponMode(4);
    }
}
