/*
 * Adds a second character, player3, to the play screen, along with its animations, a companion
 * head sprite and a health HUD; subclasses build the level layouts. createPlayer must run before
 * update, render, renderWorld or reset touch player3, and LabLevel3 calls it from createObjects.
 * Each update moves player3 with the scroll and the ground. It then either advances a knock-down
 * sequence (animation 29, then 30, then idle) or tests player3 against early explosion frames and
 * attacking segmented bosses. The HUD takes its maximum from the inherited player's health at
 * construction and is given player3's health on every render.
 */
package app.level;

import java.util.LinkedList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.PlayerShip;
import actor.TintedSprite;
import animation.Animation;
import animation.LoopAnimation;
import app.core2.AssetRegistry;
import app.levels.ScaledProgress;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import config.Sizes;
import config.StageIds;
import control.ExplosionFactory;
import enemy.BaseCharacter;
import enemy.SegmentedCreature;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import physics.Collision;
import progress.ProgressBase;

public abstract class BaseLevel extends PlayScreen
{
   /**
    * Null until createPlayer runs, and every per-frame override below dereferences it.
    */
   protected PlayerShip player3;
   
   /** Health HUD */
   protected ProgressBase hud;

   public BaseLevel(boolean miniBoss, boolean levelBoss)
   {
      super(miniBoss, levelBoss);
      // createHud reads player's health, so the PlayScreen constructor must have set it.
      createHud();
   }

   @Override
   protected void initEffectSprites()
   {
      super.initEffectSprites();
      
      // These run after super, so the fields hold these four factories once setup ends; the
      // arguments are passed on unchanged.
      explosionsA = new ExplosionFactory(0);
      explosionsB = new ExplosionFactory(1);
      explosionsC = new ExplosionFactory(2);
      explosionsD = new ExplosionFactory(11);
   }
   
   protected void createPlayer()
   {
      AssetRegistry asMan = AssetRegistry.getInstance();
      
      // One list is refilled for each animation; the clear() after each addFrame keeps one
      // animation's frames out of the next.
      List<Texture> textures = new LinkedList<>(); 
      float hi, wi;
      Animation animation;
      
      hi = Sizes.defaultSize * 0.95F;
      wi = Sizes.defaultSize * 0.95F;
      // Arguments go as (x, y, hi, wi); both sizes are 95% of the default size, so their order
      // makes no difference here.
      player3 = new PlayerShip(Dimensions.width * 0.25F, groundY, hi, wi);
      player3.setHealth(100);
      
      textures.add(asMan.loadTexture("monique/idle.png"));
      animation = new Animation(StageIds.CODE_0, textures);
      player3.addFrame(animation);
      // Idle starts at once, so update, which reads getAnimation() every frame, has a current
      // animation from the start.
      player3.playAnimation(StageIds.CODE_0);
      textures.clear();
      
      // Eight entries with frames 2 and 6 repeated, so the loop plays 1,2,3,2,5,6,7,6 and starts
      // again.
      textures.add(asMan.loadTexture("monique/run 1.png"));
      textures.add(asMan.loadTexture("monique/run 2.png"));
      textures.add(asMan.loadTexture("monique/run 3.png"));
      textures.add(asMan.loadTexture("monique/run 2.png"));
      textures.add(asMan.loadTexture("monique/run 5.png"));
      textures.add(asMan.loadTexture("monique/run 6.png"));
      textures.add(asMan.loadTexture("monique/run 7.png"));
      textures.add(asMan.loadTexture("monique/run 6.png"));
      
      animation = new LoopAnimation(StageIds.CODE_1, textures);
      animation.setFrameDuration(75);
      player3.addFrame(animation);
      textures.clear();
      
      // Nine fall frames plus five copies of frame 9 make 14 entries that hold the last pose;
      // update stops the sideways push from index 10, and LabLevel3 ends the level once player3's
      // fall passes index 6.
      for(int i  = 1; i <= 9; i++)
         textures.add(asMan.loadTexture("monique/fall/" + i + ".png"));
      for(int i  = 0; i < 5; i++)
         textures.add(asMan.loadTexture("monique/fall/9.png"));
      animation = new Animation(29, textures);
      player3.addFrame(animation);
      textures.clear();
      
      // The same frames in reverse; update plays this as animation 30 once 29 finishes.
      for(int i  = 9; i >= 1; i--)
         textures.add(asMan.loadTexture("monique/fall/" + i + ".png"));
      animation = new Animation(30, textures);
      player3.addFrame(animation);
      textures.clear();
      
      textures.add(asMan.loadTexture("monique/run 5.png"));
      textures.add(asMan.loadTexture("monique/run 6.png"));
      textures.add(asMan.loadTexture("monique/run 1.png"));
      animation = new Animation(StageIds.CODE_2, textures);
      animation.setFrameDuration(80);
      player3.addFrame(animation);
      textures.clear();
      
      PathSprite sprite;
      sprite = new PathSprite(0.0f, 0.0f, hi, wi);
      
      // Three copies of the first head frame and one of the second, 800 each, so the first pose
      // shows three quarters of the time.
      textures.add(asMan.loadTexture("monique/head 1.png"));
      textures.add(asMan.loadTexture("monique/head 1.png"));
      textures.add(asMan.loadTexture("monique/head 1.png"));
      textures.add(asMan.loadTexture("monique/head 2.png"));
      animation = new Animation(StageIds.CODE_0, textures);
      animation.setFrameDuration(800);
      sprite.addFrame(animation);
      sprite.setCurrentFrame(animation);
      textures.clear();
      
      player3.setCompanion(sprite);
      // The inherited player becomes the target.
      player3.setTarget(player);
   }
   
   protected void createHud()
   {
      final AssetRegistry asMan = AssetRegistry.getInstance();
      
      //Player HUD
      float posX, posY, width, height;
      Texture texture;
      
      final float hudSafePeriphery = Dimensions.unit / 4.0F;
      
      height = Dimensions.unit * 0.75f;
      // The base texture's source height of 686 maps to 0.75 unit; for example, unit 100 gives
      // height 75, scale about 0.109 and width about 279. The bar below uses the same scale for
      // its source offsets.
      final float scale = height / 686.0F;
      width = scale * 2549.0F;
      posX = hudSafePeriphery;
      // Puts the base's top edge a quarter unit below the screen's top, with the same inset from
      // the left.
      posY = Dimensions.height - hudSafePeriphery - height;
      texture = asMan.loadTexture("gui/monique base.png");
      TextureWidget progress = new TextureWidget(posX, posY, width, height, texture);
      
      height = scale * 260.0F;
      width = scale * 1960.0F;
      // 549 and 375 are the bar's offsets within the base, in source pixels, scaled like the base.
      posX = scale * 549.0F + hudSafePeriphery;
      posY = Dimensions.height - hudSafePeriphery - scale * 375.0F;
      texture = asMan.loadTexture("gui/bar.png");
      TextureWidget bar = new TextureWidget(posX, posY, width, height, texture);
      
      // The maximum comes from the inherited player, while render later supplies player3's health
      // as the current value.
      float maxValue = player.getHealth();
      hud = new ScaledProgress(progress, bar, maxValue);
   }
   
   @Override
   protected void renderWorld(Batch spriteBatch)
   {
      // Draws only player3, shifted by the camera; super.renderWorld is not called.
      player3.setOffset2(cameraX, cameraY);
      player3.draw(spriteBatch);
   }

   @Override
   public void update()
   {
      // The base update runs first. player3 then gets the vertical scroll, ground resolution, its
      // own update, the horizontal scroll offset and one animation step.
      super.update();
      
      player3.resetScale();
      player3.setPositionY(player3.getPositionY() + verticalScroll);
      resolveGround(player3);
      player3.update();
      player3.setOffset(scrollDelta, 0.0F);
      player3.advance();
      
      // While the fall plays, no hit checks run; from frame index 10 the push stops, and when the
      // fall ends the rise (30) starts.
      if(player3.getAnimation().getId().equals(29))
      {
         //Delay for death sequence
         if(player3.getAnimation().isFinished())
            player3.playAnimation(30);
         else if(player3.getAnimation().getFrameIndex() >= 10)
            player3.setVelocityX(0.0F);
         
         return; //Stop here
      }
      else if(player3.getAnimation().getId().equals(30))
      {
         // The rise also blocks hits until it finishes, and then idle resumes.
         if(player3.getAnimation().isFinished())
            player3.playAnimation(StageIds.CODE_0);
         return; //Stop here
      }
      
      // Each explosion is tested against player3's gauge, not its full bounds.
      for(TintedSprite explosion : effects)
      {
         //Only the early frames of explosions with index 0 to 2 hit
         if(!(explosion.getColorIndex() == 0 || explosion.getColorIndex() == 1
               || explosion.getColorIndex() == 2) || 
               explosion.getAnimation().getFrameIndex() >= 6)
         {
            continue;
         }
         
         if(Collision.overlaps(player3.getGauge(), explosion.getBounds()))
         {
            // A hit starts the fall, pushes player3 at a third of Scale.speed in its facing
            // direction (a speed of 9 gives 3) and costs 10 health. The return allows one hit per
            // frame and skips the boss check.
            player3.playAnimation(29);
            player3.setVelocityX((player3.isFacingRight() ? Scale.speed : -Scale.speed) / 3.0F);
            player3.takeDamage(10);
            return;
         }
      }
      
      for(BaseCharacter boss : bosses)
      {
         // Only segmented bosses count, and only while attacking; touching their body costs 20
         // health, with the same fall and push.
         if(boss instanceof SegmentedCreature)
         {
            SegmentedCreature enemy = (SegmentedCreature) boss;
            if(enemy.isAttacking() && Collision.overlaps(player3.getGauge(), enemy.getBody().getBounds()))
            {
               player3.playAnimation(29);
               player3.setVelocityX((player3.isFacingRight() ? Scale.speed : -Scale.speed) / 3.0F);
               player3.takeDamage(20);
               return;
            }
         }
      }
   }
   
   @Override
   public void reset()
   {
      super.reset();
      
      // Restores health and idle, cutting short any fall or rise; player3's position is not
      // touched here.
      player3.setHealth(100);
      player3.playAnimation(StageIds.CODE_0);
   }
   
   @Override
   public void render(Batch spriteBatch)
   {
      super.render(spriteBatch);
      // The HUD is drawn after the base render so it lies on top, with its bar set from player3's
      // current health.
      hud.setProgress(player3.getHealth());
      hud.draw(spriteBatch);
   }

}
