/*
 * Walks a rider back and forth across the platform given to attachRider at 0.75 of Scale.speed,
 * starting rightward and turning at either edge. attachRider must run before updateLogic, which
 * reads the platform.
 */
package enemy;

import display.Scale;
import terrain.Platform;

public class PlatformRider extends BaseCharacter {

    private Platform platform;

    public PlatformRider(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public PlatformRider(PlatformRider rider) {
        super(rider);
    }

    @Override
    protected void initStats() {
        speedFactor = Scale.speed * 0.75F;
        setVelocityX(speedFactor);
    }

    @Override
    protected void updateLogic() {
        if (positionX < platform.getX()) {
            setX(platform.getX());
            setVelocityX(Scale.speed * 0.75F);
        } else if (platform.getX() + platform.getWidth() < positionX + width) {
            setX(platform.getX() + platform.getWidth() - width);
            setVelocityX(Scale.speed * -0.75F);
        }
    }

    public void attachRider(Platform platform) {
        this.platform = platform;

        // Sets positionY to the platform top minus half the rider's height, so the rider overlaps
        // the top by half its height.
        setPositionY(platform.getPositionY() + platform.getHeight() - height / 2);
    }

}
