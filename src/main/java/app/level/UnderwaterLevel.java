/*
 * Runs an underwater stage in which the player's Turret submarine fires pooled weapons while mines
 * and cave spikes are spawned at the right edge and carried left by velocityX. A boss from
 * BossFactory is given the submarine's centre as its target each frame. The init hooks build the
 * submarine, boss, explosion factories, spike and mine pools and the cave-terrain strip. update
 * then clamps the submarine, resolves bullet hits, spawns and retires obstacles, frees expired
 * effects and drives the boss. Depth on the submarine works as health: a mine costs 3, a spike at
 * zero costs 1, and touching the boss sets it to 0, after which a large effect plays before
 * gameOver is set.
 */
package app.level;

import actor.Bullet;
import actor.BulletPool;
import actor.TintedSprite;
import actor.Turret;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import animation.Animation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Batch;
import control.ExplosionFactory;
import control.SpriteFactory;
import enemy.BoundedMover;
import enemy.BossFactory;
import enemy.MovingPlatform;
import enemy.TrapFactory;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import physics.Collision;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import geometry.MathUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class UnderwaterLevel extends LevelScreen {
    /**
     * Small layerFront sprites left at the arm while steering; they are drawn first and freed to
     * layerFront once their animation expires.
     */
    private List<TintedSprite> bubbleEffects = new LinkedList<TintedSprite>();
    private MovingPlatform boss;
    private PairChain background2;

    /**
     * Spikes taken from spikePair; each Bullet's damage value serves as that spike's remaining hit
     * points.
     */
    private List<Bullet> spikes = new LinkedList<Bullet>();
    /**
     * Mines and spikes in spawn order. Only the last entry is read, to space out the next spawn,
     * so every retired obstacle is also removed from here.
     */
    private List<Widget> activeSpikes = new LinkedList<Widget>();
    /**
     * Mines from mineSpawner; one that turns invisible is exploded and recycled in the enemy pass.
     */
    private List<BoundedMover> enemies;
    private BulletPool spikePair;
    private SpriteFactory mineSpawner;
    private ExplosionFactory bubbleEffect;

    /**
     * Spikes that have scrolled off the left edge; isComplete compares this with killGoal.
     */
    private int killCount;
    private int killGoal;
    /**
     * Starting depth, restored by reset.
     */
    private int maxHealth;
    /**
     * Hit points one bullet takes from a spike: 3 with impact on, else 1.
     */
    private int spikeDamage;
    /**
     * Hit points each spike gets on spawn: 5 on difficulty, else 3.
     */
    private int spikeHp;
    private int bossHp;

    // 상수
    private static final float surfaceY =
            2.0f*Dimensions.unit;
    /**
     * Bullets whose y is at most this explode, and upper spikes are placed at this y. It is 23/30
     * of surfaceY, so 2 units gives about 1.53 units, inside the terrain strip that spans 0 to
     * surfaceY.
     */
    private static final float trenchY =
            surfaceY*23/30;
    /**
     * When the gap from the boss's left child to the submarine's left edge is below this, the
     * child shows its AIM frame.
     */
    private static final float safeDistance =
            Dimensions.tileSize*2.5f;
    /**
     * Used as the base y of a new mine, which gets 0, 1 or 2 extra units, giving 3.5, 4.5 or 5.5
     * units.
     */
    private static final float mineSpawnX =
            3.5f*Dimensions.unit;
    /**
     * A new obstacle spawns only once the right edge of the last one is at or left of this x.
     */
    private static final float rightBound =
            Dimensions.tileSize*1.5f;

    private Random random = new Random();
    private float smallW;
    private float smallH;
    private float mediumW;
    private float mediumH;
    private float smallExplodeW;
    private float smallExplodeH;
    private float bigExplodeW;
    private float bigExplodeH;
    private float boomWidth;
    private float boomHeight;

    /**
     * Side of the square layerTop flash for a destroyed mine, 1.6 times the screen height.
     */
    private static final float explosionSize =
            1.6f*Dimensions.screenHeight;

    /**
     * Width of the mine prototype; the boom size below is derived from it.
     */
    private float torpedoWidth;
    private float baseSpeed;

    /**
     * Picks one of four equally likely sizes, two from layerMid and two from layerBack. It centres
     * the sprite on the weapon and queues it in actors, where the effects pass advances and frees
     * it, then plays the explosion sound.
     */
    private void spawnExplosion(final Weapon w) {
        final ExplosionFactory e;
        final float width, height;
        if (random.nextBoolean()) {
            if (random.nextBoolean()) {
                e = layerMid;
                width = bigExplodeW;
                height = bigExplodeH;
            } else {
                e = layerMid;
                width = smallExplodeW;
                height = smallExplodeH;
            }
        } else {
            if (random.nextBoolean()) {
                e = layerBack;
                width = mediumW;
                height = mediumH;
            } else {
                e = layerBack;
                width = smallW;
                height = smallH;
            }
        }
        // Spawned at the origin first, because the centring below needs the sprite's own size.
        final TintedSprite w2 = e.spawnAt(
                0, 0, width, height);
        w2.setPosition(
                w.getX()+(w.getWidth()-w2.getWidth())/2,
                w.getPositionY()+(w.getHeight()-w2.getHeight())/2);
        actors.add(w2);

        AudioManager.getInstance().playEffect("underwater explosion");
    }

    @Override
    protected void onStop()
    {}

    @Override
    protected void drawBackground(final Batch canvas)
    {}

    /**
     * Later draws cover earlier ones, so the order sets the layers: trail bubbles at the back,
     * then terrain, boss, mines, weapons, spikes and other effects, with the shield effect on top.
     */
    @Override
    protected void draw(final Batch canvas) {
        for (TintedSprite s : bubbleEffects) {
            s.setOffset2(cameraX, cameraY);
            s.draw(canvas);
        }

        background2.setOffset2(cameraX, cameraY);
        background2.draw(canvas);

        boss.setOffset2(cameraX, cameraY);
        boss.draw(canvas);

        for (BoundedMover p : enemies) {
            p.setOffset2(cameraX, cameraY);
            p.draw(canvas);
        }

        for (Weapon w : solids) {
            w.setOffset2(cameraX, cameraY);
            w.draw(canvas);
        }

        for (TextureWidget s : spikes) {
            s.setDrawOffset(cameraX, cameraY);
            s.draw(canvas);
        }

        renderActors(canvas);

        if (shieldEffect != null) {
            shieldEffect.setOffset2(cameraX, cameraY);
            shieldEffect.draw(canvas);
        }
    }

    /**
     * Non-null from the frame depth first reaches zero until reset; its animation index decides
     * when the game is over.
     */
    private TintedSprite shieldEffect;

    @Override
    public void update() {
        // A finished (won) level does nothing more.
        if (finished) {
            return;
        }

        // When depth first reaches zero with no shield effect, one is spawned. Once its animation
        // reaches frame 8 the game is over, so this happens once per reset.
        if ((scene.getDepth() > 0) ||
                (shieldEffect != null)) {
            if ((shieldEffect != null) &&
                    (shieldEffect.getAnimation().getIndex() >= 8)) {
                gameOver = true;
                return;
            }
        } else {
            // Five times the submarine's width, with a height of 281/500 of that width, centred on
            // the submarine.
            final float width = 5*scene.getWidth();
            final float height = 281*width/500;
            shieldEffect = layerMid.spawnAt(
                    scene.getX()+(scene.getWidth()-width)/2,
                    scene.getPositionY()+(scene.getHeight()-height)/2,
                    width, height);
        }

        // Wall-clock milliseconds, passed to boss.setSwitchTime near the end of the frame.
        lastFrameTime = System.currentTimeMillis();
        // Bubbles are made only while steering is set, and only when the last bubble is at least a
        // quarter of its width from the arm. With no bubbles, one is always made.
        boolean makeBubble = steering;
        if (makeBubble) {
            if (bubbleEffects.size() > 0) {
                final Widget s = bubbleEffects.get(bubbleEffects.size() - 1);
                final Widget a = ((Turret)(scene)).getArm();
                final float distance = MathUtil.distance(
                        s.getX(), s.getPositionY(), a.getX(), a.getPositionY());
                makeBubble = (distance >= s.getWidth()/4);
            }
        }
        if (makeBubble) {
            final Widget m = ((Turret)(scene)).getArm();
            bubbleEffects.add(layerFront.spawnAt(
                    m.getX()+(m.getWidth()-Dimensions.unit)/2,
                    m.getPositionY()+(m.getHeight()-Dimensions.unit)/2,
                    Dimensions.unit, Dimensions.unit));
        }

        // keep the submarine between the cave terrain and the bottom
        scene.setVelocityY(-inputY);
        super.update();
        // The clamp runs after super.update, so it corrects whatever position that update
        // produced. The top edge is kept at or below surfaceY, clear of the terrain strip, and the
        // bottom edge is kept at or above screenHeight.
        if (scene.getPositionY() < surfaceY) {
            scene.setPositionY(surfaceY);
        } else if ((scene.getPositionY()+scene.getHeight()) > Dimensions.screenHeight) {
            scene.setPositionY(Dimensions.screenHeight-scene.getHeight());
        }
        // The submarine's centre, handed to boss.setTarget below.
        elapsedTime = scene.getX()+scene.getWidth()/2;
        gravity = scene.getPositionY() + (scene.getHeight() / 2);

        // bullets
        final ListIterator<Weapon> i = solids.listIterator();
        while (i.hasNext()) {
            final Weapon w = i.next();
            if (w.getPositionY() <= trenchY) {
                spawnExplosion(w);
                ((Turret)(scene)).getFireTimer().release(w);
            } else if (!w.isOutOfBounds()) {
                w.update();
                w.setOffset(inputX, 0);
                w.advance();
                boolean collision = Collision.overlaps(
                        w.getFrame(), boss.getFrame());
                if (collision) {
                    spawnExplosion(w);
                    boss.incrementSwitchCount();
                } else {
                    for (BoundedMover p : enemies) {
                        // Mines use collides rather than frame overlap. A hit mine turns invisible
                        // and is exploded by the enemy pass later in this same frame.
                        collision = Collision.collides(w, p);
                        if (collision) {
                            spawnExplosion(w);
                            p.setVisible(false);
                            break;
                        }
                    }

                    if (!collision) {
                        boolean collision2 = false;
                        for (Bullet b : spikes) {
                            collision2 = Collision.overlaps(
                                    w.getFrame(), b.getFrame());
                            if (collision2) {
                                spawnExplosion(w);
                                // For example, a 5-point spike hit with spikeDamage 3 drops to 2
                                // and then to -1 on the next hit, and the spike pass retires it.
                                b.setDamage(b.getDamage()-spikeDamage);
                                break;
                            }
                        }
                        // nothing was hit: the bullet keeps flying
                        if (!collision2) {
                            continue;
                        }
                    }
                }
            } else {
                ((Turret)(scene)).getFireTimer().release(w);
            }
            i.remove();
        }

        // spawn a new mine or spike
        boolean createSpike;
        // With rightBound at 1.5 tiles, a last obstacle whose right edge is at 1.6 tiles blocks
        // spawning, and once that edge reaches 1.5 tiles a new one appears at screenWidth. An
        // empty list always allows a spawn.
        if (activeSpikes.size() != 0) {
            final Widget last = activeSpikes.get(activeSpikes.size()-1);
            createSpike = (last.getX()+last.getWidth()) <= rightBound;
        } else {
            createSpike = true;
        }
        if (createSpike) {
            final Widget w;
            // Even chance of a mine or a spike.
            if (random.nextBoolean()) {
                w = mineSpawner.spawn(
                        Dimensions.screenWidth,
                        mineSpawnX+random.nextInt(3)*Dimensions.unit);
                enemies.add((BoundedMover)(w));
            } else {
                final Bullet b = spikePair.obtain();
                // Hit points are set on every spawn, so a pooled spike reused after reaching zero
                // starts full again.
                b.setDamage(spikeHp);
                // Half the spikes sit at trenchY with noFlip false; the other half sit with their
                // bottom edge on screenHeight and noFlip true.
                if (random.nextBoolean()) {
                    b.setNoFlip(false);
                    b.setPosition(
                            Dimensions.screenWidth,
                            trenchY);
                } else {
                    b.setNoFlip(true);
                    b.setPosition(
                            Dimensions.screenWidth,
                            Dimensions.screenHeight-b.getHeight());
                }
                spikes.add(b);
                w = b;
            }
            activeSpikes.add(w);
        }

        // enemies
        final ListIterator<BoundedMover> iter = enemies.listIterator();
        while (iter.hasNext()) {
            final BoundedMover p = iter.next();

            if (p.isVisible()) {
                // finished marks a mine that has been inside bounds at least once. Only such a
                // mine is recycled when it is out of bounds, so one still outside right after
                // spawning is kept and moved in.
                if (p.isFinished() && p.isOutOfBounds()) {
                    mineSpawner.recycle(p);
                    activeSpikes.remove(p);
                    iter.remove();
                    continue;
                } else if (!p.isFinished()) {
                    if (!p.isOutOfBounds()) {
                        p.setFinished(true);
                    }
                }

                p.update();
                p.setOffset(velocityX, 0);
                p.advance();

                // Touching the submarine costs 3 depth. The mine turns invisible and explodes in
                // the next frame's pass.
                final boolean collision =
                        Collision.collides(scene, p);
                if (collision) {
                    p.setVisible(false);
                    scene.decreaseDepth(3);
                }
            } else {
                cameraDirty = true;

                // explosion
                actors.add(layerTop.spawnAt(
                        p.getX()+(p.getWidth()-explosionSize)/2,
                        p.getPositionY()
                                +p.getHeight()/2-explosionSize/5,
                        explosionSize, explosionSize));
                p.getWidth();
                // boom
                final TintedSprite boom = layerMid.spawnAt(
                        p.getX()+(p.getWidth()-boomWidth)/2,
                        p.getPositionY()+(p.getHeight()-boomHeight)/2,
                        boomWidth, boomHeight);
                actors.add(boom);

                AudioManager.getInstance().playEffect("underwater explosion");

                // The mine leaves the pool's active use, activeSpikes and this list together.
                mineSpawner.recycle(p);
                activeSpikes.remove(p);
                iter.remove();
            }
        }

        final ListIterator<Bullet> iter3 = spikes.listIterator();
        while (iter3.hasNext()) {
            final Bullet b = iter3.next();

            // Any spike at zero or below costs 1 depth before it is freed and replaced by a bubble
            // effect, whether bullets wore it down or the submarine touched it.
            if (b.getDamage() <= 0) {
                scene.decreaseDepth(1);
                spikePair.free(b);
                activeSpikes.remove(b);
                // Square effect 1.25 times the spike's height, centred on x, ending where the
                // spike ends at positionY plus height.
                final float w = b.getHeight()*1.25f;
                final TintedSprite sprite = bubbleEffect.spawnAt(
                        b.getX()+(b.getWidth()-w)/2,
                        b.getPositionY()+b.getHeight()-w,
                        w, w);
                actors.add(sprite);
                iter3.remove();
                continue;
            }

            // spike left the screen
            if ((b.getX()+b.getWidth()) <= 0) {
                spikePair.free(b);
                activeSpikes.remove(b);
                iter3.remove();
                killCount++;
                continue;
            }

            // collision
            boolean collide = Collision.overlaps(
                    scene.getFrame(), b.getFrame());
            // Zeroing the damage defers the removal and the 1-depth loss to the next frame's pass.
            if (collide) {
                b.setDamage(0);
            }

            b.setVelocityX(velocityX);
            b.advance();
        }

        // effects
        final ListIterator<TintedSprite> iter2 = actors.listIterator();
        while (iter2.hasNext()) {
            final TintedSprite e = iter2.next();
            if (e.getAnimation().isExpired()) {
                switch (e.getColorIndex()) {
                    case 37: layerTop.free(e); break;
                    case 1: layerMid.free(e); break;
                    case 2: layerBack.free(e); break;
                    case 38: bubbleEffect.free(e); break;
                }
                iter2.remove();
            } else {
                e.setVelocity(velocityX, 0);
                e.advance();
                e.update();
            }
        }

        // Every trail bubble comes from layerFront, so each is freed there.
        final ListIterator<TintedSprite> iter4 = bubbleEffects.listIterator();
        while (iter4.hasNext()) {
            final TintedSprite e = iter4.next();
            if (e.getAnimation().isExpired()) {
                layerFront.free(e);
                iter4.remove();
            } else {
                e.setVelocity(velocityX, 0);
                e.advance();
                e.update();
            }
        }

        // While the boss is not at speedReverse, any mine boom that overlaps it resets its switch
        // limit to bossHp. The loop stops at the first such boom.
        if (boss.getSpeed() != MovingPlatform.speedReverse) {
            for (TintedSprite s : actors) {
                if (s.getHeight() == boomHeight) {
                    if (Collision.overlaps(boss.getFrame(), s.getFrame())) {
                        boss.setSwitchLimit(bossHp);
                        break;
                    }
                }
            }
        }

        // Gap from the right edge of the boss's left child to the submarine's left edge, compared
        // with safeDistance.
        boolean aim = (scene.getX() -
                boss.getLeftChild().getX() -
                boss.getLeftChild().getWidth())
                < safeDistance;
        if (aim) {
            boss.getLeftChild().setFrameById(StageIds.AIM);
        } else {
            boss.getLeftChild().setFrameById(StageIds.IDLE);
        }
        // The boss is fed steering, the submarine centre and this frame's time before its own
        // update and move.
        boss.setReversed2(steering);
        boss.setTarget(elapsedTime, gravity);
        boss.setSwitchTime(lastFrameTime);
        boss.update();
        boss.setOffset(inputX, 0);
        boss.advance();

        // background
        background.scroll(velocityX, 0);
        background.update();
        background2.setOrigin(velocityX, 0);
        background2.update();

        // Touching the boss while depth remains zeroes it, so the next update spawns the shield
        // effect.
        if (scene.getDepth() > 0) {
            if (Collision.overlaps(scene.getFrame(), boss.getFrame())) {
                scene.setDepth(0);
            }
        }

        // The shield effect is re-centred on the submarine every frame while its animation runs
        // toward frame 8.
        if (shieldEffect != null) {
            shieldEffect.setPosition(
                    scene.getX()+(scene.getWidth()-shieldEffect.getWidth())/2,
                    scene.getPositionY()+(scene.getHeight()-shieldEffect.getHeight())/2);
            shieldEffect.update();
        }
    }

    /**
     * Restores depth and moves the boss five widths left of x 0, which is two more than
     * initWorld's three. It also clears gameOver and the shield effect, so the zero-depth sequence
     * can run again.
     */
    @Override
    public void reset() {
        scene.setDepth(maxHealth);
        boss.setX(-5 * boss.getWidth());
        gameOver = false;
        shieldEffect = null;
    }

    @Override
    public void finishFrame() {
    }

    @Override
    protected void updateLogic() {
    }

    /**
     * Recomputes speedScale from the current Scale.factor and resets the scale of the boss and of
     * every mine.
     */
    @Override
    protected void prepareFrame() {
        //speed scaling
        speedScale = baseSpeed * Scale.factor;

        //scale entities
        boss.resetScale();

        for (BoundedMover p : enemies) {
            p.resetScale();
        }
    }

    @Override
    protected void loadAssets() {
        AssetRegistry c = AssetRegistry.getInstance();

        final float stakeW, stakeH;
        stakeH = 3.8f*Dimensions.unit;
        // Width is 219/545 of height, so 3.8 units tall gives about 1.53 units wide.
        stakeW = 219 * stakeH / 545;
        final Bullet rock1 = new Bullet(
                0, 0, stakeW, stakeH,
                c.loadTexture("items/cave spike 1.png"));
        // Inset horizontally by 35% of its width. The damage of 5 is replaced by spikeHp whenever
        // the pool hands out a spike.
        rock1.inset(stakeW * 0.35f, 0);
        rock1.setDamage(5);

        final float rockW, rockH;
        rockH = 4.5f*Dimensions.unit;
        // Width is 183/403 of height, so 4.5 units tall gives about 2.04 units wide.
        rockW = 183 * rockH / 403;
        final Bullet rock2 = new Bullet(
                0, 0, rockW, rockH,
                c.loadTexture("items/cave spike 2.png"));
        rock2.inset(rockW * 0.35f, 0);
        rock2.setDamage(5);
        spikePair = new BulletPool(rock1, rock2);

        spikeHp = (GameProgress.getInstance().isDifficulty())?
                5 : 3;
        spikeDamage = GameProgress.getInstance().isImpactOn()? 3 : 1;

        killCount = 0;
        killGoal = 16;

        enemies = new LinkedList<BoundedMover>();
        // The trap built here becomes the mine prototype handed to mineSpawner.
        TrapFactory tr = new TrapFactory(null, 57);
        BoundedMover p = (BoundedMover)(tr.createTrap(
                57, 0, 0));
        torpedoWidth = p.getWidth();
        mineSpawner = new SpriteFactory(p);

        layerTop = new ExplosionFactory(37);
        // Boom is four mine widths tall and 500/281 of that wide; a mine 1 unit wide gives 4 by
        // about 7.12 units.
        boomHeight = torpedoWidth*4;
        boomWidth = 500*boomHeight/281;
    }

    @Override
    protected void initBackground() {
        super.initBackground();

        AssetRegistry c = AssetRegistry.getInstance();
        // Terrain strip across the screen width from y 0 to surfaceY, the band the submarine's
        // clamp keeps it out of.
        background2 = new PairChain(0, 0,
                Dimensions.screenWidth, surfaceY,
                true, Arrays.asList(1.00f),
                Arrays.asList(
                        c.loadTexture("backgrounds/underwater/cave terrain.png")));
    }

    @Override
    protected void initWorld(){
        boss = (new BossFactory(scene, 103)).getShark();

        // Boss switch count value: 6 on difficulty, else 3; the boom check in update reuses this
        // value.
        bossHp = GameProgress.getInstance().isDifficulty()? 6 : 3;
        boss.setSwitchCountValue(bossHp);

        // Starts three of its widths left of x 0, vertically centred.
        boss.setPosition(-3*boss.getWidth(),
                (Dimensions.screenHeight-boss.getHeight())/2);
    }

    @Override
    protected void initEntities(){
        // The numbers 1 and 2 match the cases the effects pass uses to free sprites back to
        // layerMid and layerBack.
        layerFront = new ExplosionFactory(35);
        layerMid = new ExplosionFactory(1);
        layerBack = new ExplosionFactory(2);

        bigExplodeH = 2*Dimensions.unit;
        // Sizes: about 3.56 by 2 units big, 5 by 2.5 small explosion, 2.5 square medium and 1.76
        // by 2.2 small.
        bigExplodeW = 500*bigExplodeH/281;
        smallExplodeH = 2.5f*Dimensions.unit;
        smallExplodeW = smallExplodeH*2;
        mediumH = 2.5f*Dimensions.unit;
        mediumW = mediumH;
        smallH = 2.2f*Dimensions.unit;
        smallW = smallH*0.8f;

        bubbleEffect = new ExplosionFactory(38);
    }

    @Override
    protected void initResources(){
        AssetRegistry c = AssetRegistry.getInstance();
        final List<Texture> list = new LinkedList<Texture>();

        final float w0, h0;
        h0 = 0.6f*Dimensions.unit;
        // Submarine is 0.6 units tall and 500/190 of that wide, about 1.58 units; it is centred on
        // screen and inset by a third each way.
        w0 = h0 * 500 / 190;
        scene = new Turret(
                (Dimensions.screenWidth-w0)/2,
                (Dimensions.screenHeight-h0)/2,
                w0, h0);
        scene.inset(w0/3, h0/3);
        // Base depth is 6 or 10, plus 5 when strength is on.
        maxHealth = GameProgress.getInstance().isDifficulty()? 6 : 10;
        if (GameProgress.getInstance().isStrengthOn()) {
            maxHealth += 5;
        }
        scene.setDepth(maxHealth);

        list.add(c.loadTexture("submarine/submarine.png"));
        scene.addFrame(new Animation(StageIds.IDLE, list));
        scene.setFrameById(StageIds.IDLE);
        list.clear();

        // Head sprite three submarine widths wide, showing the light texture.
        final PathSprite head = new PathSprite(0, 0, 3*w0, h0);
        list.add(c.loadTexture("submarine/light.png"));
        head.addFrame(new Animation(StageIds.IDLE, list));
        head.setFrameById(StageIds.IDLE);
        list.clear();
        ((Turret)(scene)).setHead(head);

        final float m;
        m = Dimensions.unit*0.1f;
        // Arm and gun are tiny sprites with no frames; update spawns trail bubbles at the arm's
        // position and measures bubble spacing from it.
        final PathSprite m_r = new PathSprite(0, 0, m, m);
        ((Turret)(scene)).setArm(m_r);

        final float w1, h1;
        w1 = scene.getWidth()/2;
        // Gun sprite half the submarine's width, with a height of 38/300 of that.
        h1 = 38*w1/300;
        final PathSprite body = new PathSprite(0, 0, w1, h1);
        list.add(c.loadTexture("submarine/gun.png"));
        body.addFrame(new Animation(StageIds.IDLE, list));
        body.setFrameById(StageIds.IDLE);
        list.clear();
        ((Turret)(scene)).setBody(body);

        final PathSprite gun = new PathSprite(0, 0, m, m);
        ((Turret)(scene)).setGun(gun);

        baseSpeed = 2.0874999f;
        speedScale = baseSpeed * Scale.factor;
    }

    @Override
    protected void initWeapons(){
        // The factory is also kept in world. update hands spent weapons back to this slot through
        // release.
        final WeaponFactory factory = world = new WeaponFactory(
                Sizes.defaultSize, 21);
        ((Turret)(scene)).setFireTimer(new WeaponSlot<>(
                21, factory.getProjectile(21), 200L));
    }

    /**
     * Needs 16 spikes passed off the left edge and the boss out of bounds at the same time.
     */
    @Override
    protected boolean isComplete() {
        return (killCount >= killGoal) &&
                boss.isOutOfBounds();
    }
}
