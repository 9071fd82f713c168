/*
 * Builds a gun-carrying actor from a body plus separately drawn arm and hand sprites, a stock
 * sprite placed around an aim centre, and flash and muzzle panels. The copy constructor shows the
 * needed order: setBackArm first, since setBackHand and setRearArm read backHand, then setRearArm,
 * which creates aimCenter for setStockOffset, then setWeapon before updateAmmo. Each tick
 * updateAnimation sets the hands to match the body's animation frame, moves the rear arm and aim
 * centre with the back hand and drags the stock along; tryFire then spawns a bullet at the stock
 * heading away from the aim centre.
 */
package actor;

import animation.Animation;
import app.audio.AudioManager;
import app.ui.HudPanel;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import app.scene.PathSprite;
import display.Scale;
import actor2.Weapon;
import actor2.WeaponSlot;
import config.Sizes;
import config.StageIds;
import enemy.ActionSource;
import java.util.List;

public class Gunner extends BaseActor implements ActionSource {
	protected static float defaultSpread;
	protected static float defaultFireDelay;

	private float armOffsetX;
	private float armOffsetY;
	protected Vector2 aimCenter;
	protected PathSprite stock;

	protected float stockOffset;
	protected WeaponSlot weapon;
	private float aimAngle;
	private HudPanel flashSprite;

	private HudPanel muzzleSprite;
	protected float centerX;
	protected boolean leftFacing;
	protected float fireDelay;
	protected boolean reloading;
	private int ammoCount;
	protected float spread;
	private float flashHeight;

	private float flashHeightAlt;
	private boolean safety;
	protected PathSprite backHand;
	protected PathSprite backHandShadow;
	protected PathSprite frontHand;
	protected PathSprite rearArm;

	private float backArmX;
	private float backHandX;
	private float backArmY;
	private float backHandY1;
	private float backHandY2;
	protected float frontArmX;
	protected float frontHandX;
	protected float frontArmY;
	protected float frontHandY1;
	protected float frontHandY2;
	private float backHandYa;
	private float backHandYb;
	private float backHandYc;
	private float frontHandYa;
	private float frontHandYb;
	private float frontHandYc;
	private boolean firstFrame;
	protected float recoilDistance;
	protected float recoilSpeed;
	protected float recoilFade;

	/**
	 * The recoil fields must be set before initLayout, because it calls resetScale, which scales
	 * them into the scaled size and fireDelay.
	 */
	public Gunner(float x, float y, float w, float h) {
		super(x, y, w, h);
		this.firstFrame = true;
		float scale = Sizes.ratio;
		this.recoilDistance = 5.6f * scale;
		this.recoilSpeed = 0.3f * scale;
		this.recoilFade = scale * 0.09f;
		initLayout();
	}

	/**
	 * getLeftX and getRightX hand back the source's backHandX and backArmY as the new back-arm
	 * offsets, and getBackHand hands back its backHandShadow.
	 */
	public Gunner(Gunner source) { // copy constructor
		super(source);
		this.firstFrame = true;
		float scale = Sizes.ratio;
		this.recoilDistance = 5.6f * scale;
		this.recoilSpeed = 0.3f * scale;
		this.recoilFade = scale * 0.09f;
		initLayout();

		setBackArm(source.getBackArm(), source.getLeftX(), source.getRightX());
		setBackHand(source.getBackHand());
		setFrontArm(source.getFrontArm(), source.getFrontX(), source.getFrontY());
		setRearArm(source.getRearArm());
		setStockOffset(source.getStockOffset());
		setWeapon(source.getWeaponRef());
		updateAmmo();
	}

	private void layoutSprites() {
		// Centres flashSprite on centerX using half its getRight value, and puts muzzleSprite at
		// the flash's left, at its top plus bottom.
		flashSprite.setPosition(centerX - flashSprite.getRight() / 2.0f, positionY);
		muzzleSprite.setPosition(flashSprite.getLeft(), flashSprite.getTop() + flashSprite.getBottom());
	}

	public void updateAnimation() {
		centerX = this.positionX + width / 2.0f;
		layoutSprites();

		// arm heights follow the body's current animation and frame
		positionArms: {
			float backY;
			float frontY;
			// Walk frames 0 and 4 use the rest heights, odd frames the Y1 heights, frames 2 and 6
			// the Y2 heights; any other index leaves the hands where they were, though the shadow,
			// rear arm, aim centre and stock are still realigned below.
			if (this.currentFrame.getId().equals(StageIds.WALK)) {
				switch (this.currentFrame.getIndex()) {
				case 0:
				case 4:
					backY = this.backArmY;
					frontY = this.frontArmY;
					break;
				case 1:
				case 3:
				case 5:
				case 7:
					backY = this.backHandY1;
					frontY = this.frontHandY1;
					break;
				case 2:
				case 6:
					backY = this.backHandY2;
					frontY = this.frontHandY2;
					break;
				default:
					break positionArms;
				}
			} else if (this.currentFrame.getId().equals(StageIds.CROUCH_DOWN)) {
				// Crouching down uses Ya on frame 0 and Yb on frame 1; standing up plays the same
				// two heights in reverse order.
				if (this.currentFrame.getIndex() == 0) {
					backY = this.backHandYa;
					frontY = this.frontHandYa;
				} else if (this.currentFrame.getIndex() == 1) {
					backY = this.backHandYb;
					frontY = this.frontHandYb;
				} else {
					break positionArms;
				}
			} else if (this.currentFrame.getId().equals(StageIds.STAND_UP)) {
				if (this.currentFrame.getIndex() == 0) {
					backY = this.backHandYb;
					frontY = this.frontHandYb;
				} else if (this.currentFrame.getIndex() == 1) {
					backY = this.backHandYa;
					frontY = this.frontHandYa;
				} else {
					break positionArms;
				}
			} else if (this.currentFrame.getId().equals(StageIds.CROUCH)
					|| this.currentFrame.getId().equals(StageIds.CROUCH_WALK)) {
				// Held crouch poses use Yc, which for the back hand equals Yb but for the front
				// hand lies 240/857 of the height below rest.
				backY = this.backHandYc;
				frontY = this.frontHandYc;
			} else {
				backY = this.backArmY;
				frontY = this.frontArmY;
			}
			this.backHand.setPosition(this.positionX + this.backHandX, this.positionY + backY);
			this.frontHand.setPosition(this.positionX + this.frontHandX, this.positionY + frontY);
		}
		this.backHandShadow.setPosition(this.backHand.getX(), this.backHand.getPositionY());
		this.rearArm.setPosition(this.backHand.getX(), this.backHand.getPositionY());
		// The old centre is kept so the stock moves by the same delta and keeps its place relative
		// to the centre: a centre moving from (100, 50) to (103, 48) shifts the stock by (3, -2).
		float centerX = this.aimCenter.x;
		float centerY = this.aimCenter.y;
		this.aimCenter.x = this.rearArm.getX() + this.rearArm.getWidth() / 2.0f;
		this.aimCenter.y = this.rearArm.getPositionY() + this.rearArm.getHeight() / 2.0f;
		this.stock.setPosition(this.stock.getX() + this.aimCenter.x - centerX,
				this.stock.getPositionY() + this.aimCenter.y - centerY);
	}

	public void setAimAngle(float angle) {
		// Adds 180 to the angle while flipX is set, turning the stock's direction around for a
		// mirrored body.
		if (!flipX) {
			stock.setPath(aimCenter, angle);
		} else {
			stock.setPath(aimCenter, angle + 180.0f);
		}
	}

	public void setBackHand(PathSprite handSprite) {
		// Places the copy on the current backHand, so setBackArm must have run first.
		backHandShadow = new PathSprite(handSprite);
		backHandShadow.setPosition(backHand.getX(), backHand.getPositionY());
	}

	@Override
	public void update() {
		super.update();
		backHandShadow.update();
		frontHand.update();
		// The index is read before rearArm.update, so ammoCount holds the rear arm's frame index
		// from before this tick's advance.
		ammoCount = rearArm.getCurrentFrame().getIndex();
		rearArm.update();
		backHand.update();
		stock.update();
	}

	public void setStockOffset(float offset) {
		// An unchanged offset only re-places the existing stock using its own height; a new one
		// sizes the stock to a tenth of the body width, creating it on first use, with its left
		// edge offset from aimCenter.x and centred on aimCenter.y.
		if (this.stockOffset == offset) {
			this.stock.setPosition(this.aimCenter.x + offset,
					this.aimCenter.y - this.stock.getHeight() / 2.0f);
			return;
		}
		float stockSize = this.width / 10.0f;
		if (this.stock == null) {
			this.stock = new PathSprite(this.aimCenter.x + offset,
					this.aimCenter.y - stockSize / 2.0f, stockSize,
					stockSize);
		} else {
			this.stock.setPosition(this.aimCenter.x + offset,
					this.aimCenter.y - stockSize / 2.0f);
		}
		this.stockOffset = offset;
	}

	@Override
	public void resetScale() {
		// Through BaseActor's getters scaledWidth2 serves as jump speed and scaledHeight2 as fall
		// speed; with recoilDistance 5.6·ratio and Scale.factor 2, the jump speed is 11.2·ratio.
		float f = this.recoilDistance;
		float f2 = Scale.factor;
		this.scaledWidth2 = f * f2;
		this.scaledHeight2 = this.recoilSpeed * f2;
		this.fireDelay = this.recoilFade * f2;
	}

	public void setSafety(boolean safety) {
		// Safety on sets the flash panel's bottom to flashHeightAlt, 260 instead of 520 per 857 of
		// width.
		flashSprite.setBottom(safety ? flashHeightAlt : flashHeight);
		this.safety = safety;
	}

	public void setBackArm(PathSprite backArm, float offsetX, float offsetY) {
		// Records the rest offsets and precomputes each pose height from offsetY and the
		// armOffsetX/Y set in initLayout: with height 857 and offsetY 200, Y1 is 215, Y2 230, Ya
		// 120, and Yb and Yc both 40.
		backHand = new PathSprite(backArm);
		backHand.setPosition(this.positionX + offsetX, this.positionY + offsetY);
		backArmX = offsetX;
		backHandX = offsetX;
		backArmY = offsetY;
		backHandY1 = this.armOffsetX + offsetY;
		backHandY2 = offsetY + this.armOffsetY;
		backHandYa = offsetY - 80.0f * this.height / 857.0f;
		backHandYb = offsetY - this.height * 160.0f / 857.0f;
		backHandYc = offsetY - this.height * 160.0f / 857.0f;
	}

	public void setRearArm(PathSprite rearArm) {
		// Needs backHand from setBackArm; aimCenter is created here at the rear arm's centre, and
		// setStockOffset and updateAnimation rely on it.
		this.rearArm = new PathSprite(rearArm);
		this.rearArm.setPosition(this.backHand.getX(), this.backHand.getPositionY());
		this.aimCenter = new Vector2(this.rearArm.getX() + this.rearArm.getWidth() / 2.0f,
				this.rearArm.getPositionY() + this.rearArm.getHeight() / 2.0f);
	}

	public void setFrontArm(PathSprite frontArm, float offsetX, float offsetY) {
		// Same scheme as setBackArm except that Yc drops 240/857 of the height: with height 857
		// and offsetY 200, frontHandYc is -40.
		frontHand = new PathSprite(frontArm);
		frontHand.setPosition(this.positionX + offsetX, this.positionY + offsetY);
		frontArmX = offsetX;
		frontHandX = offsetX;
		frontArmY = offsetY;
		frontHandY1 = this.armOffsetX + offsetY;
		frontHandY2 = this.armOffsetY + offsetY;
		frontHandYa = offsetY - 80.0f * this.height / 857.0f;
		frontHandYb = offsetY - 160.0f * this.height / 857.0f;
		frontHandYc = offsetY - 240.0f * this.height / 857.0f;
	}

	@Override
	public float getScaledHeight() {
		// While reloading, this value, which BaseActor also uses as fall speed, becomes fireDelay.
		if (this.reloading) {
			return this.fireDelay;
		}
		return super.getScaledHeight();
	}

	public void setReloading(boolean reloading) {
		this.reloading = reloading;
	}

	public void setWeapon(WeaponSlot weapon) {
		// Resets spread to the static defaultFireDelay, which tryFire uses as the bullet speed.
		this.weapon = new WeaponSlot<>(weapon);
		this.spread = defaultFireDelay;
	}

	public void setScaleAll(float scale) {
		// Stores the value as aimAngle, applies it as rotation to all four limb sprites, then
		// re-aims the stock with it.
		this.aimAngle = scale;
		this.frontHand.setRotation(scale);
		this.backHand.setRotation(scale);
		this.backHandShadow.setRotation(scale);
		this.rearArm.setRotation(scale);
		setAimAngle(scale);
	}

	public HudPanel getLeftBound() {
		return this.muzzleSprite;
	}

	public boolean tryFire(long timestamp, List<Weapon> spawnList) {
		// A weapon that is not ready returns false with nothing changed. Otherwise the hands'
		// frames restart, positions are refreshed so the stock centre is current, and one bullet
		// centred on the stock is added to spawnList, moving along MathUtil's aim-centre-to-stock
		// direction times spread.
		if (!this.weapon.isReady(timestamp)) {
			return false;
		}
		this.backHand.resetFrame();
		this.rearArm.resetFrame();
		updateAnimation();
		this.weapon.setSpawnTime(timestamp);
		Weapon bullet = this.weapon.spawn();
		float stockCenterX = this.stock.getX() + this.stock.getWidth() / 2.0f;
		float stockCenterY = this.stock.getPositionY() + this.stock.getHeight() / 2.0f;
		bullet.setPosition(
				stockCenterX - bullet.getWidth() / 2.0f,
				stockCenterY - bullet.getHeight() / 2.0f);
		Vector2 direction = MathUtil.directionBetween(this.aimCenter.x, this.aimCenter.y, stockCenterX, stockCenterY);
		resetSpread();
		bullet.setVelocity(direction.x * this.spread, this.spread * direction.y);
		bullet.setRotation(this.rearArm.getRotation());
		// flipX is set when the stock centre lies left of the aim centre: centre x 100 and stock
		// centre x 80 give 20 > 0.
		boolean facingRight = (this.aimCenter.x - stockCenterX) > 0.0f;
		bullet.setFlipX(facingRight);
		bullet.setOwner(this.weapon);
		spawnList.add(bullet);
		// Slot 3 plays the bazooka effect; every other slot plays the machine gun effect.
		if (this.weapon.getSlotId() == 3) {
			AudioManager.getInstance().playEffect("bazooka");
		} else {
			AudioManager.getInstance().playEffect("machine gun");
		}
		return true;
	}

	public void updateAmmo() {
		// For slots other than 2, 4, 5 and 6, the back hand's FIRE animation takes the rear arm's
		// frame duration so both run in step; needs a weapon and a FIRE animation on both sprites.
		if (this.weapon.getSlotId() != 4 && this.weapon.getSlotId() != 5 && this.weapon.getSlotId() != 2
				&& this.weapon.getSlotId() != 6) {
			Animation backFrame = this.backHand.getFrames().get(StageIds.FIRE);
			Animation rearFrame = this.rearArm.getFrames().get(StageIds.FIRE);
			backFrame.setFrameDuration(rearFrame.getFrameDuration());
		}
	}

	public void setLayer(Integer stageId) {
		this.backHand.setFrameById(stageId);
		this.rearArm.setFrameById(stageId);
	}

	public void setActive(boolean active) {
		this.leftFacing = active;
	}

	protected void resetSpread() {
		this.spread = defaultFireDelay;
	}

	public void setFlipped2(boolean flipped) {
		setFlipX(flipped);
		this.backHand.setFlipX(flipped);
		this.frontHand.setFlipX(flipped);
		// Mirrors the hand x offsets inside the body: width 100, hand width 20 and backArmX 10
		// give backHandX 70; unflipping restores the rest offsets. The shadow and rear arm only
		// flip, since updateAnimation places them on backHand.
		if (flipped) {
			this.backHandX = this.width - this.backHand.getWidth() -
					this.backArmX;
			this.frontHandX = this.width - this.frontHand.getWidth() -
					this.frontArmX;
		} else {
			this.backHandX = this.backArmX;
			this.frontHandX =
					this.frontArmX;
		}
		this.backHandShadow.setFlipX(flipped);
		this.rearArm.setFlipX(flipped);
	}

	public float getLeftX() {
		return this.backHandX;
	}


	public boolean isVisible4() {
		return true;
	}

	@Override
	public boolean fire(long timestamp, List<Weapon> spawnList) {
		return tryFire(timestamp, spawnList);
	}

	@Override
	public boolean isReady() {
		// Always true, so fire is gated only by the weapon's readiness inside tryFire.
		return isVisible4();
	}

	public float getRightX() {
		return this.backArmY;
	}

	public HudPanel getFlashSprite() {
		return this.flashSprite;
	}

	public PathSprite getBackHand() {
		return this.backHandShadow;
	}

	public PathSprite getStock() {
		return this.stock;
	}

	public float getStockCenterX() {
		return this.stock.getX() + this.stock.getWidth() / 2.0f;
	}

	public float getStockCenterY() {
		return this.stock.getPositionY() + this.stock.getHeight() / 2.0f;
	}

	public float getStockOffset() {
		return this.stockOffset;
	}

	public PathSprite getBackArm() {
		return this.backHand;
	}

	public PathSprite getRearArm() {
		return this.rearArm;
	}

	public PathSprite getFrontArm() {
		return this.frontHand;
	}

	public float getFrontX() {
		return this.frontHandX;
	}

	public float getFrontY() {
		return this.frontArmY;
	}

	public Vector2 getAimCenter() {
		return this.aimCenter;
	}

	@Override
	public void setOffset2(float dx, float dy) {
		boolean stationary;
		// A zero offset is dropped while firstFrame is set, and each zero offset that gets through
		// sets it. After a (3, 0) move, one (0, 0) still reaches the body and all four limb
		// sprites; further zero offsets are ignored until the next move.
		if (dx == 0.0f && dy == 0.0f) {
			if (this.firstFrame) {
				return;
			}
			stationary = true;
		} else {
			stationary = false;
		}
		this.firstFrame = stationary;
		super.setOffset2(dx, dy);
		this.frontHand.setOffset2(dx, dy);
		this.backHand.setOffset2(dx, dy);
		this.backHandShadow.setOffset2(dx, dy);
		this.rearArm.setOffset2(dx, dy);
	}

	public WeaponSlot getWeaponRef() {
		return this.weapon;
	}

	public float getAimAngleValue() {
		return this.aimAngle;
	}

	protected void initLayout() {
		// Sizes follow an 857-unit reference: width 857 gives a 57 by 520 flash panel (260 under
		// safety) and a 57 by 171 muzzle; height 857 gives arm offsets 15 and 30.
		noFlip = true;
		armOffsetX = 15.0f * this.height / 857.0f;
		armOffsetY = this.height * 30.0f / 857.0f;
		resetScale();
		float scale = this.width / 857.0f;
		float flashWidth = 57.0f * scale;
		this.flashHeight = 520.0f * scale;
		this.flashHeightAlt = scale * 260.0f;
		this.flashSprite = new HudPanel(0.0f, 0.0f, flashWidth, this.flashHeight);

		this.muzzleSprite = new HudPanel(0.0f, 0.0f, flashWidth, 3.0f * flashWidth);
	}

	public boolean isSafety() {
		return this.safety;
	}
}
