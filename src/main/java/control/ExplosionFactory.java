/*
 * Builds one effect animation as a template, chosen by an integer effect id, and pools
 * TintedSprite copies of it. The constructor picks a spawn* builder, which loads numbered frame
 * textures through AssetRegistry and wraps them in one Animation on the EFFECT stage. newObject
 * copies that template whenever the pool has no free sprite. spawnAt takes a sprite from the pool,
 * then sizes, places and resets it, and spawnAtType does the same but relabels the color index
 * afterwards. A static counter numbers the explosions with ids 0 to 2.
 */
package control;

import actor.TintedSprite;
import config.Sizes;
import config.StageIds;
import animation.Animation;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import app.core2.AssetRegistry;
import app.core2.Pool;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class ExplosionFactory extends Pool<TintedSprite>
{
	/**
	 * Static, so every ExplosionFactory instance shares it, and each constructor call sets it back
	 * to zero; spawnAt pre-increments it, so the first numbered explosion after construction gets
	 * timer 1.
	 */
	private static long counter = 0;
	
	private TintedSprite template;
	private Random random;
	
	public ExplosionFactory(int colorIndex)
	{
		TintedSprite t;
		
		// Build the template animation for the given effect id
		switch (colorIndex)
		{
			// Ids 0, 1 and 2 share one builder that takes the id as a parameter, because frame
			// count, folder and inset depend on it.
			case 0:
			case 1:
			case 2: t = spawnExplosion(colorIndex); break;
			case 11: t = spawnSmoke(colorIndex); break;
			case 36: t = spawnSpark(); break;
			case 41: t = spawnThunder(); break;
			case 35: t = spawnWaterTrail(); break;
			case 37: t = spawnWaterExplosion(); break;
			case 13: t = spawnBulletImpact(); break;
			case 20: t = spawnWoodChips(); break;
			case 21: t = spawnGlass(); break;
			case 39: t = spawnVanish(); break;
			case 40: t = spawnGroundImpact(); break;
			case 38: t = spawnCaveSpike(); break;
			// Any id without a case, negative ones included, gets the splatter template.
			default: t = spawnSplatter();
		}
		
		template = t;
		random = new Random();
		counter = 0;
	}
	
	@Override
	protected TintedSprite newObject()
	{
		// The pool calls this when it has no free sprite, so every sprite it hands out starts from
		// the single template built in the constructor.
		return new TintedSprite(template);
	}
	
	/**
	 * The builders are public, and each call makes a new sprite and asks AssetRegistry for all its
	 * textures; the constructor calls exactly one of them to get the template.
	 */
	public TintedSprite spawnBulletImpact()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		// Zero size here does not matter for spawns, because spawnAt sets width and height on
		// every sprite it hands out.
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(13);
		
		// Frames are read as 1.png through 21.png in order, so the folder must hold that many
		// numbered images.
		for (int i = 1; i <= 21; i++)
			frames.add(reg.loadTexture("explosions/bullet impact/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(20);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnCaveSpike()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(38);
		
		for (int i = 1; i <= 6; i++)
			frames.add(reg.loadTexture("explosions/cave spike/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(55);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}	
	
	public TintedSprite spawnExplosion(int colorIndex)
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		// Unlike most builders, this one starts as a Sizes.defaultSize square and is then shrunk
		// by an inset.
		TintedSprite t = new TintedSprite(0, 0, Sizes.defaultSize, Sizes.defaultSize);
		
		// Example: id 1 gives insets of 0.2 and 0.35 of defaultSize on x and y, while ids 0 and 2
		// give 0.2 on both.
		float yInset = colorIndex == 1 ? 0.35f : 0.20f;
		float xInset = 0.2f;	
		
		t.inset(Sizes.defaultSize * xInset, Sizes.defaultSize * yInset);
		t.setColorIndex(colorIndex);
		
		int items = 0;
		
		// Frame count by id: 2 loads 36, 1 loads 34, and 0 (or any other value) loads 18, all from
		// the folder named "explosion " plus the id.
		switch (colorIndex)
		{
			case 2: items = 36; break;
			case 1: items = 34; break;
			default: items = 18; break;  
		}
		
		for (int i = 1; i <= items; i++)
			frames.add(reg.loadTexture("explosions/explosion " + colorIndex + "/" + i + ".png"));
		
		// There is no setFrameTime call, so these frames run at Animation's default; glass, water
		// trail and wood chips do the same.
		Animation anim = new Animation(StageIds.EFFECT, frames);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnGlass()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(21);
		
		for (int i = 1; i <= 8; i++)
			frames.add(reg.loadTexture("explosions/glass/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnGroundImpact()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(40);
		
		for (int i = 1; i <= 18; i++)
			frames.add(reg.loadTexture("explosions/ground impact/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(50);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}	
	
	public TintedSprite spawnSmoke(int colorIndex)
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, Sizes.defaultSize, Sizes.defaultSize);
		t.inset(Sizes.defaultSize * 0.20f, Sizes.defaultSize * 0.20f);
		t.setColorIndex(colorIndex);
		
		// Smoke folders are numbered from the effect id minus 10
		int n = colorIndex - 10;
		
		// Example: id 11 reads smoke 1/1.png through smoke 1/22.png.
		for (int i = 1; i <= 22; i++)
			frames.add(reg.loadTexture("explosions/smoke " + n + "/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(20);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnSpark()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(36);
		
		for (int i = 1; i <= 10; i++)
			frames.add(reg.loadTexture("explosions/spark/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(50);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnSplatter()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		// With no setColorIndex call, the splatter template keeps whatever index the TintedSprite
		// constructor gives it, and spawnAt copies that value to each spawn.
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		
		for (int i = 1; i <= 10; i++)
			frames.add(reg.loadTexture("splatter/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(75);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}	
	
	public TintedSprite spawnThunder()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(41);
		
		// Eight empty.png frames come first, so the first thunder texture is frame nine of 21;
		// thunder/3 and thunder/7 each appear twice, so they hold for two frame times.
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("empty.png"));		
		frames.add(reg.loadTexture("effects/thunder/1.png"));
		frames.add(reg.loadTexture("effects/thunder/2.png"));
		frames.add(reg.loadTexture("effects/thunder/3.png"));
		frames.add(reg.loadTexture("effects/thunder/3.png"));
		frames.add(reg.loadTexture("empty.png"));
		
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("effects/thunder/7.png"));
		frames.add(reg.loadTexture("effects/thunder/7.png"));
		
		frames.add(reg.loadTexture("empty.png"));
		frames.add(reg.loadTexture("effects/thunder/10.png"));
		frames.add(reg.loadTexture("effects/thunder/11.png"));
		frames.add(reg.loadTexture("effects/thunder/12.png"));
		frames.add(reg.loadTexture("effects/thunder/13.png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(50);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnVanish()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(39);
		
		for (int i = 1; i <= 5; i++)
			frames.add(reg.loadTexture("effects/vanish/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(50);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnWaterExplosion()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(37);
		
		// This builder loads 41 frames, more than any other here.
		for (int i = 1; i <= 41; i++)
			frames.add(reg.loadTexture("explosions/water/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		anim.setFrameTime(45);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}
	
	public TintedSprite spawnWaterTrail()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		// Sized to a Dimensions.unit square rather than zero, but spawnAt still overrides the size
		// on every spawn.
		TintedSprite t = new TintedSprite(0, 0, Dimensions.unit, Dimensions.unit);
		t.setColorIndex(35);
		
		for (int i = 1; i <= 13; i++)
			frames.add(reg.loadTexture("explosions/water trail/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}	
	
	public TintedSprite spawnWoodChips()
	{
		AssetRegistry reg = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		TintedSprite t = new TintedSprite(0, 0, 0, 0);
		t.setColorIndex(20);
		
		for (int i = 1; i <= 6; i++)
			frames.add(reg.loadTexture("explosions/wood/" + i + ".png"));
		
		Animation anim = new Animation(StageIds.EFFECT, frames);
		
		t.addFrame(anim);
		t.setCurrentFrame(anim);
		
		return t;
	}	
	
	/**
	 * Resets state a reused sprite may carry: color index back to the template's, new size and
	 * position, resetFrame, and a fresh random horizontal flip.
	 */
	public TintedSprite spawnAt(float x, float y, float width, float height)
	{
		TintedSprite t = obtain();
		t.setColorIndex(template.getColorIndex());
		t.resize(width, height);
		t.setPosition(x, y);
		t.resetFrame();
		t.setFlipX(random.nextBoolean());
		
		// Only templates with id 0 to 2 get a timer; for example, the third such spawn since
		// construction gets 3. Other effects keep whatever timer they already had.
		if (t.getColorIndex() <= 2)
			t.setTimer(++counter);
		
		return t;
	}
	
	/** Takes back an effect whose animation has ended. */
	public void release(TintedSprite t)
	{
		free(t);
	}
	
	public TintedSprite spawnAtType(float x, float y, float width, float height, int type)
	{
		// spawnAt decides the timer from the template's id before this line overrides it. So type
		// 1 on a smoke factory gets no timer, while a type above 2 on an explosion factory still
		// gets one.
		TintedSprite t = spawnAt(x, y, width, height);
		t.setColorIndex(type);
		
		return t;
	}
}
