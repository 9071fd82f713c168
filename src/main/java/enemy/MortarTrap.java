/*
 * An enemy that lobs mine shells toward a target. updateLogic records the mortar's horizontal
 * centre and turns it to face the target. isReady gates firing on that centre's distance and on
 * the world state. fire copies a shell from the shell slot, centres it on the launch point on the
 * facing side and adds it to the caller's projectile list. initStats must run before fire, because
 * it creates the Random and the launch offsets; TrapFactory.createTrap calls it right after
 * copying.
 */
package enemy;

import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponSlot;
import java.util.List;
import java.util.Random;
import display.Dimensions;
import display.Scale;

public class MortarTrap extends BaseCharacter implements ActionSource {
    /**
     * Range is 60% of the screen width. For example, a width of 1000 lets the mortar fire while
     * the target is less than 600 from its centre.
     */
    private static final float range = Dimensions.width * 0.6f;

    private float rightOffset,
            leftOffset,
            launchY;
    private WeaponSlot<Mine> shells;
    private float centerX2;

    private Random random;

    public MortarTrap(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public MortarTrap(MortarTrap mortar) {
        super(mortar);
        setShells(mortar.getShells());
    }

    @Override
    public boolean fire(long currentTime, List<Weapon> projectiles) {
        if (isReady() && shells.isReady(currentTime)) {
            shells.setSpawnTime(currentTime);
            Mine shell = shells.spawn();

            shell.setOwner(shells);

            // When facing right (flipX true), the shell leaves from the right edge, at offset
            // width; otherwise it leaves from offset 0. Half the shell's size is subtracted so the
            // shell is centred on that point.
            float launchX = flipX ? rightOffset : leftOffset;
            shell.setPosition(positionX + launchX - shell.getWidth() / 2f,
                        positionY + launchY - shell.getHeight() / 2f);

            // The speed is picked at random as base/5 or base/4 to the left, then mirrored when
            // facing right. For example, base 20 gives -4 or -5, which become +4 or +5.
            float launchSpeedX = random.nextBoolean() ? (-Scale.base / 5f) : (-Scale.base / 4f);
            launchSpeedX = flipX ? -launchSpeedX : launchSpeedX;

            shell.setVelocity(launchSpeedX, 0);
            shell.setFlipX(!flipX);

            shell.launch();

            projectiles.add(shell);

            return true;
        }

        return false;
    }

    @Override
    protected void initStats() {
        random = new Random();

        leftOffset = 0;
        rightOffset = width;
        launchY = height;
    }

    @Override
    public boolean isReady() {
        // fires only while the target is in range and the world is not in states 29 or 30
        return Math.abs(centerX2 - targetX) < range
                && controller.getWorld().getState().intValue() != 29
                && controller.getWorld().getState().intValue() != 30;
    }

    @Override
    protected void updateLogic() {
        centerX2 = positionX + width / 2f;
        setFlipX(centerX2 < targetX);
    }

    public WeaponSlot<Mine> getShells() {
        return shells;
    }

    public void setShells(WeaponSlot<Mine> shells) {
        this.shells = new WeaponSlot<>(shells);
    }
}
