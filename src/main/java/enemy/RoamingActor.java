/*
 * Adds a second PathSprite body drawn over a BaseCharacter at 1.5 times its size, centred
 * horizontally. The body is kept in step through setX, setPositionY, advance, setOffset2, setFlipX
 * and setAnimation. updateLogic attacks when the target is within six tiles and the controller is
 * absent or not shielded, playing CODE_21 on the body. attackng2 is not a name here: attacking2
 * turns true on the pass the body reaches frame 12, and emitProjectile then launches the supplied
 * Decoy.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.List;

import actor2.Decoy;
import actor2.Weapon;
import display.Dimensions;
import display.Scale;
import app.scene.PathSprite;
import config.StageIds;

public class RoamingActor extends BaseCharacter {

    private PathSprite body;
    private boolean attacking2;
    private int lastState;
    public RoamingActor(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public RoamingActor(RoamingActor copy) {
        super(copy);

        this.setBody(copy.getBody());
    }

    @Override
    public void update() {
        // lastState keeps the frame index from before body.update, which lets updateLogic tell a
        // fresh arrival at frame 12 from a frame that stays there.
        this.lastState = this.body.getCurrentFrame().getIndex();
        this.body.update();

        super.update();
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        this.body.resize(width * 1.5f, height * 1.5f);
    }

    @Override
    public void setPositionY(float position_y) {
        super.setPositionY(position_y);
        this.body.setPositionY(position_y);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        this.body.draw(batch);
    }

    @Override
    protected void initStats() {
        super.directionFlipped = true;
        super.attackRange = Dimensions.tileWidth * 6.0f;
    }

    @Override
    protected void updateLogic() {
        // In CODE_4, the attack flag is cleared and moveState keeps its previous value.
        if (gameState.getState()
                .equals(StageIds.CODE_4)) {
            this.attacking2 = false;
            return;
        }

        super.centerX = super.positionX + super.width / 2.0f;
        if ((super.controller == null || !super.controller.isShielded()) && Math.abs(super.centerX - super.targetX) <= super.attackRange) {
            super.moveState = 2;
        } else {
            super.moveState = 0;
        }

        switch (super.moveState) {
            case 0:
                this.body.setAnimation(StageIds.CODE_0);

                this.attacking2 = false;
                break;
            case 2:
                this.body.setAnimation(StageIds.CODE_21);
                if (this.body.getCurrentFrame()
                        .getIndex() == 12 && this.lastState != 12) {
                    this.attacking2 = true;
                } else {
                    this.attacking2 = false;

                    // Turning happens only at frame 0, so the direction stays fixed for the rest
                    // of the attack animation.
                    if (this.body.getCurrentFrame()
                            .getIndex() == 0) {
                        this.turnTowards(super.targetX, super.centerX);
                    }
                }
                break;
        }
    }

    public PathSprite getBody() {
        return this.body;
    }

    public boolean isAttacking2() {
        return this.attacking2;
    }

    public boolean isAlive() {
        return !isDead();
    }

    public void setAlive(boolean alive) {
        setDead(!alive);
    }

    public void setSize(float width, float height) {
        resize(width, height);
    }

    /**
     * Restores 10 hit points, clears the dead flag, and returns both the animation and moveState
     * to idle.
     */
    public void reset() {
        this.setHitPoints(10);
        this.setAlive(true);
        this.setAnimation(StageIds.CODE_0);
        super.moveState = 0;
    }

    @Override
    public void setAnimation(Integer id) {
        super.setAnimation(id);
        // body is null until setBody has run, and in that case the forward is skipped.
        if (this.body != null) {
            this.body.setAnimation(id);
        }
    }

    public void setBody(PathSprite body) {
        this.body = new PathSprite(body);
    }

    public void emitProjectile(List<Weapon> physics, Decoy player) {
        if (this.attacking2) {
            // The Decoy starts at the left edge when flipped and at the right edge otherwise, at
            // three quarters of the height, moving away from the body. An unflipped actor with
            // positionX 100 and width 40 gives x 140 and a velocity of +1.2 × Scale.x.
            player.setPosition(
                    super.flipX ? super.positionX
                            : super.positionX + super.width,
                    super.positionY + super.height * 0.75f
            );
            player.setVelocityX((super.flipX ? -1 : 1) * 1.2f * Scale.x);
            player.setSpin(Scale.z * 10.0f);
            player.setStunned(false);
            player.setHidden(true);
            player.setDead(false);

            physics.add(player);
        }
    }

    @Override
    public void setFlipX(boolean flipX) {
        super.setFlipX(flipX);
        this.body.setFlipX(flipX);
    }

    @Override
    public void setX(float position_x) {
        super.setX(position_x);
        // Centres the wider body: a width of 40 and a body width of 60 put the body at x − 10.
        this.body.setX(position_x + (super.width - this.body.getWidth()) / 2.0f);
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        super.setOffset2(offsetX, offsetY);
        this.body.setOffset2(offsetX, offsetY);
    }

    @Override
    public void advance() {
        super.advance();
        this.body.setPosition(super.positionX + (super.width - this.body.getWidth()) / 2.0f, super.positionY);
    }
}
