package enemy;

import app.scene.PathSprite;
import display.Dimensions;
import display.Scale;
import config.Sizes;
import com.badlogic.gdx.graphics.g2d.Batch;

import static config.StageIds.CODE_0;
import static config.StageIds.CODE_2;

/**
 * Paddle-like enemy that walks between minX and maxX, reversing at each bound, with two parts
 * attached below it.
 */
public class Bouncer
        extends BaseEnemy
{

    private PathSprite leftPart;
    /* left part of the bouncer         */
    private PathSprite rightPart; /* right part of the bouncer     */
    private float minX;
    /* minimal reach on X axis          */
    private float maxX; /* maximal reach on X axis          */

    /* --------------- constructors --------------- */

    /**
     * enemy bouncer constructor
     *
     * @param spawnX left world coordinate
     * @param spawnY bottom world coordinate
     * @param scaledWidth bouncer width
     * @param scaledHeight bouncer height
     */
    public Bouncer(float spawnX, float spawnY,
                   float scaledWidth, float scaledHeight)
    {
        super(spawnX, spawnY, scaledWidth, scaledHeight); /* copy geometric */

        initSpeed();    /* scale stats    */
    }

    /**
     * copy constructor
     *
     * @param bouncer enemy bouncer
     */
    public Bouncer(Bouncer bouncer)
    {
        // initSpeed resets the bounds to 0 and Dimensions.width, so bounds given through setBounds
        // are not carried into a copy.
        super(bouncer);

        /* re initiate speed params     */
        initSpeed();    /* scale stats  */

        /* copy left part     */
        setLeftPart(bouncer.getLeftPart());

        /* copy right part     */
        setRightPart(bouncer.getRightPart());
    }

    @Override
    public void update()
    {
        super.update();

        rightPart.update();
        leftPart.update();
    }

    @Override
    public void resetScale()
    {   /* size   */
        // With ratio 10 and scale 1 the size is 72 by 1.
        float unit = Sizes.ratio * Scale.scale;
        scaledWidth = 7.2f * unit;
        scaledHeight = unit * 0.1f;
    }

    @Override
    public void setPositionY(float y)
    {
        super.setPositionY(y);

        // Both parts hang one body height below the body.
        leftPart.setPositionY(y - height);
        rightPart.setPositionY(y - height);
    }

    @Override
    public void draw(Batch batch)
    {
        /* draw pads     */
        super.draw(batch);

        rightPart.draw(batch);
        leftPart.draw(batch);
    }

    /**
     * initiate speed related stats
     */
    @Override
    protected void initSpeed()
    {
        noFlip = true;

        // Size is fixed before the flags and speed are set. A depth of 1 means one hit clears it.
        resetScale();

        directionFlipped = true;

        /* speed in ratio   */
        baseSpeed = 0.5f;

        /* walking on spawn */
        walking = true;

        /* one shot enemy   */
        depth = 1;

        /* set scaled speed */
        speedFactor = Scale.speed;

        /* mobility confinement */
        minX = 0;
        maxX = Dimensions.width;
    }

    @Override
    public void setFlipX(boolean flipX)
    {
        super.setFlipX(flipX);

        /* apply to parts   */
        leftPart.setFlipX(flipX);
        rightPart.setFlipX(flipX);
    }

    /**
     * KI
     */
    @Override
    protected void updateBehavior()
    {
        // Once depth runs out it stops and hides, skipping the edge and animation handling.
        if (depth <= 0)
        {
            setVelocity(0, 0);
            setVisible(false);
            return;
        }

        // At or past minX it snaps back to minX and heads right. The right test uses the right
        // edge: with maxX 800 and width 72 it turns at x 728.
        if (positionX <= minX)
        {
            /* turn right       */
            setX(minX);
            setVelocityX(speedFactor);
            setFlipX(false);
        }
        else if (positionX + width >= maxX)
        {
            /* turn left        */
            setX(maxX - width);
            setVelocityX(-speedFactor);
            setFlipX(true);
        }
        else    /* keep marching  */
            setVelocityX(flipX ? -speedFactor : speedFactor);

        // CODE_2 frames go back to CODE_0 only once finished, so a hit frame set here plays
        // through first.
        if (isOffEdge())
        {
            setDead(true);

            leftPart.setFrameById(CODE_2);
            rightPart.setFrameById(CODE_2);
        }

        /* back to rest  */
        if (rightPart.getCurrentFrame().getId().equals(CODE_2) &&
                rightPart.getCurrentFrame().isFinished())
            rightPart.setFrameById(CODE_0);

        if (leftPart.getCurrentFrame().getId().equals(CODE_2) &&
                leftPart.getCurrentFrame().isFinished())
            leftPart.setFrameById(CODE_0);
    }

    @Override
    public void setX(float x)
    {
        super.setX(x);

        /* update left part    */
        leftPart.setX(x - width);

        /* update right part    */
        rightPart.setX(x - width);
    }

    public PathSprite getLeftPart()
    {
        return leftPart;
    }

    public PathSprite getRightPart()
    {
        return rightPart;
    }

    @Override
    public void setOffset2(float width, float height)
    {
        super.setOffset2(width, height);
        rightPart.setOffset2(width, height);
        leftPart.setOffset2(width, height);
    }

    public void setLeftPart(PathSprite left)
    {
        /* copy bouncer left part     */
        leftPart = new PathSprite(left);
    }

    /**
     * No ordering check is made; minX must stay below maxX minus the width.
     */
    public void setBounds(float minXBound, float maxXBound)
    {
        /* minimal reach on X axis      */
        minX = minXBound;

        /* maximal reach on X axis      */
        maxX = maxXBound;
    }

    public void setRightPart(PathSprite right)
    {
        /* copy bouncer right part     */
        rightPart = new PathSprite(right);
    }

    @Override
    public void advance()
    {
        super.advance();

        // Both parts are placed one width left and one height below the body.
        leftPart.setPosition(positionX - width, positionY - height);
        rightPart.setPosition(positionX - width, positionY - height);
    }
}
