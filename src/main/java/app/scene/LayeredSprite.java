/*
 * Draws a base sprite with a shadow widget and keeps the shadow on the sprite as it moves. Each
 * override that moves the sprite updates the base first and the shadow second, so setShadow must
 * run before any move. draw uses shadowFirst to choose which layer goes down first.
 */
package app.scene;

import com.badlogic.gdx.graphics.g2d.Batch;

public class LayeredSprite extends PathSprite
{

  protected TextureWidget shadow;
  protected boolean shadowHidden;
  private boolean shadowFirst;  

  public LayeredSprite(float x, float y, float width, float height)
  {
    super(x, y, width, height);
  }

  public LayeredSprite(LayeredSprite that)
  {
    super(that);
    setShadow(that.getShadow());
    setShadowFirst(that.isShadowFirst());
  }  
  
  /**
   * Calls PathSprite.draw directly, so draw below can layer the shadow around it without
   * re-entering itself.
   */
  protected void drawBase(Batch batch)
  {
    super.draw(batch);
  }

  public TextureWidget getShadow()
  {
    return this.shadow;
  }
  
  public boolean isShadowFirst()
  {
    return this.shadowFirst;
  }

  public void setShadow(TextureWidget shadow)
  {
    this.shadow = new TextureWidget(shadow);
    this.shadow.setPosition(positionX, positionY);
  }
  
  public void setShadowFirst(boolean shadowFirst)
  {
    this.shadowFirst = shadowFirst;
  }

  @Override
  public void setPositionY(float y)
  {
    super.setPositionY(y);
    this.shadow.setPositionY(y);
  }

  @Override
  public void draw(Batch batch)
  {
    // A batch paints later draws over earlier ones, so true puts the shadow beneath the sprite.
    if (shadowFirst)
    {
      if (!shadowHidden)
      {
        shadow.draw(batch);
      }
      drawBase(batch);
    }
    else
    {
      drawBase(batch);
      if (!shadowHidden)
      {
        shadow.draw(batch);
      }
    }
  }
  
  @Override
  public void setX(float x)
  {
    super.setX(x);
    this.shadow.setX(x);
  }
  
  @Override
  public void setOffset2(float offset, float offset2)
  {
    super.setOffset2(offset, offset2);
    this.shadow.setDrawOffset(offset, offset2);
  }
  
  @Override
  public void advance()
  {
    super.advance();
    this.shadow.setPosition(positionX, positionY);
  }

}
