/*
 * Base for a scrolling level screen that builds itself from abstract hooks and then runs a fixed
 * per-frame cycle. The constructor calls the init hooks in a set order and then zeroes the pending
 * kill and headshot counts. initProgressBar runs last and reads scene's depth, so an earlier hook
 * must assign scene. Each update stamps lastFrameTime, runs prepareFrame, updates and advances
 * scene, decays velocity when there is no input, then calls finishFrame and updateLogic. render
 * draws from back to front at the camera position it reads; once isComplete holds, it plays the
 * level banners until they wrap, which sets finished.
 */
package app.level;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.TintedSprite;
import actor.Turret;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.core2.AssetRegistry;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import app.levels.ScaledProgress;
import app.levels.ScrollPair;
import app.progress.GameScreen;
import app.render.Viewport;
import app.scene.PathSprite;
import app.scene.QuadChain;
import app.scene.TextureWidget;
import config.GameProgress;
import control.ExplosionFactory;

public abstract class LevelScreen extends GameScreen
{
	private static float fixedStep = 0.0001f * Scale.base;
	protected QuadChain background;
	
	protected boolean steering;
	
	protected WeaponFactory world;
	/**
	 * Wall-clock milliseconds taken at the start of each update; fire passes this value to the
	 * turret.
	 */
	protected long lastFrameTime;
	protected ScrollPair levelOverlay;
	/**
	 * started turns true on the first render in which isComplete holds; finished turns true once
	 * the banner pair then reports wrapped.
	 */
	protected boolean finished, started;
	
	protected ExplosionFactory layerFront, layerMid, layerBack, layerTop;
	/**
	 * When true, the next render reapplies scissor and viewport from PlayScreen's values and then
	 * clears the flag.
	 */
	protected boolean cameraDirty;
	/**
	 * Camera position read on every render and used to offset the background, the scene and each
	 * actor.
	 */
	protected float cameraX, cameraY;
	
	protected PathSprite scene;
	
	protected float elapsedTime, gravity;
	protected float inputX, inputY;
	protected float velocityX, velocityY;
	protected float speedScale = Scale.base;
		
	private float pendingX = 0.f, pendingY = 0.f;
	
	protected List<TintedSprite> actors;
	protected List<Weapon> solids;
	
	public LevelScreen()
	{
		actors = new LinkedList<TintedSprite>();
		solids = new LinkedList<Weapon>();
		
		initResources();
		initExtras();
		initWorld();
		initEntities();
		initWeapons();
		initBackground();
		loadAssets();
		initLevelBanners();
		initProgressBar();
		
		// Pending counts are reset only after every init hook has run.
		GameProgress.getInstance().setPendingKills(0);
		GameProgress.getInstance().setPendingHeadshots(0);
	}
	
	private void initProgressBar()
	{
		AssetRegistry assets = AssetRegistry.getInstance();
		float unit = Dimensions.unit, margin = unit / 4, scale;
		float h = unit * 0.75f, w, b = Dimensions.height - margin - h;
		
		//initialise progress bar
		scale = h / 686;
		// Width keeps a 2549:686 ratio to h. With unit 100, h is 75, scale is about 0.109 and w is
		// about 279; the bar sits a quarter unit in from the left and top edges.
		w = scale * 2549;
		Texture bar = assets.loadTexture("gui/base.png");
		TextureWidget base = new TextureWidget(margin, b, w, h, bar);
		
		// The filling's bottom edge lies scale*375 below the base's top edge and its left edge
		// scale*549 right of the base's left edge, so it lines up with the base at any unit size.
		b = Dimensions.height - margin - (scale * 375);
		h = scale * 260;
		w = scale * 1960;
		TextureWidget filling = new TextureWidget(margin + scale * 549,
			b, w, h, assets.loadTexture("gui/bar.png"));
		// Progress starts at the scene's current depth; render refreshes it from that depth on
		// every frame.
		progressBar = new ScaledProgress(base, filling, this.scene.getDepth());
	}

	private void initLevelBanners()
	{
		// Banners are 1.5 units high, with widths kept at 624:350 and 1200:350. With unit 100, h
		// is 150 and the level banner is about 267 wide, starting fully off the left edge at x =
		// -w. The complete banner starts just past the right edge, one banner height lower.
		float h = Dimensions.unit * 1.5f, w = (624 * h) / 350;
		TextureWidget levelCache = new TextureWidget(-w, Dimensions.height / 2, w,
				h, AssetRegistry.getInstance().loadTexture("gui/level.png"));
		w = (1200 * h) / 350;
		TextureWidget completeCache = new TextureWidget(Dimensions.width, Dimensions.height / 2 - h,
				w, h,
				AssetRegistry.getInstance().loadTexture("gui/complete.png"));
		this.levelOverlay = new ScrollPair(levelCache, completeCache);
	}

	public void setSteering(boolean steering)
	{
		this.steering = steering;
	}
	
	public void setVelocityInput(float x, float y)
	{
		// Input is negated and scaled by speedScale. Velocity is replaced when either axis is
		// nonzero; with no input on both axes, update decays it.
		this.inputX = -x * speedScale;
		this.inputY = -y * speedScale;
		if (x != 0 || y != 0)
		{
			this.velocityX = inputX;
			this.velocityY = inputY;
		}
	}
	
	public void setHeading(float z)
	{
		this.scene.setRotation(z);
	}
	
	/** Fires the submarine turret's gun. */
	public void fire()
	{
		((Turret) this.scene).fire(this.lastFrameTime, this.solids);
	}
	
	/** Aims the turret's gun at the angle; a gun turned left takes the mirrored angle. */
	public void setGunAngle(float angle)
	{
		// The cast requires scene to be a Turret, otherwise a ClassCastException is thrown; fire
		// and setGunLeft rely on the same cast.
		PathSprite body = ((Turret) this.scene).getBody();
		body.setRotation(angle);
	}
	
	/** Turns the turret's gun to the left side; it then takes the mirrored angle. */
	public void setGunLeft(boolean left)
	{
		((Turret) this.scene).getBody().setFlipX(left);
	}
	
	protected abstract void updateLogic();
	
	
	@Override
	public void stopAudio()
	{
		AssetRegistry.getInstance().flushPersistent();
	}
	
	@Override
	protected void update()
	{
		// Stamped first, so fire always receives the time of the most recent update.
		this.lastFrameTime = System.currentTimeMillis();

		//update state-dependent stuff
		prepareFrame();
		this.scene.update();
		
		this.scene.advance();
		
		// velocity decays while there is no input
		if (this.inputX == 0 && this.inputY == 0)
		{
			// Decay factor is 0.95 raised to Scale.factor. With factor 2, each idle frame keeps
			// 0.9025 of the velocity, so ten idle frames leave about 36%.
			float inertia = (float) Math.pow(0.95f, Scale.factor);
			this.velocityX *= inertia;
			this.velocityY *= inertia;			
		}
		
		finishFrame();
		
		// updateLogic runs last, after finishFrame, so it sees the frame's final state.
		updateLogic();
	}
	
	protected abstract void finishFrame();
	protected abstract void prepareFrame();

	@Override
	public void render(Batch batch)
	{
		if (this.cameraDirty)
		{
			// Sizes are multiplied by Scale.factor, but origins are used as given.
			Viewport.getInstance().setScissor(PlayScreen.scissorX, PlayScreen.scissorY,
					PlayScreen.scissorWidth * Scale.factor, PlayScreen.scissorHeight * Scale.factor);
			Viewport.getInstance().setViewport(PlayScreen.viewportX, PlayScreen.viewportY,
					PlayScreen.viewportWidth * Scale.factor, PlayScreen.viewportHeight * Scale.factor);
			this.cameraDirty = false;
		}

		Viewport.getInstance().apply();
		
		this.cameraX = Viewport.getInstance().getCameraX();
		this.cameraY = Viewport.getInstance().getCameraY();
		background.setOffset2(this.cameraX, this.cameraY);
		background.draw(batch);

		renderBackLayers(batch);
		
		this.scene.setOffset2(this.cameraX, this.cameraY);
		this.scene.draw(batch);

		renderFrontLayers(batch);
		
		// Runs once, because started stays true afterwards: the level start and the unlock of the
		// current level index happen only on the first complete frame.
		if (!this.started && this.isComplete())
		{
			this.started = true;
			GameContext.getInstance().start();
			GameProgress.getInstance().unlockLevel(GameContext.getInstance().getLevelIndex());
		}
		if (this.started)
		{
			// Once the banner pair wraps, the method returns early and skips the progress bar for
			// that frame.
			if (this.levelOverlay.isWrapped())
			{
				this.finished = true;
				return;
			}
			else
			{
				this.levelOverlay.update();
				this.levelOverlay.draw(batch);
			}
		}
		
		this.progressBar.setProgress(this.scene.getDepth());
		this.progressBar.draw(batch);
	}

	protected void renderActors(Batch batch)
	{
		// Uses the cameraX and cameraY stored by render, so it must be called after render has
		// read the camera this frame.
		Iterator<TintedSprite> i = this.actors.iterator();
				
		while (i.hasNext())
		{
			TintedSprite obj = i.next();
			obj.setOffset2(this.cameraX, this.cameraY);
			obj.draw(batch);
		}		
	}
	
	public void setFacingLeft(boolean flag)
	{
		this.scene.setFlipX(flag);
	}
		
	protected abstract void loadAssets();
	
	protected void initBackground()
	{
		AssetRegistry assets = AssetRegistry.getInstance();
		
		float w = Dimensions.width, h = Dimensions.height;
		
		// Both textures are given the full screen size, and each is paired with the float at the
		// same index.
		background = new QuadChain(0.f, 0.f, w, h,
				Arrays.asList(new Float[] {0.f, 0.5f}),
				Arrays.asList(new Texture[] {
				assets.loadTexture("backgrounds/underwater/cave 3.png"),
				assets.loadTexture("backgrounds/underwater/cave 1.png")
			}));
	}
	
	protected abstract void initWorld();
	protected abstract void initEntities();
	protected abstract void initResources();
	/**
	 * Empty by default; it runs second in the constructor, right after initResources.
	 */
	protected void initExtras()
	{
		
	}
	
	public boolean isStarted()
	{
		return started;
	}
	
	protected abstract boolean isComplete();
	
	public boolean isFinished()
	{
		return this.finished;
	}
}
