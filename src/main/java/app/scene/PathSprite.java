/*
 * Moves and draws a textured sprite that can play keyed animations, spin in place and orbit a
 * pivot point. Each update first places the sprite on its orbit, then advances the path angle,
 * plays the current animation and spins. act pairs this with advance. draw chooses among three
 * batch calls from the rotating, transformed and rotation state. Animations live in a map keyed by
 * id, and the current one is picked by id or by reference.
 */
package app.scene;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import animation.Animation;
import animation.LoopAnimation;
import display.Dimensions;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;

public class PathSprite extends Widget
{
  protected int depth = 1;
  protected boolean visible = true;
  protected float angularSpeed = 0;
  protected float rotation = 0;
  protected float pathSpeed = 0;
  protected float pathAngle = 0;
  protected float targetAngle;
  protected float baseAngle;
  protected Vector2 pivot;
  protected float pathOffset = 0;
  protected TextureRegion drawRegion = new TextureRegion();
  /**
   * Read only in draw's rotating, untransformed branch, where farX - positionX and farY -
   * positionY give the rotation origin.
   */
  protected float farX;
  protected float farY;
  
  protected boolean rotating = false;
  /**
   * Set by setRotation and setAngularSpeed; once true, a rotating sprite draws about its centre
   * instead of about farX, farY.
   */
  protected boolean transformed = false;
  protected boolean pathing = false;
  protected boolean flipX = false;
  protected boolean flipY = false;  
  protected float offsetX2 = 0;
  protected float offsetY2 = 0;
  
  protected Map<Integer, Animation> frames = new HashMap<Integer, Animation>();
  
  protected Animation currentFrame;
  
  public PathSprite(float x, float y, float width, float height) 
  {
    this(x, y, width, height, 0);
  }
  
  public PathSprite(float x, float y, float width, float height, float base) 
  {
    super(x, y, width, height);
    visible = true;
    this.baseAngle = base;
  }
  
  /**
   * Animations are copied into a new map, but the pivot is the same Vector2 object as the
   * source's, so moving one pivot moves both.
   */
  public PathSprite(PathSprite that) 
  {
    this(that.getX(), that.getPositionY(), that.getWidth(), that.getHeight(), that.getBaseAngle());
    this.inset(that.getInsetX(), that.getInsetY());    
    velocityX = that.getVelocityX();
    velocityY = that.getVelocityY();    
    rotating = that.isRotating();
    // Looking the current frame up by id in the new map makes it point at a copy; if either is
    // null the fresh empty map stays.
    if ((that.getFrames() != null) && (that.getCurrentFrame() != null))
    {
      this.frames = copyFrames(that.getFrames());
      this.currentFrame = this.frames.get(that.getCurrentFrame().getId());
    }
    this.rotation = that.getRotation();
    this.pivot = that.getPivot();
    this.transformed = that.isTransformed();
    this.pathing = that.isPathing();
    this.angularSpeed = that.getAngularSpeed();   
    setDepth(that.getDepth());
  }
  
  /**
   * LoopAnimation is tested first so a looping frame keeps its subtype in the copy.
   */
  private Animation copyFrame(Animation that) 
  {
    if (that instanceof LoopAnimation)
    {
      return new LoopAnimation((LoopAnimation) that);
    }
    return new Animation(that);
  }
  
  private Map<Integer, Animation> copyFrames(Map<Integer, Animation> that) 
  {
    Map<Integer, Animation> copy = new HashMap<Integer, Animation>();
    for (Map.Entry<Integer, Animation> entry : that.entrySet())
    {
      Animation frameCopy = copyFrame(entry.getValue());
      copy.put(entry.getKey(), frameCopy);
    }
    return copy;
  }
  
  private void advanceAlongPath() 
  {
    // Adds pathSpeed without wrapping, so pathAngle keeps growing past 360.
    this.pathAngle += pathSpeed;
  }
  
  private void spin()
  {
    // Java's % keeps the sign: 350 + 20 gives 10, while -350 - 20 gives -10.
    this.rotation = (rotation + angularSpeed) % 360f;
  }
  
  public void setAngularSpeed(float value)
  {
    this.angularSpeed = value;    
    rotating = true;
    transformed = true;
  }
  
  public void setPathAngle(float value)
  {
    this.pathAngle = value % 360;
  }
  
  public void setRotation(float rotation)
  {
    this.rotation = rotation % 360f;    
    this.transformed = true;
  }
  
  public void update() 
  {
    if (this.pathing)
    {      
      // The sprite is placed at the current angle before it advances, so the first call after
      // startPath puts it at pathOffset.
      orbitPivot(pathAngle + this.pathOffset);
      advanceAlongPath();
    }
    // Without a current frame update stops here, so spin is skipped too.
    if (currentFrame == null)
    {
      return;
    }
    currentFrame.update();
    if (rotating) 
    {
      spin();
    }
  }
  
  public void putFrame(Integer id, Animation frame)
  {
    if (frames == null)
    {
      frames = new HashMap<Integer, Animation>();
    }
    this.frames.put(id, frame);   
  }
  
  public void addFrame(Animation frame)
  {
    putFrame(frame.getId(), frame);
  }
  
  public void decreaseDepth(int amount)
  {
    this.depth -= amount;
  }
  
  // Angle between the pivot and the sprite's centre, negated when the pivot lies above the centre.
  public void computeTangentOffset()  
  {
    Vector2 center = new Vector2(positionX + (width / 2f), positionY + (height / 2f));        
    // Needs pivot set. The chained assignment stores the angle first, so only the pivot-above case
    // replaces it.
    float angle = pathOffset = MathUtil.angleOf(MathUtil.subtract(center, pivot));
    if (pivot.y > center.y)
    {
      pathOffset = -angle;
    }
  }
  
  /**
   * Draws nothing when out of bounds or without a texture. At rotation 0 and not rotating, a plain
   * flipped draw is used. Otherwise the call rotates about the centre, unless the sprite is
   * rotating but untransformed. Example: setRotation(30) with rotating false reaches the
   * centre-origin call.
   */
  public void draw(Batch batch) 
  {
    if (isOutOfBounds())
    {
      return;
    }  
    if (getTexture() != null)
    {
      Texture texture = getTexture();
      if (!rotating)
      {
        if (rotation == 0f)
        {          
          batch.draw(texture, positionX + offsetX2, positionY + offsetY2, width, height, 0, 0, texture.getWidth(), texture.getHeight(), flipX, flipY);    
          return;
        }
        this.drawRegion = new TextureRegion(getTexture());
      }
      else
      {
        this.drawRegion = new TextureRegion(getTexture());
        if (!transformed)
        {
          batch.draw(drawRegion, positionX + offsetX2, positionY + offsetY2, farX - positionX, farY - positionY, width, height, 1.0F, 1.0F, rotation);
          return;
        }
      }
      batch.draw(texture, positionX + offsetX2, positionY + offsetY2, width / 2f, height / 2f, width, height, 1.0F, 1.0F, rotation, 0, 0, texture.getWidth(), texture.getHeight(), flipX, flipY);
    }
  }
  
  public Map<Integer, Animation> getFrames()
  {
    return this.frames;
  }
  
  public Animation getCurrentFrame()
  {
    return this.currentFrame;
  }
  
  public Texture getTexture()
  {
    return currentFrame != null ? currentFrame.getTexture() : null;
  }
  
  public float getTargetAngle()
  {
    return targetAngle;
  }
  
  public float getBaseAngle()
  {
    return this.baseAngle;
  }
  
  public Vector2 getPivot()
  {
    return pivot;
  }
  
  public int getDepth()
  {
    return this.depth;
  }
  
  public float getAngularSpeed()
  {
    return this.angularSpeed;
  }
  
  public float getRotation()
  {
    return this.rotation;
  }
  
  public boolean isVisible()
  {
    return visible;
  }
  
  public boolean isFlipX()
  {
    return this.flipX;
  }
  
  public boolean isOutOfBounds()
  {
    return ((positionX > Dimensions.WIDTH) || (positionX + width < 0) || (positionY > Dimensions.HEIGHT) || (positionY + height < 0));
  }
  
  public boolean isPathing() 
  {
    return this.pathing;
  }
  
  public boolean isRotating()
  {
    return this.rotating;
  }
  
  public boolean isTransformed()
  {
    return this.transformed;
  }
  
  /**
   * Edges count as inside in isOutOfBounds but as off-screen here, so a sprite with positionX
   * equal to -width is neither out of bounds nor on screen.
   */
  public boolean isOnScreen()
  {
    return ((positionX + width > 0) && (positionX < Dimensions.WIDTH) && (positionY + height > 0) && (positionY < Dimensions.HEIGHT));
  }
  
  public void resetFrame()
  {
    if (currentFrame != null)
    {      
      currentFrame.reset();
    }
  }
  
  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }
  
  /**
   * Asking for the current id keeps it playing without a reset. Any other id resets the outgoing
   * animation, and an id absent from the map leaves no current frame.
   */
  public void setFrameById(Integer id)
  {
    if (currentFrame != null)
    {
      if (currentFrame.getId().equals(id))
      {
        return;
      }
      resetFrame();
    }
    this.currentFrame = frames.get(id);
  }
  
  public void setCurrentFrame(Animation frame)
  {
    this.currentFrame = frame;
  }
  
  /**
   * Places the sprite at angle around pivot at once but does not turn pathing on; the angle is
   * wrapped as rotation is.
   */
  public void setPath(Vector2 pivot, float angle)
  {
    this.pivot = pivot;
    this.targetAngle = angle % 360f;
    orbitPivot(this.targetAngle);
  }
  
  public void setFlipX(boolean flip)
  {
    this.flipX = flip;
  }
  
  public void setFlipY(boolean flip)
  {
    this.flipY = flip;
  }
  
  /**
   * The pivot must be stored before computeTangentOffset reads it; pathAngle restarts at 0 so the
   * orbit begins from the computed offset.
   */
  public void startPath(Vector2 pivot, float angularSpeed)
  {
    this.pivot = pivot;
    computeTangentOffset();
    this.pathSpeed = angularSpeed;
    this.pathing = true;
    this.pathAngle = 0;
  }
  
  public void setOffset2(float offset, float offset2)
  {
    this.offsetX2 = offset;
    this.offsetY2 = offset2;
  }
  
  public void setPathing(boolean pathing)
  {
    this.pathing = pathing;
  }
  
  public void setRotating(boolean rotating)
  {
    this.rotating = rotating;
  }
  
  // Moves the sprite so that its centre is rotated by the given angle around the pivot.
  public void orbitPivot(float angle)
  {
    if (pivot == null)
    {
      return;
    }
    // The centre keeps its distance from the pivot and takes the angle, wherever it was before.
    Vector2 origin = new Vector2(positionX + width / 2f, positionY + height / 2f);
    Vector2 target = MathUtil.rotateAround(pivot, origin, angle);    
    // The position is the corner the centre was computed from, so half the size comes back off the
    // target.
    setPosition(target.x - width / 2f, target.y - height / 2f);
  }
  
  public void setDepth(int depth)
  {
    this.depth = depth;
  }

  // depth is the health.
  public int getHealth()
  {
    return depth;
  }

  public void setHealth(int health)
  {
    setDepth(health);
  }

  public void takeDamage(int damage)
  {
    decreaseDepth(damage);
  }

  public void render(Batch batch)
  {
    draw(batch);
  }
  
  /**
   * Plays the current frame and moves by the velocity.
   */
  public void act()
  {
    // update runs before advance, so the velocity step follows the orbit move; LayeredSprite also
    // uses advance to resync its shadow.
    update();
    advance();
  }
  
  public void addAnimation(Animation animation)
  {
    addFrame(animation);
  }
  
  /**
   * Switches to the given animation; the outgoing one is reset, as in setFrameById.
   */
  public void playAnimation(Animation animation)
  {
    // Compares by reference, not by id, and does not add the animation to the frames map.
    if (currentFrame != animation)
    {
      resetFrame();
      currentFrame = animation;
    }
  }
  
  public void setActiveAnimation(Animation animation)
  {
    playAnimation(animation);
  }
  
  public void setAnimation(Integer id)
  {
    setFrameById(id);
  }
  
  public void setMirrored(boolean mirrored)
  {
    setFlipX(mirrored);
  }
  
  /**
   * Every animation of the sprite plays its frames last to first while reversed.
   */
  public void setReversed(boolean reversed)
  {
    // Only animations stored in the map change; a current animation set through playAnimation and
    // never added keeps its direction.
    for (Animation animation : frames.values())
    {
      animation.setReversed(reversed);
    }
  }
}
