/*
 * Runs a boss fight against a helicopter Carrier. Each update() advances a three-state attack
 * cycle, moves the troopers (homing Missiles) and dropped vehicles and resolves their collisions,
 * applies player-shot and explosion damage to the boss, and marks the wave clear a fixed span of
 * now after the helicopter's health reaches zero. draw() layers the tower, vehicles, helicopter,
 * troopers and overlay using the current view offset. The side landing points read towerPlatform
 * and groundY, so createTower must run before initPositions. Dead troopers and vehicles are handed
 * back to the helicopter's pools as they are removed.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import actor.TintedSprite;
import actor2.Missile;
import actor2.Weapon;
import actor2.WeaponFactory;
import config.Sizes;
import control.ExplosionFactory;
import control.ResetFactory;
import enemy.BossFactory;
import enemy.Carrier;
import enemy.EnemyFactory;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import physics.Collision;
import terrain.Platform;
import display.Dimensions;
import display.Scale;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

/**
 * Boss level around a destroyed radio tower. A helicopter drops vehicles, fires,
 * calls in ground enemies and releases troopers that home in on the player and
 * steer around the tower platform. The level ends shortly after the helicopter
 * is destroyed.
 */
public class RadioTowerLevel extends BossLevel {

    /**
     * Half a block, added to a trooper explosion's y when the trooper struck the tower platform.
     * It is positive when the trooper's x is right of the platform's left edge and negative
     * otherwise.
     */
    private static final float platformNudge = Dimensions.blockHeight * 0.5F;

    /**
     * Value of now when the helicopter was first seen dead; the level completes once now reaches
     * this plus 1800.
     */
    private long destroyedAt;
    /**
     * Set only by collidesWithTerrain on a platform hit, and cleared before each trooper is
     * checked.
     */
    private boolean hitPlatform;
    /**
     * Set to 55% of max health, so a helicopter with max health 200 leaves state 1 once its health
     * is 110 or less.
     */
    private float damageThreshold;

    /**
     * Stamped on entry to state 2; state 2 can end once now reaches this plus launchInterval.
     */
    private long lastLaunchTime;
    /**
     * One of 7500, 10000 or 12500, chosen at random in createHelicopter.
     */
    private long launchInterval;

    private Carrier helicopter;

    private TextureWidget sky;
    private TextureWidget moon;
    private TextureWidget radioTower;
    private Platform towerPlatform;

    /**
     * centerPoint is overwritten with the target each update; the side points are waypoints that
     * troopers use to steer around the platform.
     */
    private Vector2 centerPoint;
    private Vector2 leftPoint;
    private Vector2 rightPoint;

    // 1 = alternating drops and fire, 2 = spawning ground enemies, 3 = alternating troopers and drops
    private int state = 1;

    /**
     * Live troopers; dead ones are freed to the helicopter's trooper pool and removed on the next
     * update.
     */
    private List<Missile> troopers = new LinkedList<>();
    private List<Weapon> vehicles = new LinkedList<>();
    private Random random3 = new Random();

    /**
     * landingTicks counts successful fires while pickingUp, and hoverTicks counts successful
     * vehicle drops. unloadTicks counts both trooper launches and trooper detonations, and
     * spawnCount caps state 2 at five ground enemies.
     */
    private int landingTicks = 0;
    private int hoverTicks = 0;
    private int unloadTicks = 0;
    private int spawnCount = 0;

    /**
     * Sub-phase flags shared by states 1 and 3; their values carry over when state 1 switches to
     * state 3.
     */
    private boolean pickingUp = false;
    private boolean hovering = true;
    private boolean unloading = false;
    private int pickupCount = 0;
    private int dropoffCount = 0;
    private int cycleCount = 0;

    /**
     * Gates the single death explosion and hides the helicopter in draw.
     */
    private boolean destroyed = false;
    private boolean levelComplete2 = false;

    /**
     * Reads the helicopter's health as the bar maximum, so helicopter must already be set when
     * this line runs.
     */
    public RadioTowerLevel() {
        super(false, true);
        healthBar.setMaximum(helicopter.getHealth());
    }

    /**
     * y is the midpoint between groundY and the platform's y, so groundY 100 and platform y 200
     * give 150. The side points sit one defaultSize outside the platform's left and right edges.
     */
    private void initLandingPoints() {
        centerPoint = new Vector2(0, 0);
        float y = groundY + (towerPlatform.getY() - groundY) / 2.0F;
        leftPoint = new Vector2(towerPlatform.getX() - Sizes.defaultSize, y);
        rightPoint = new Vector2(
                towerPlatform.getX() + towerPlatform.getWidth() + Sizes.defaultSize, y);
    }

    /**
     * True when targetX lies within the platform's horizontal span (edges inclusive) and the
     * player's y is at or below groundY.
     */
    private boolean isAbovePlatform() {
        return towerPlatform.getX() <= targetX && targetX <= towerPlatform.getX() + towerPlatform.getWidth()
                && player.getY() <= groundY;
    }

    /**
     * Ground is tested first, so a trooper overlapping both ground and platform counts as a ground
     * hit and gets no nudge.
     */
    private boolean collidesWithTerrain(Missile m) {
        if (Collision.overlaps(m.getBounds(), ground.getBounds())) {
            return true;
        }
        if (Collision.overlaps(m.getBounds(), towerPlatform.getBounds())) {
            hitPlatform = true;
            return true;
        }
        return false;
    }

    /**
     * Only the first colliding player shot is killed, so a trooper consumes at most one shot.
     */
    private boolean collidesWithTarget(Missile m) {
        for (Weapon w : playerShots) {
            if (Collision.collides(m, w)) {
                w.setAlive(false);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isDamageable(Weapon project) {
        return false;
    }

    /**
     * Sky and clouds span the screen width and rise 8.5 blocks from groundY; the moon is a 3-block
     * square centred horizontally at the top edge.
     */
    @Override
    protected void createBackgrounds() {
        AssetRegistry r = AssetRegistry.getInstance();
        float dw = Dimensions.width;
        float dh = Dimensions.blockHeight * 8.5F;
        clouds = new PairChain(0, groundY, dw, dh, true,
                Arrays.asList(0.3F, 0.6F),
                Arrays.asList(r.loadTexture("backgrounds/clouds 2.png"),
                        r.loadTexture("backgrounds/clouds 1.png")));
        sky = new TextureWidget(0, groundY, dw, dh,
                r.loadTexture("backgrounds/sky.jpg"));
        float size = Dimensions.blockHeight * 3;
        moon = new TextureWidget((Dimensions.width - size) / 2, Dimensions.height - size, size, size,
                r.loadTexture("backgrounds/moon.png"));
    }

    @Override protected void onEnter() { }
    @Override protected void onExit() { }

    @Override
    protected void initBounds() {
        minX = 0;
        maxX = Dimensions.width;
    }

    @Override protected void onPause() { }

    /**
     * The helicopter starts at the left edge, flush with the top of the screen.
     */
    @Override
    protected void createHelicopter() {
        levelSettings = new WeaponFactory(Sizes.defaultSize, 22, 23, 21, 4, 10);

        BossFactory factory = new BossFactory(player, 100);
        helicopter = factory.getHelicopter();
        helicopter.setPosition(0, Dimensions.height - helicopter.getHeight());

        // Enemy types 1, 2, 3 and 11 passed here are the same ones state 2 picks from.
        enemyFactory = new EnemyFactory(player, 1, 2, 3, 11);
        resetFactory = new ResetFactory(levelSettings.getGrenade());

        damageThreshold = helicopter.getMaxHealth() * 0.55F;

        random3 = new Random();
        int choice = random3.nextInt(3);
        // nextInt(3) yields 0, 1 or 2: 1 maps to 7500, 2 to 10000, and 0 to 12500.
        launchInterval = choice == 1 ? 7500L : choice == 2 ? 10000L : 12500L;

        bossName = "helicopter";
    }

    @Override
    protected void initEffectSprites() {
        super.initEffectSprites();
        flashes = new ExplosionFactory(36);
        impacts = new ExplosionFactory(0);
        explosions = new ExplosionFactory(1);
        groundExplosions = new ExplosionFactory(2);
        smokeTrails = new ExplosionFactory(11);
    }

    /**
     * The helicopter is shown enraged in state 2, the state in which shots do not damage it. It is
     * not drawn after destruction.
     */
    @Override
    public void draw(Batch batch) {
        radioTower.setDrawOffset(viewX, viewY);
        radioTower.draw(batch);

        for (Weapon w : vehicles) {
            w.setViewOffset(viewX, viewY);
            w.render(batch);
        }

        if (!destroyed) {
            helicopter.setEnraged(state == 2);
            helicopter.setDrawOffset(viewX, viewY);
            helicopter.draw(batch);
        }

        for (Weapon t : troopers) {
            t.setViewOffset(viewX, viewY);
            t.render(batch);
        }

        if (overlay != null) {
            overlay.setOffset2(viewX, viewY);
            overlay.render(batch);
        }
    }

    /**
     * Sky and moon get no view offset, so they stay fixed on screen.
     */
    @Override
    protected void drawBackground(Batch batch) {
        sky.draw(batch);
        moon.draw(batch);
    }

    @Override
    protected void createTower() {
        AssetRegistry r = AssetRegistry.getInstance();
        // The ground runs from half a screen left of zero to 1.5 screens right, and its top is at
        // 2.5 blocks, matching groundY.
        ground = new Platform(-Dimensions.width / 2, -Dimensions.blockHeight,
                Dimensions.width * 2, Dimensions.blockHeight * 3.5F,
                r.loadTexture("misc/black block.png"));
        ground.setSolid(true);
        groundBlocks.add(ground);

        groundY = Dimensions.blockHeight * 2.5F;
        float pw = Dimensions.blockHeight * 3.5F;
        float pwtow = 209;
        // The tower is 3.5 blocks tall and its width keeps a 300:209 ratio. With blockHeight 40,
        // pw is 140 and pwe is about 201.
        float pwe = 300 * pw / pwtow;
        radioTower = new TextureWidget((Dimensions.width - pwe) / 2, groundY, pwe, pw,
                r.loadTexture("items/radio tower destroyed.png"));

        // The platform is 90% of the tower width and centred; it sits 92/209 of the tower height
        // above groundY and is 39/268 of its width tall. With blockHeight 40 that gives about 181
        // wide, y about 161.6 and 26.3 tall.
        float px = (float) (pwe * 0.9);
        float py = groundY + (radioTower.getHeight() * 92 / 209);
        float ph = 39 * px / 268;
        towerPlatform = new Platform((Dimensions.width - px) / 2, py, px, ph,
                r.loadTexture("platforms/radio tower platform.png"));
        platforms.add(towerPlatform);
    }

    @Override
    protected void createBuildings() {
        powerUpFactory = new PowerUpFactory(5, 3, 2);
        enemyQueue = new LinkedList<>();

        // Three power-ups are queued at the top edge of the screen, at 6, 4 and 3.5 block widths
        // across.
        Widget g = powerUpFactory.getPowerUp(5);
        g.setPosition(Dimensions.blockWidth * 6, Dimensions.height);
        enemyQueue.add(g);

        g = powerUpFactory.getPowerUp(3);
        g.setPosition(Dimensions.blockWidth * 4, Dimensions.height);
        enemyQueue.add(g);

        g = powerUpFactory.getPowerUp(2);
        g.setPosition(Dimensions.blockWidth * 3.5F, Dimensions.height);
        enemyQueue.add(g);
    }

    @Override
    public void update() {
        super.update();

        // Troopers default to chasing this point unless routed to a side point below.
        centerPoint.x = targetX;
        centerPoint.y = targetY;

        if (helicopter.getHealth() > 0) {
            switch (state) {
                case 1:
                    // State 1 alternates two phases. Hovering (mode 2) moves to firing on the 11th
                    // successful drop, since the counter must exceed 10. Firing (mode 1) returns
                    // to hovering on the 11th successful fire.
                    if (hovering) {
                        helicopter.setMode(2);
                        if (helicopter.dropVehicle(now, vehicles)) {
                            if (++hoverTicks > 10) {
                                hoverTicks = 0;
                                hovering = false;
                                pickingUp = true;
                                pickupCount++;
                            }
                        }
                    } else if (pickingUp) {
                        helicopter.setMode(1);
                        if (helicopter.fire(now, enemyShots)) {
                            if (++landingTicks > 10) {
                                landingTicks = 0;
                                pickingUp = false;
                                hovering = true;
                                dropoffCount++;
                            }
                        }
                    }
                    // Checked every tick in state 1 whatever the sub-phase; entering state 2
                    // starts the launch timer.
                    if (helicopter.getHealth() <= damageThreshold) {
                        state = 2;
                        lastLaunchTime = now;
                    }
                    break;

                // Spawning takes priority. While spawnCount is below 5, an empty enemy list spawns
                // one enemy instead of ending the state, so leaving needs the timer or all five
                // spawns gone.
                case 2:
                    helicopter.setMode(1);
                    helicopter.fire(now, enemyShots);
                    if (enemies.size() == 0 && spawnCount < 5) {
                        // Each value is equally likely: 0 gives type 1, 1 gives type 2, 2 keeps
                        // type 3, and 3 gives type 11.
                        int rand = random3.nextInt(4);
                        int type = 3;
                        if (rand == 0) {
                            type = 1;
                        } else if (rand == 1) {
                            type = 2;
                        } else if (rand != 2) {
                            type = 11;
                        }
                        ((List) enemies).add(enemyFactory.create(type, -Sizes.defaultSize, groundY));
                        spawnCount++;
                    } else if (lastLaunchTime + launchInterval <= now || enemies.size() == 0) {
                        state = 3;
                        unloading = true;
                    }
                    break;

                // State 3 never leaves. Unloading launches troopers while at most four are alive,
                // then hands over to hovering once unloadTicks reaches 8; a detonation below also
                // increments it. Hovering switches back to unloading after 11 drops.
                case 3:
                    if (unloading) {
                        helicopter.setMode(3);
                        if (troopers.size() <= 4 && helicopter.launchTrooper(now, troopers)) {
                            unloadTicks++;
                        }
                        if (unloadTicks >= 8) {
                            unloadTicks = 0;
                            unloading = false;
                            hovering = true;
                        }
                    } else if (hovering) {
                        helicopter.setMode(2);
                        if (helicopter.dropVehicle(now, vehicles)) {
                            if (++hoverTicks > 10) {
                                hoverTicks = 0;
                                hovering = false;
                                unloading = true;
                            }
                        }
                    }
                    break;
            }
            // Aim, movement and update run only while the helicopter has health.
            helicopter.aimAt(targetX, targetY);
            helicopter.move();
            helicopter.update();
        } else if (!destroyed) {
            destroyed = true;
            destroyedAt = now;
            float h = Dimensions.blockHeight * 7;
            float w = h * 500 / 281;
            effects.add(explosions.spawnAt(
                    helicopter.getX() + (helicopter.getWidth() - w) / 2,
                    helicopter.getY() + (helicopter.getHeight() - h) / 2, w, h));
        } else if (destroyedAt + 30 * 60 <= now) {
            levelComplete2 = true;
        }

        float nudge;
        // Removal goes through the iterator, so the list can shrink during the loop.
        for (ListIterator<Missile> it = troopers.listIterator(); it.hasNext(); ) {
            Missile m = it.next();
            if (!m.isAlive()) {
                helicopter.getTrooperPool().free(m);
                it.remove();
                continue;
            }
            hitPlatform = false;
            // The checks short-circuit, so a trooper touching the player or terrain never consumes
            // a player shot.
            if (Collision.collides(player, m)
                    || collidesWithTerrain(m)
                    || collidesWithTarget(m)) {
                m.setAlive(false);
                // The explosion is three times the trooper's width tall, keeps a 500:281 ratio and
                // is centred on the trooper.
                float h = m.getWidth() * 3;
                float w = h * 500 / 281;
                nudge = 0;
                if (hitPlatform) {
                    nudge = m.getX() > towerPlatform.getX() ? platformNudge : -platformNudge;
                }
                effects.add(explosions.spawnAt(
                        m.getX() + (m.getWidth() - w) / 2,
                        m.getY() + (m.getHeight() - h) / 2 + nudge, w, h));
                AudioManager.getInstance().playEffect("rocket explosion");
                // Detonations count toward the eight that end the unloading phase.
                unloadTicks++;
            } else {
                m.setTargetPosition(targetX, targetY);
                m.move();
                m.update();

                // Smoke spawns five velocity steps behind the trooper and is rotated by a random
                // multiple of 10 degrees from 0 to 350.
                if (m.isAlive() && m.emitsSmoke()) {
                    float s = m.getWidth() * 0.8F;
                    TintedSprite p = smokeTrails.spawnAtType(
                            m.getX() + (m.getWidth() - s) / 2 - m.getVelocityX() * 5,
                            m.getY() + (m.getHeight() - s) / 2 - m.getVelocityY() * 5, s, s, 11);
                    p.setRotation(random3.nextInt(36) * 10);
                    effects.add(p);
                }
                // Once a trooper heading to a side point comes within one block of it, the trooper
                // is flagged retargeting, and the routing below then keeps it on centerPoint.
                boolean retarget = (m.getPendingTarget().equals(leftPoint)
                        || m.getPendingTarget().equals(rightPoint))
                        && MathUtil.distance(m.getHeading(), m.getPendingTarget()) <= Dimensions.blockHeight;
                if (retarget) {
                    m.setRetargeting(true);
                }
                // Route around the tower platform while the player stands below it
                Vector2 o = centerPoint;
                // A side point is chosen only when the heading lies beyond the platform's edge on
                // that side; a heading within the span stays on centerPoint.
                if (!m.isRetargeting() && m.getHeading().y > towerPlatform.getY()
                        && isAbovePlatform()) {
                    if (m.getHeading().x < towerPlatform.getX()) {
                        o = leftPoint;
                    } else if (m.getHeading().x > towerPlatform.getX() + towerPlatform.getWidth()) {
                        o = rightPoint;
                    }
                }
                m.setPendingTarget(o);
            }
        }

        // A dead vehicle gets a ground explosion 4.5 times its width, 15% taller on about half the
        // draws. It is set a sixth of its height below the vehicle, then freed to the pool.
        for (ListIterator<Weapon> it = vehicles.listIterator(); it.hasNext(); ) {
            Weapon v = it.next();
            if (!v.isAlive()) {
                float h = v.getWidth() * 4.5F;
                float h2 = h;
                if (!random3.nextBoolean()) {
                    h2 *= 1.15F;
                }
                effects.add(groundExplosions.spawnAt(
                        v.getX() + (v.getWidth() - h) / 2,
                        v.getY() - h2 / 6, h, h2));
                helicopter.getVehiclePool().free(v);
                it.remove();
                AudioManager.getInstance().playEffect("rocket explosion");
                continue;
            }
            v.move();
            v.update();
            // A vehicle hitting terrain is only marked dead here; its explosion and removal happen
            // on the next update.
            if (Collision.overlaps(v.getBounds(), ground.getBounds())
                    || Collision.overlaps(v.getBounds(), towerPlatform.getBounds())) {
                v.setAlive(false);
            } else if (Collision.overlaps(v.getBounds(), player.getBounds())) {
                v.setAlive(false);
                // The player is hurt only when neither invincible nor shielded, but the vehicle is
                // destroyed either way.
                if (!player.isInvincible() && !player.isShielded()) {
                    hitPlayer();
                }
                continue;
            } else {
                // A player shot destroys the vehicle and itself
                for (Weapon y : playerShots) {
                    if (Collision.overlaps(v.getBounds(), y.getBounds())) {
                        y.setAlive(false);
                        v.setAlive(false);
                        break;
                    }
                }
            }
        }

        // Every shot overlapping the helicopter is destroyed, but it deals damage only outside
        // state 2.
        for (Weapon y : playerShots) {
            if (Collision.overlaps(y.getBounds(), helicopter.getBounds())) {
                if (state != 2) {
                    helicopter.damage(y.getDamage());
                }
                destroyShot(y);
            }
        }

        // Effects with colour index up to 2 deal 20 damage. The timestamp makes each effect timer
        // value count once, so one explosion cannot hit the helicopter on every tick it overlaps.
        for (TintedSprite o : effects) {
            if (o.getColorIndex() <= 2
                    && helicopter.getTimestamp() < o.getTimer()
                    && Collision.overlaps(o.getBounds(), helicopter.getBounds())) {
                helicopter.damage(20);
                helicopter.setTimestamp(o.getTimer());
            }
        }

        healthBar.setValue(helicopter.getHealth());
        clouds.setOrigin(Scale.factor / 3, 0);
        clouds.update();
    }

    @Override protected void initScaleFactors() { }

    /**
     * True only after the post-destruction delay has elapsed.
     */
    @Override
    public boolean isWaveClear() {
        return levelComplete2;
    }

    @Override
    protected void initPositions() {
        // Must follow createTower, since the side points are derived from towerPlatform.
        initLandingPoints();
    }

    @Override
    public void updateEntities() {
        super.updateEntities();
        // Resets every live trooper after the superclass update.
        for (Missile m : troopers) {
            m.reset();
        }
    }
}
