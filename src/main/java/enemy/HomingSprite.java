package enemy;

import app.scene.PathSprite;
import display.Dimensions;
import display.Scale;
import config.GameProgress;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.Random;

import static config.StageIds.CODE_0;
import static config.StageIds.CODE_13;

/**
 * Enemy that stays idle until its target is inside a snap box, then turns and moves toward it.
 * Inside a smaller close box it halts and attacks.
 */
public class HomingSprite
        extends BaseEnemy
{
    /**
     * The snap box is 6 cells wide and 6 talls high, checked per axis rather than as a radius.
     */
    private final static float snapWidth = Dimensions.cell * 6;
    private final static float snapHeight = Dimensions.tall * 6;
    /**
     * Both close distances are 0.8 tall, far inside the snap box.
     */
    private final static float closeWidth = Dimensions.tall * 0.8f;
    /* width snapping distance  */
    private final static float closeHeight = Dimensions.tall * 0.8f;
    /* height snapping distance */

    private PathSprite body;        /* drawing part           */
    private PathSprite shadow;      /* homing shade           */

    private Vector2 position;       /* homing position        */
    private Vector2 target;         /* target position        */

    private float heading;          /* moving direction       */

    private boolean paused;         /* movement halt flag     */

    private Random rng;
    /* speed RNG              */
    private float speed;
    /* base speed             */

    /* --------------- constructors --------------- */

    /**
     * enemy homing sprite constructor
     *
     * @param spawnX left edge abscissa
     * @param spawnY bottom edge ordinate
     * @param scaledWidth homing sprite width
     * @param scaledHeight homing sprite height
     */
    public HomingSprite(float spawnX, float spawnY,
                        float scaledWidth, float scaledHeight)
    {
        super(spawnX, spawnY, scaledWidth, scaledHeight);
    }

    /**
     * copy constructor
     *
     * @param sprite homing sprite
     */
    public HomingSprite(HomingSprite sprite)
    {
        super(sprite);

        /* copy body    */
        setBody(sprite.getBody());

        /* copy shadow  */
        setShadow(sprite.getShadow());
    }

    public PathSprite getShadow()
    {
        return shadow;
    }

    public void setBody(PathSprite body)
    {
        this.body = new PathSprite(body);
    }

    @Override
    public void setRotation(float rotation)
    {
        super.setRotation(rotation);

        /* apply to static parts        */
        body.setRotation(rotation);
        shadow.setRotation(rotation);
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    @Override
    public void update()
    {
        super.update();

        /* update sprites */
        body.update();
        shadow.update();
    }

    public void setShadow(PathSprite shadow)
    {
        this.shadow = new PathSprite(shadow);
    }

    @Override
    public void resetScale()
    {
        // Reads speed, so randomizeSpeed must run first, as in initSpeed.
        speedFactor = speed * Scale.scale;
    }

    @Override
    public void resize(float scaledWidth, float scaledHeight)
    {
        super.resize(scaledWidth, scaledHeight);

        /* update customizables     */
        body.resize(scaledWidth, scaledHeight);
        shadow.resize(scaledWidth, scaledHeight);
    }

    @Override
    public void setPositionY(float y)
    {
        super.setPositionY(y);

        /* apply correction */
        body.setPositionY(y);
        shadow.setPositionY(y);
    }

    @Override
    public void draw(Batch batch)
    {
        /* draw static parts        */
        body.draw(batch);
        // Body and shadow are drawn first, so the sprite's own frame ends up on top.
        shadow.draw(batch);

        /* draw body   */
        super.draw(batch);
    }

    @Override
    protected void initSpeed()
    {
        /* default start target = center of screen  */
        position = new Vector2(0, 0);
        // position starts at the origin and is only replaced by the real center after the first
        // advance.
        target = new Vector2(Dimensions.width / 2, Dimensions.height / 2);

        /* get random speed */
        randomizeSpeed();

        /* apply speed      */
        resetScale();
    }

    @Override
    public void setFlipX(boolean flipX)
    {
        super.setFlipX(flipX);

        /* apply to parts  */
        body.setFlipX(flipX);
        shadow.setFlipX(flipX);
    }

    /**
     * enemy KI
     */
    @Override
    protected void updateBehavior()
    {
        // While paused the velocity from the last tick is left as is.
        if (paused)
            return;

        /* read all current parameters  */
        float distance = Math.abs(target.x - position.x);
        // State is recomputed each tick from the box test, so leaving the snap box always falls
        // back to the calm state and stops.
        float differenceY = Math.abs(target.y - position.y);

        /* snapping detection       */
        if ((distance <= snapWidth) && (differenceY <= snapHeight))
            state = 2;
        else
            state = 0;

        switch (state)
        {
            case 0:         /* calm state */
                body.setFrameById(CODE_0);

                setVelocity(0, 0); /* stop movement */
                break;

            case 2: /* target in range      */

                if ((distance <= closeWidth) && (differenceY <= closeHeight))
                {
                    body.setFrameById(CODE_13);
                    setVelocity(0, 0);
                    // Halts and attacks, passing the body frame's state time and 2.
                    attack(body.getCurrentFrame().getIndex(), 2);
                }
                else
                {
                    body.setFrameById(CODE_0);
                    turnTowardTarget();
                    setRotation(heading);   /* set rotation angle   */

                    /* move toward the target   */
                    moveTowardTarget();
                }
                break;      /* end of navigation        */
        }
    }

    @Override
    public void setX(float x)
    {
        super.setX(x);

        /* apply to parts  */
        body.setX(x);
        shadow.setX(x);
    }

    @Override
    public void setOffset2(float width, float height)
    {
        super.setOffset2(width, height);

        /* share to decorations     */
        body.setOffset2(width, height);
        shadow.setOffset2(width, height);
    }

    /**
     * Leaves heading unchanged when the target sits exactly on the center.
     */
    protected void turnTowardTarget()
    {
        /* calculating target vector */
        float differenceX = target.x - position.x;
        float differenceY = target.y - position.y;

        if ((differenceX != 0) || (differenceY != 0))
        {
            heading = MathUtil.normalize(MathUtil.angleBetween(position, target));

            /* set flipping  */
            setFlipX((differenceX < 0));

            // Corrects the angle by quadrant. Below or level with the target, the angle is
            // mirrored to 360 or 180 minus the heading depending on the X side. Above it and not
            // to the right, it is turned by 180.
            if (differenceY > 0)
            {
                if (!(differenceX > 0))
                    heading += 180;
            }
            else
                heading = (differenceX > 0 ? 360 : 180) - heading;
        }
    }

    public void moveTowardTarget()
    {
        /* move in proper direction   */
        Vector2 targetVector = MathUtil.toward(position.x, position.y,
                target.x, target.y);

        // Velocity is the result of toward scaled by speedFactor on each axis.
        setVelocity(targetVector.x * speedFactor, speedFactor * targetVector.y);
    }

    /**
     * The random source is made once and reused. The base is 0.7 or about 0.468. On higher
     * difficulty this becomes 0.84 or about 0.561, and resetScale multiplies it by Scale.scale.
     */
    public void randomizeSpeed()
    {
        /* ensure RNG         */
        if (rng == null)
            rng = new Random();

        /* pick base speed  */
        speed = (rng.nextBoolean() ? .25f : .167f) * 2.8f;

        /* faster on higher difficulty */
        if (GameProgress.getInstance().isDifficulty())
            speed *= 1.2f;
    }

    public float getPositionX()
    {
        return position.x;
    }

    @Override
    public void advance()
    {
        super.advance();

        body.setPosition(positionX, positionY);
        shadow.setPosition(positionX, positionY);

        /* reading the center coordinate just after offset correction */
        position.x = positionX + width / 2;
        // position tracks the center after movement, so the next behavior tick measures distance
        // from here.
        position.y = positionY + height / 2;
    }

    public PathSprite getBody()
    {
        return body;
    }

    /** Plays the animations for one frame. */
    public void tick()
    {
        update();
    }

    /** Moves by one frame's velocity. */
    public void step()
    {
        advance();
    }
}
