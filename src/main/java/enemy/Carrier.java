/*
 * Carrier is a Gunman that the boss stage drives through health, shield and attack names, each of
 * which forwards to a single call. While visible, it draws a payload widget centred over its own
 * frame and passes draw offsets on to it. It holds still horizontally whenever ammo is 1.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import actor2.Missile;
import actor2.Weapon;
import app.core2.Pool;
import app.scene.TextureWidget;
import display.Dimensions;
import java.util.List;

public class Carrier extends Gunman {
	private long timestamp;
	private TextureWidget payload;
	private boolean visible;
	
	public Carrier(float frameX, float frameY, float frameWidth, float frameHeight,
			Texture t) {
		super(frameX, frameY, frameWidth, frameHeight, t);
		initFields();
	}

	/**
	 * Sets the horizontal range to run from 0 to the screen width minus its own width, so an 800
	 * screen and a 120 frame give maxX 680, then rescales.
	 */
	private void initFields() {
		minX = 0f;
		maxX = Dimensions.width - width;
		updateScale();		
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setPayload(TextureWidget payload) {
		this.payload = payload;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void draw(Batch g) {
		super.draw(g);
		// The payload must be set before draw runs with visible true, and before any setDrawOffset
		// call, which uses it without a check. Centring example: a 100-wide carrier and a 40-wide
		// payload put the payload 30 in from positionX.
		if(visible) {
			payload.setPosition(positionX + (width - payload.getWidth()) / 2f,
					positionY + (height - payload.getHeight()) / 2f);
			payload.draw(g);
		}
	}

	@Override
	public void setDrawOffset(float offsetX, float offsetY) {
		super.setDrawOffset(offsetX, offsetY);
		payload.setDrawOffset(offsetX, offsetY);
	}

	@Override
	public void advance() {
		// Mode 1 pins horizontal velocity at 0 instead of moving.
		if(ammo == 1)
			setVelocityX(0f);
		else super.advance();
	}

	// The boss stage drives the carrier by these names. The mode is the ammo that picks the
	// weapon (1 shoots, 2 drops vehicles, 3 launches troopers), the health is the ammo count and
	// the shield is the payload, shown while enraged.
	public void setMode(int mode) {
		setAmmo(mode);
	}

	public int getHealth() {
		return getAmmoCount();
	}

	public void setHealth(int health) {
		setAmmoCount(health);
	}

	public int getMaxHealth() {
		return getMaxAmmo();
	}

	public void setMaxHealth(int health) {
		setMaxAmmo(health);
	}

	public void damage(int amount) {
		useAmmo(amount);
	}

	public void setShield(TextureWidget shield) {
		setPayload(shield);
	}

	public void setEnraged(boolean enraged) {
		setVisible(enraged);
	}

	public void aimAt(float x, float y) {
		setTarget(x, y);
	}

	public void move() {
		advance();
	}

	public void update() {
		refreshSprites();
	}

	public boolean fire(long now, List<Weapon> shots) {
		return fireRevolver(now, shots);
	}

	public boolean dropVehicle(long now, List<Weapon> vehicles) {
		return throwGrenade(now, vehicles);
	}

	public boolean launchTrooper(long now, List<Missile> troopers) {
		return fireSpecial(now, troopers);
	}

	public Pool<Missile> getTrooperPool() {
		return getSpecials().pool;
	}

	public Pool<Weapon> getVehiclePool() {
		return getGrenades().pool;
	}
}
