package app.powerup;

import java.util.LinkedList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

import actor.Player;
import actor2.WeaponSlot;
import animation.LoopAnimation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import config.StageIds;

/**
 * A pick-up: its picture with a shine playing over it. It stays where it is put, or falls while
 * it is given a velocity (advance moves it). Touching it gives the player its effect once: health,
 * shots for the gun in hand, a gun, or coins (getCoins, for the stage's score).
 */
public class PowerUpSprite extends TextureWidget {
	// The ids the stages offer; each stage's asset loader loads the pictures of its ids, and its
	// WeaponFactory the guns.
	public static final int HEALTH_PACK = 0;
	public static final int AMMO = 1;
	public static final int MACHINE_GUN = 2;
	public static final int BAZOOKA = 3;
	public static final int FLAME_THROWER = 4;
	public static final int REVOLVER = 5;
	public static final int SHOTGUN = 6;
	public static final int SAW_LAUNCHER = 7;
	public static final int COIN_10 = 8;
	public static final int COIN_20 = 9;
	public static final int COIN_50 = 10;
	public static final int COIN = 11;

	/** Health a health pack gives back. */
	public static final int HEALTH = 30;
	/** Shots an ammo box adds, and shots a picked-up gun comes with. */
	public static final int SHOTS = 30;

	private final int id;
	private final LoopAnimation shine;
	private boolean collected;

	public PowerUpSprite(float x, float y, float width, float height, int id, Texture texture) {
		super(x, y, width, height, texture);
		this.id = id;
		List<Texture> frames = new LinkedList<Texture>();
		for (int i = 1; i <= 9; i++)
			frames.add(AssetRegistry.getInstance().loadTexture("shine/" + i + ".png"));
		shine = new LoopAnimation(StageIds.CODE_0, frames);
		shine.setFrameDuration(60);
	}

	public PowerUpSprite(PowerUpSprite that) {
		super(that);
		this.id = that.id;
		this.shine = new LoopAnimation(that.shine);
	}

	public int getId() {
		return id;
	}

	/**
	 * Gives the player the effect and reports true, the first time only. The engine then drops the
	 * pick-up and adds getCoins to the score.
	 */
	public boolean collect(Player player) {
		if (collected)
			return false;
		collected = true;
		switch (id) {
		case HEALTH_PACK:
			player.heal(HEALTH);
			break;
		case AMMO:
			WeaponSlot gun = player.getWeaponRef();
			if (gun != null)
				gun.addAmmo(SHOTS);
			break;
		case MACHINE_GUN:
			player.equip(0, SHOTS);
			break;
		case FLAME_THROWER:
			player.equip(2, SHOTS);
			break;
		case BAZOOKA:
		case REVOLVER:
		case SHOTGUN:
		case SAW_LAUNCHER:
			player.equip(id, SHOTS);
			break;
		default:
			break;
		}
		AudioManager.getInstance().playEffect("powerup");
		return true;
	}

	public boolean isCollected() {
		return collected;
	}

	/** Coins a coin pick-up is worth; 0 for the others. */
	public int getCoins() {
		switch (id) {
		case COIN_10:
		case COIN:
			return 10;
		case COIN_20:
			return 20;
		case COIN_50:
			return 50;
		default:
			return 0;
		}
	}

	public void update() {
		shine.update();
	}

	public void updateAnimation() {
		update();
	}

	@Override
	public void draw(Batch batch) {
		super.draw(batch);
		Texture frame = shine.getTexture();
		if (frame != null)
			batch.draw(frame, drawOffsetX + positionX, drawOffsetY + positionY, width, height);
	}

	public void drawAnimation(Batch batch) {
		draw(batch);
	}

	public void drawFrame(Batch batch) {
		draw(batch);
	}

	public void setOffset2(float x, float y) {
		setDrawOffset(x, y);
	}

	public void setLocation(float x, float y) {
		setPosition(x, y);
	}

	public float getSpriteWidth() {
		return width;
	}

	public float getSpriteHeight() {
		return height;
	}
}
