/*
 * Builds template helicopter and truck enemies sized from the tank's height, with their
 * animations, sprites and weapon slots, and hands out positioned copies of those templates. The
 * constructor builds only the templates whose ids are passed, 81 for the helicopter and 83 for the
 * truck, and ignores any other id. A spawn method needs its create method to have run first, since
 * only that sets the template.
 */
package enemy;

import actor.Tank2;
import actor2.Missile;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import animation.Animation;
import app.core2.AssetRegistry;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import config.Sizes;
import config.StageIds;
import com.badlogic.gdx.graphics.Texture;
import java.util.LinkedList;
import java.util.List;
import display.Scale;

public class VehicleFactory {

	private static final float ROTOR_HEIGHT = 2f;
	private static final float TRUCK_HEIGHT = 1.45f;

	private static final float BARREL_HEIGHT = 0.65f;
	private static final float BARREL_ROTATION = -10f;
	private static final float TRUCK_HEIGHT_FACTOR = 3f / 2f;

	private Tank2 tank;
	private Gunman helicopter;
	private Walker2 truck;

	public VehicleFactory(Tank2 tank, Integer... vehicles) {
		this.tank = tank;
		for (int s : vehicles) {
			switch (s) {
			case 81:
				createHelicopter();
				break;
			case 83:
				createTruck();
				break;
			default:
			}
		}
	}

	public void createHelicopter() {
		AssetRegistry am = AssetRegistry.getInstance();
		List<Texture> list = new LinkedList<>();

		// Needs a non-null tank, as its height is read directly; height is twice the tank's and
		// width scales by 3000/2149, so height 100 gives width about 139.6.
		float height = tank.getHeight() * ROTOR_HEIGHT;
		float width = height * 3000 / 2149;

		helicopter = new Gunman(0, 0, width, height,
				am.loadTexture("vehicles/helicopter.png"));
		helicopter.inset(width / 5, height / 3);

		PathSprite rotors = new PathSprite(0, 0, width, height);
		list.add(am.loadTexture("vehicles/rotors 1.png"));
		list.add(am.loadTexture("vehicles/rotors 2.png"));
		list.add(am.loadTexture("vehicles/rotors 3.png"));
		Animation rotorAnimation = new Animation(StageIds.IDLE, list);
		rotors.addFrame(rotorAnimation);
		rotors.setCurrentFrame(rotorAnimation);
		list.clear();

		// The gun is 1540/3000 of the width and 1080/2149 of the height, and setGunSprite receives
		// 1460/3000 of the width.
		PathSprite gun = new PathSprite(0, 0, width * 1540 / 3000, height
				* 1080 / 2149);
		list.add(am.loadTexture("vehicles/gun.png"));
		gun.addFrame(new Animation(StageIds.IDLE, list));
		gun.setFrameById(StageIds.IDLE);
		list.clear();

		helicopter.setHandSprite(rotors);
		helicopter.setGunSprite(gun, 1460 * width / 3000);
		Missile rocket = WeaponFactory.getInstance().getRocket();
		// The rocket is resized to the default size before going into slot 22.
		rocket.resize(Sizes.defaultSize, Sizes.defaultSize); // force size
		helicopter.setSpecials(new WeaponSlot<>(22, rocket, 2500L));
		Weapon w = WeaponFactory.getInstance().getProjectile(23);
		helicopter.setGrenades(new WeaponSlot<>(23, w, 500L));
		w = WeaponFactory.getInstance().getProjectile(24);
		helicopter.setBulletBag(new WeaponSlot<>(24, w, 1200L));
	}

	public void createTruck() {
		AssetRegistry am = AssetRegistry.getInstance();
		List<Texture> list = new LinkedList<>();
		// Height is 1.5 times the tank's, or 1.45 times the default size with no tank; width
		// scales by 916/350, so height 60 gives about 157.
		float height = tank != null ? tank.getHeight() * TRUCK_HEIGHT_FACTOR
				: Sizes.defaultSize * TRUCK_HEIGHT;
		float width = 916 * height / 350;

		truck = new Walker2(0, 0, width, height);
		truck.inset(width / 20, height / 3);

		list.add(am.loadTexture("vehicles/truck.png"));
		truck.addFrame(new Animation(StageIds.IDLE, list));
		truck.setFrameById(StageIds.IDLE);
		list.clear();

		// Wheels are half the truck height, and one wheel sprite is passed for all three limbs.
		float ws = height / 2;
		PathSprite wheel = new PathSprite(0, 0, ws, ws);
		list.add(am.loadTexture("car/wheel.png"));
		wheel.addFrame(new Animation(StageIds.IDLE, list));
		wheel.setFrameById(StageIds.IDLE);
		list.clear();

		wheel.setAngularSpeed(BARREL_ROTATION * Scale.rotation);
		truck.setLimbs(wheel, wheel, wheel);

		// Barrels are 0.65 of the wheel size with widths scaled by 231/150 and 203/150; wheel size
		// 30 gives height 19.5 and widths about 30 and 26.4.
		float bs = ws * BARREL_HEIGHT;
		TextureWidget lh = new TextureWidget(0, 0, 231 * bs / 150, bs,
				am.loadTexture("destructible items/barrels 1.png"));
		TextureWidget rh = new TextureWidget(0, 0, 203 * bs / 150, bs,
				am.loadTexture("destructible items/barrels 2.png"));

		truck.setHinges(lh, rh);
	}

	public Gunman spawnHelicopter(float x, float y) {
		// Copies the template through the copy constructor, then positions the copy.
		Gunman hs = new Gunman(helicopter);
		hs.setPosition(x, y);
		return hs;
	}

	public Walker2 spawnTruck(float x, float y) {
		Walker2 hs = new Walker2(truck);
		hs.setPosition(x, y);
		return hs;
	}
}
