package enemy;

import actor.BaseActor;
import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import display.Scale;
import config.Sizes;
import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.List;
import java.util.Random;

import static config.StageIds.CODE_0;
import static config.StageIds.CODE_1;

/**
 * Enemy built from a base sprite, a head and a tail that follow the body. It drives toward
 * targetX, stops once within cooldownDistance, raises the head, swings the tail to 270 degrees and
 * only then raises the fired flag.
 */
public class Gunship
        extends BaseEnemy
        implements ActionSource
{
    private PathSprite base;    /* base sprite                  */
    private BaseActor head;     /* head sprite                  */
    private BaseActor tail;     /* skull sprite                 */

    private float headOffset;   /* head offset from base        */
    private float topOffset;    /* head height when firing      */
    private float sideOffset;   /* head height when moving      */
    private float lowerOffset;  /* head slide speed             */

    private Random random;

    private WeaponSlot<Mine> bullets;   /* mine supply          */
    private boolean fired;              /* fire flag            */
    private float lastSpeed;            /* last launch speed    */

    private float spawnOffsetX;         /* spawn pos. offset    */
    private float spawnLeftX;           /* left offset X        */
    private float spawnOffsetY;         /* Y position offset    */
    private float baseSpeed5;           /* height in ratio      */
    private float fireSpeed;            /* width in ratio       */

    private float cooldownDistance;     /* stop trigger X dist. */
    private float originY;              /* vertical fire range  */

    /* --------------- constructors --------------- */

    /**
     * copy constructor
     *
     * @param gunship gunship to copy
     */
    public Gunship(Gunship gunship)
    {
        // initSpeed rolls fresh random stats, so a copy gets its own stop distance and speed
        // rather than those of the source.
        super(gunship);
        initSpeed();    /* scale stat */

        /* copy mine pool */
        setBullets(gunship.getBullets());

        /* copy sidecar base */
        setBase(gunship.getBase());

        /* copy cannon */
        setHead(gunship.getHead());

        /* copy skull */
        setTail(gunship.getTail());
    }

    public Gunship(float spawnX, float spawnY,
                   float scaledWidth, float scaledHeight)
    {
        super(spawnX, spawnY, scaledWidth, scaledHeight);
        initSpeed();    /* scale stats */
    }

    /**
     * Steps velocityX by Scale.step. If the step carries it past zero, it is clamped to 0, so the
     * sign never reverses here.
     */
    private void decelerate()
    {
        if (velocityX == 0)
            return;

        float direction = Math.signum(velocityX);
        velocityX -= Scale.step * (flipX ? 1 : -1);

        /* reset speed when target direction is on reverse */
        if (Math.signum(velocityX) != direction)
            velocityX = 0;
    }

    /**
     * Caps the speed magnitude at 10. Above 10 it snaps to 10, with the sign taken from flipX.
     * steerTowardTarget runs right after and replaces velocityX whenever centerX differs from
     * targetX.
     */
    private void accelerate()
    {
        if (Math.abs(velocityX) == 10)
            return;

        velocityX = Math.abs(velocityX) > 10 ? 10 * (!flipX ? -1 : 1) :
                velocityX + Scale.step * (!flipX ? -1 : 1);
    }

    /**
     * Relies on centerX having been refreshed in updateBehavior this tick.
     */
    private void steerTowardTarget()
    {
        if (targetX < centerX)  /* move left */
        {
            setFlipX(true);
            setVelocityX(-speedFactor);
        }
        else if (centerX < targetX) /* move right */
        {
            setFlipX(false);
            setVelocityX(speedFactor);
        }

        /* stop when X distance close enough */
        if (Math.abs(centerX - targetX) <= cooldownDistance)
        {
            // Reaching cooldownDistance overrides the velocity set above, so the gunship halts in
            // the same tick.
            state = 0;  /* go stop state */
            base.setFrameById(CODE_0);
            setVelocityX(0);    /* stop        */
        }
    }

    /**
     * Centers the cannon on the body. With width 100 and a cannon 40 wide, headOffset is 30.
     * Height 50 gives a firing height of 40 and a moving height of 30.
     */
    public void setHead(BaseActor cannon)
    {
        /* copy cannon */
        head = new BaseActor(cannon);
        headOffset = (width - cannon.getWidth()) / 2;

        /* standard offset    */
        topOffset = height * .8f;
        sideOffset = height * .6f;
    }

    public void setBase(PathSprite sidecar)
    {
        base = new PathSprite(sidecar);
    }

    public void setBullets(WeaponSlot<Mine> bullets)
    {
        this.bullets = new WeaponSlot<>(bullets);
    }

    @Override
    public void update()
    {
        super.update();
        // The tilt equals velocityX, so a velocity of 10 tilts the base by 10.
        base.setRotation(velocityX);

        /* update animation */
        base.update();
        head.update();
        tail.update();
    }

    /**
     * Must run after fireSpeed and baseSpeed5 are set, or the size comes out 0. With ratio 10 and
     * scale 2 this gives 52 by 10 and a head slide speed of 1.
     */
    @Override
    public void resetScale()
    {
        /* get auto size */
        scaledWidth = fireSpeed * Scale.scale;
        scaledHeight = baseSpeed5 * Scale.scale;

        /* scale speed */
        speedFactor = baseSpeed * Scale.speed;

        /* head slide speed */
        lowerOffset = Scale.scale * .5f;
    }

    @Override
    public void setPositionY(float y)
    {
        // Keeps the old Y so the head moves by the same delta and holds its current slide height.
        float deltaY = positionY;
        super.setPositionY(y);

        /* apply corrections */
        base.setPositionY(y);
        head.setPositionY(head.getPositionY() + y - deltaY);
        // The tail copies the head only after the head has moved.
        tail.setPositionY(head.getPositionY());
    }

    /**
     * draw all parts
     *
     * @param batch sprite batch
     */
    @Override
    public void draw(Batch batch)
    {
        /* draw skull */
        tail.draw(batch);

        /* draw head */
        head.draw(batch);

        /* draw body */
        super.draw(batch);

        /* draw sidecar */
        base.draw(batch);
    }

    /**
     * launch mine
     *
     * @param now current time stamp
     * @param active active items container
     */
    @Override
    public boolean fire(long now, List<Weapon> active)
    {
        // Returns false without touching the slot while it is not ready. setSpawnTime starts the
        // next wait only when a mine is actually spawned.
        if (!bullets.isReady(now))  /* no mine ready  */
            return false; /* stop firing    */

        /* set slot mark */
        bullets.setSpawnTime(now);

        /* grab new mine   */
        Mine missile = bullets.spawn();

        /* save slot id    */
        missile.setOwner(bullets);

        /* setup flip     */
        missile.setFlipX(flipX);

        /* place projectile                 */
        missile.setPosition((flipX ? (positionX + spawnLeftX - missile.getWidth()) :
                (positionX + spawnOffsetX)), positionY + spawnOffsetY);

        /* get launch velocity       */
        lastSpeed = Scale.speed;

        /* apply speed sign     */
        missile.setVelocity(flipX ? -lastSpeed : lastSpeed, 0);

        /* launch mine          */
        missile.launch();

        /* attach mine to the world  */
        active.add(missile);
        // Facing left, the mine's right edge sits at 45% of the width; facing right, its left edge
        // sits at 55%. With width 100 that is x+45 and x+55. It launches at Scale.speed in the
        // facing direction and 80% of the height up.
        return true;    /* mine fired       */
    }

    /**
     * setup speed stats
     */
    @Override
    protected void initSpeed()
    {
        /* X distance at which the gunship stops    */
        random = new Random();
        float cooldownMultiplier = 4;

        // Case 0 keeps 4. The four factors are 4, 3.5, 2.5 and 3, each with chance 1/4. Width 20
        // gives a stop distance of 80, 70, 50 or 60.
        switch (random.nextInt(4))
        {
            case 1:
                cooldownMultiplier = 3.5f;
                break;
            case 2:
                cooldownMultiplier = 2.5f;
                break;
            case 3:
                cooldownMultiplier = 3f;
                break;
        }

        // Reads width as already set by the superclass constructor.
        cooldownDistance = width * cooldownMultiplier;

        /* vertical fire range               */
        originY = height;

        /* base speed 0.2 - 0.4 units  */
        baseSpeed = .4f;

        // Same pattern: 0.4, 0.35, 0.25 or 0.2.
        switch (random.nextInt(4))
        {
            case 1:
                baseSpeed = .35f;
                break;
            case 2:
                baseSpeed = .25f;
                break;
            case 3:
                baseSpeed = .2f;
                break;
        }

        noFlip = true;

        /* reference sizes for height and width     */
        float ratio = Sizes.ratio;

        // Set before resetScale below, which reads both values.
        fireSpeed = 2.6f * ratio;
        baseSpeed5 = ratio * .5f;

        /* scale stats   */
        resetScale();

        directionFlipped = true;

        /* start in moving state   */
        state = 1;

        /* walking on arrival   */
        walking = true;

        /* hit points       */
        depth = 3;

        /* right side spawn offset                  */
        spawnOffsetX = width * 0.55f;

        /* left edge offset                         */
        spawnLeftX = width * 0.45f;
        /* spawn height                             */
        spawnOffsetY = height * 0.8f;
    }

    public BaseActor getHead()
    {
        return head;
    }

    public BaseActor getTail()
    {
        return tail;
    }

    @Override
    public boolean isReady()
    {
        return fired;
    }

    @Override
    public void setFlipX(boolean flipX)
    {
        // base, head and tail must all be set before this runs; updateBehavior calls it every
        // tick.
        super.setFlipX(flipX);
        base.setFlipX(flipX);
        head.setFlipX(flipX);

        /* flip skull rotation      */
        if (flipX != tail.isFlipX())
            tail.setRotation(-tail.getRotation());

        // The mirror test above must come before this line, because it compares against the tail's
        // old flag. A rotation of 270 becomes -270.
        tail.setFlipX(flipX);
    }

    /**
     * KI
     */
    @Override
    protected void updateBehavior()
    {
        // Cleared every tick, so isFired reports only the tick in which it was set.
        fired = false;

        if (!visible)   /* not visible */
            return;

        if (depth <= 0)
        {   /* defeated: spin until gone */
            // While defeated the body spins by 3 * Scale.step per tick, its direction taken from
            // flipX.
            jumping = true;
            setVelocityX(0);
            setRotation(getRotation() + (flipX ? -3 : 3) * Scale.step);

            if (Math.abs(getRotation()) >= 30)
                setVisible(false);
            return;
        }

        /* track target     */
        centerX = positionX + (width / 2);

        /* target tracking  */
        float distance = Math.abs(centerX - targetX);
        // Faces the target every tick, even in the stop state.
        setFlipX(targetX < centerX);

        switch (state)
        {
            case 0: /* stop state       */
                base.setFrameById(CODE_0);
                // While stopped, moving resumes once the target leaves cooldownDistance. It does
                // not resume if the gunship was clamped at a platform edge and the target lies
                // beyond that edge.
                decelerate();

                /* detect cool-down     */
                if (distance > cooldownDistance)
                {
                    /* wait while held at the platform edge     */
                    if ((dead3 && (targetX < centerX)) ||
                            (stunned2 && (centerX < targetX)))
                        break;

                    /* start moving again  */
                    state = 1;
                    break;
                }

                // The head rises only after velocityX has reached exactly 0. The tail turns only
                // in ticks where slideTo returns 1.
                if (velocityX != 0)
                    break;

                /* take cannon to position and detect arrival  */
                if (head.slideTo(positionY + topOffset, lowerOffset) == 1)
                {
                    // The tail turns 20 * Scale.step per tick. With step 1 it passes 270 after 14
                    // ticks; the next tick clamps it to plus or minus 270 and may fire.
                    float rotation = tail.getRotation();

                    /* get absolute rotation    */
                    rotation = Math.abs(rotation);

                    /* test for rotation end    */
                    if (rotation >= 270)
                    {
                        tail.setRotation(270 * (flipX ? 1 : -1));
                        // Fires only if targetY lies within originY of the body center. With
                        // height 40 and positionY 100 that is targetY between 80 and 160.
                        fired = Math.abs(positionY + height / 2 - targetY) < originY;
                    }
                    else
                        /* rotate on place                  */
                        tail.setRotation(tail.getRotation() +
                            (!flipX ? -1 : 1) * 20 * Scale.step);
                }
                break;

            case 1: /* moving state  */
                if (platform != null)
                {
                    /* keep on the platform */
                    stunned2 = false;
                    // Edge flags are cleared every tick. dead3 marks the left edge and stunned2
                    // the right; case 0 reads both.
                    dead3 = false;

                    if (positionX < platform.getX())
                    {
                        setX(platform.getX());
                        dead3 = true;
                    }
                    else if (positionX + width > platform.getX() + platform.getWidth())
                    {
                        setX(platform.getX() + platform.getWidth() - width);
                        stunned2 = true;
                    }

                    /* stop at either platform edge */
                    if (dead3 || stunned2)
                    {
                        // Returning skips steering and the head and tail reset for this tick.
                        setVelocityX(0);
                        base.setFrameById(CODE_0);
                        state = 0;
                        return;
                    }
                }

                base.setFrameById(CODE_1);

                /* calc gain        */
                accelerate();

                /* turn & position correction   */
                steerTowardTarget();

                /* cover head       */
                head.slideTo(positionY + sideOffset, -lowerOffset);

                // The tail unwinds 20 * Scale.step per tick. If it crosses zero, it snaps to
                // exactly 0.
                if (tail.getRotation() == 0)
                    break;

                /* get rotation force   */
                float force = Math.signum(tail.getRotation());

                /* rotate skull         */
                tail.setRotation(tail.getRotation() -
                        20 * Scale.step * (!flipX ? -1 : 1));

                if (force != Math.signum(tail.getRotation()))
                    tail.setRotation(0);
                break;
        }
    }

    @Override
    public void setX(float x)
    {
        super.setX(x);

        /* update sidecar into position */
        base.setX(x);
        // The head must be placed before the tail, which copies the head's X.
        head.setX(x + headOffset);
        tail.setX(head.getX());
    }

    @Override
    public void setOffset2(float width, float height)
    {
        super.setOffset2(width, height);
        tail.setOffset2(width, height);
        head.setOffset2(width, height);
        base.setOffset2(width, height);
    }

    public PathSprite getBase()
    {
        return base;
    }

    public WeaponSlot<Mine> getBullets()
    {
        return bullets;
    }

    @Override
    public void advance()
    {
        super.advance();

        /* move base        */
        base.setPosition(positionX, positionY);

        /* move head        */
        head.advance();
        head.setX(positionX + headOffset);

        /* move tail        */
        tail.setPosition(head.getX(), head.getPositionY());
    }

    public void setTail(BaseActor skull)
    {
        tail = new BaseActor(skull);
    }
}
