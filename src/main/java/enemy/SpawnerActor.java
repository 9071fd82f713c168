/*
 * Draws a base sprite that emits ScatterSprite puffs from a ParticleFactory and carries them
 * along. updateLogic adds a puff when none exist, or when fewer than five exist and the newest is
 * at least spawnGap from the spawner's y. draw switches puffs past the top to CODE_4 and recycles
 * them once that animation finishes. Moving the spawner shifts every live puff by the same amount.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import actor.ScatterSprite;
import display.Dimensions;
import app.scene.TextureWidget;
import config.StageIds;
import control.ParticleFactory;

public class SpawnerActor extends BaseCharacter {

    /**
     * Fixed once, when the class is initialized, from the tile height at that moment.
     */
    private static final float spawnGap = 1.5f * Dimensions.tileHeight;
    
    private TextureWidget baseSprite;
    private ParticleFactory spawner;
    private List<ScatterSprite> spawned = new LinkedList<>();
    private Random random;
    public SpawnerActor(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public SpawnerActor(SpawnerActor copy) {
        super(copy);

        this.setBaseSprite(copy.getBaseSprite());
        this.setSpawner(copy.getSpawner());
    }

    @Override
    public void update() {
        super.update();

        for (ScatterSprite spawned1 : this.spawned) {
            spawned1.update();
        }
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        this.baseSprite.setHeight(height);
    }

    @Override
    public void setPositionY(float position_y) {
        if (super.positionY == position_y) {
            return;
        }

        // Puffs shift by the change in y, so moving from 100 to 120 takes a puff at 150 to 170.
        // The early return keeps an unchanged y from touching them.
        float tmp = super.positionY;

        super.setPositionY(position_y);
        this.baseSprite.setPositionY(position_y);
        for (ScatterSprite spawned1 : this.spawned) {
            spawned1.setPositionY(spawned1.getPositionY() - tmp + position_y);
        }
    }

    @Override
    public void draw(Batch batch) {
        this.baseSprite.render(batch);

        ScatterSprite cached;

        ListIterator<ScatterSprite> iterator = this.spawned.listIterator();
        while (iterator.hasNext()) {
            cached = iterator.next();

            // A fading puff is recycled and removed through the iterator once its animation
            // finishes, so it is no longer drawn or updated.
            if (cached.getCurrentFrame()
                    .getAnimationId()
                    .equals(StageIds.CODE_4)) {
                if (cached.getCurrentFrame()
                        .isFinished()) {
                    this.spawner.recycle(cached);

                    iterator.remove();
                    continue;
                }
            } else if (cached.getPositionY() - cached.getFadeOffset() > super.positionY + super.height) {
                cached.setAnimation(StageIds.CODE_4);
            }
            cached.draw(batch);
        }

        // The character itself is drawn last, above the base sprite and the puffs.
        super.draw(batch);
    }

    @Override
    protected void initStats() {
        this.random = new Random();
    }

    @Override
    protected void updateLogic() {
        if (this.spawned.size() != 0) {
            if (this.spawned.size() >= 5) {
                return;
            }

            ScatterSprite lastSpawned = this.spawned.get(this.spawned.size() - 1);
            if (lastSpawned.getPositionY() - super.positionY < SpawnerActor.spawnGap) {
                return;
            }
        }

        // nextInt(6) + 1 gives 1 to 6 eighths of the width, so a width of 80 gives an offset of 10
        // to 60.
        float x_offset = (random.nextInt(6) + 1) * super.width / 8;
        this.spawned.add(this.spawner.spawnPuff(x_offset, super.positionY));
    }

    public TextureWidget getBaseSprite() {
        return this.baseSprite;
    }

    public ParticleFactory getSpawner() {
        return this.spawner;
    }

    public void setBaseSprite(TextureWidget baseSprite) {
        this.baseSprite = new TextureWidget(baseSprite);
    }

    public void setSpawner(ParticleFactory spawner) {
        this.spawner = spawner;
    }

    @Override
    public void setX(float ext_pos_x) {
        if (super.positionX == ext_pos_x) {
            return;
        }

        float tmp = super.positionX;

        super.setX(ext_pos_x);
        this.baseSprite.setX(ext_pos_x);
        for (ScatterSprite puff : this.spawned) {
            puff.setX(puff.getX() - tmp + ext_pos_x);
        }
    }

    @Override
    public void advance() {
        super.advance();
        this.baseSprite.setPosition(super.positionX, super.positionY);
        for (ScatterSprite puff : this.spawned) {
            puff.advance();
            // After each puff advances, its x is re-anchored to the spawner plus the puff's own
            // offset, so its horizontal position follows the spawner.
            puff.setX(super.positionX + puff.getOffsetX());
        }
    }
}
