/*
 * Builds one lab level on BaseLevel: a background, a long solid floor with stairs, a raised old
 * platform, three factory platform widgets, a hanging platform, decorations, pickups, power-ups,
 * enemies and four spawn waves. createPlatforms sets groundY, the platform fields and the
 * platformsB and blocksList entries, which createObjects, createEntities and createPowerUps read
 * by index, so it has to run before them. initSpawner must come before createEntities, because
 * both build a decoy from weaponSet. update ends the level when either character loses all health.
 * isWaveClear requires every wave gone, the finish-line actor dead and the player near worldRight.
 */
package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import actor.LevelItemFactory;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.LayeredSprite;
import app.scene.PairChain;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.Sizes;
import control.ActorFactory;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.RoamingActor;
import enemy.SegmentedCreature;
import enemy.TrapFactory;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import terrain.Stairs;
import terrain.Platform;

public class LabLevel3 extends BaseLevel
{
   /**
    * Three widgets of equal size, set in createPlatforms; createEntities uses each as both bounds
    * of a walker, and createPowerUps places an item from them.
    */
   private TextureWidget leftPlatform;
   private TextureWidget middlePlatform;
   private TextureWidget rightPlatform;
   
   /**
    * Created in createEntities; isWaveClear needs its health at or below zero.
    */
   private RoamingActor finishLine;
   
   public LabLevel3() 
   {
      super(false, false);
   }
   
   /**
    * Returns false for every projectile.
    */
   @Override
   protected boolean isDamageable(Weapon proj)
   {
      return false;
   }

   @Override
   protected void createBackground()
   {
      AssetRegistry asMan = AssetRegistry.getInstance();
      
      float pos = 0.0F;
      // Height is 10.5 units plus one default size. Width follows the texture's 750:450 ratio but
      // never drops below the screen width: a height of 450 gives 750, raised to the screen width
      // if that is wider.
      float hi = Dimensions.unit * 10.5F + Sizes.defaultSize;
      float wi = 750.0F * hi / 450.0F;
      wi = wi > Dimensions.width ? wi : Dimensions.width;
      
      // A single texture with offset 1.0.
      List<Float> offsets  = Arrays.asList(1.0F);
      List<Texture> textures = Arrays.asList(asMan.loadTexture("backgrounds/lab bg 3.png"));
      background = new PairChain(pos, pos, wi, hi, true, offsets, textures);
   }

   @Override
   protected void initSpawner()
   {
      weaponSet = new WeaponFactory(Sizes.defaultSize, 41, 12, 13, 42, 4, 0, 1, 2, 3);
      // Needs weaponSet from the line above for the decoy's barrel.
      actorFactory = new ActorFactory(new Decoy(weaponSet.getBarrel()));
   }

   @Override
   protected void createObjects()
   {
      // player3 is built first; the placements below read groundY and platformsB, which
      // createPlatforms fills.
      createPlayer();
      AssetRegistry asMan = AssetRegistry.getInstance();
      LevelItemFactory lInFactory = new LevelItemFactory();
      
      float hi = Sizes.defaultSize * 0.65f;
      // Each width here keeps its texture's source ratio as width = sourceWidth * hi /
      // sourceHeight; a default size of 100 gives hi 65 and wi about 106.7.
      float wi = 361.0F * hi / 220.0F;
      TextureWidget table = new TextureWidget(Dimensions.width * 0.6f, groundY, wi, hi, 
            asMan.loadTexture("items/lab/table 1.png"));
      table.setFlipX(true);
      enemiesLow.add(table);
      
      hi = Sizes.defaultSize * 1.2F;
      wi = 163.0F * hi / 250.0F;
      // Most items are chained, each starting at the previous one's right edge plus a gap or half
      // a gap.
      TextureWidget locker = new TextureWidget(table.getX() + table.getWidth() + Dimensions.gap / 2.0F,
            groundY, wi, hi, asMan.loadTexture("items/lab/locker.png"));
      enemiesLow.add(locker);
      
      hi = Sizes.defaultSize * 1.6F;
      wi = 268.0F * hi / 441.0F;
      TextureWidget chamber = new TextureWidget(Dimensions.width * 2.3f, groundY, wi, hi,
            asMan.loadTexture("items/lab/chamber.png"));
      enemiesLow.add(chamber);
      
      hi = Sizes.defaultSize;
      wi = 496.0F * hi / 280.0F;
      TextureWidget item = new TextureWidget(chamber.getX() + chamber.getWidth() + Dimensions.gap,
            groundY, wi, hi,
            AssetRegistry.getInstance().loadTexture("items/lab/command post.png"));
      enemiesLow.add(item);
      
      // Index 1 is the old platform built after the floor in createPlatforms; the machine stands
      // on its top, three gaps in from its left edge.
      Platform platform = platformsB.get(1);
      LayeredSprite machine = lInFactory.createLabMachine(platform.getX() + Dimensions.gap * 3.0F, 
            platform.getPositionY() + platform.getHeight());
      enemiesTop.add(machine);
      
      item = lInFactory.createScreensTable(machine.getX() + machine.getWidth() + Dimensions.gap, 
            machine.getPositionY());
      enemiesLow.add(item);
      
      hi = Sizes.defaultSize * 0.8f;
      wi = 176.0F * hi / 300.0F;
      TextureWidget chair = new TextureWidget(item.getX() + item.getWidth() + Dimensions.gap / 2.0F, 
            machine.getPositionY(), wi, hi, asMan.loadTexture("items/red chair.png"));
      enemiesLow.add(chair);
      
      // Starts one gap before the screens table's right edge, but on the floor below, so the two
      // overlap horizontally by a gap.
      TextureWidget table2 = lInFactory.createScreensTable(item.getX() + item.getWidth() - Dimensions.gap, 
            groundY);
      table2.setFlipX(true);
      enemiesLow.add(table2);
      
      int lInType = 1;
      int lInVar = 33;
      
      item = lInFactory.createLocker(table2.getX() + table2.getWidth() + Dimensions.gap * 0.5F, groundY);
      enemiesLow.add(item);
      
      // Placed flush against the first locker, with no gap.
      Widget item2 = lInFactory.createLocker(item.getX() + item.getWidth(), groundY);
      enemiesLow.add(item2);
      
      hi = Sizes.defaultSize * 0.33f;
      wi = 385.0F * hi / 120.0F;
      item =  new TextureWidget(locker.getX() + locker.getWidth() + Dimensions.gap, groundY, wi, hi,
            asMan.loadTexture("items/table 1.png"));
      enemiesLow.add(item);
      
      // Two lab items on the small table: the first at its left edge, the second moved so its
      // right edge meets the table's.
      item2 = lInFactory.createLabItem(item.getX(), item.getPositionY() + item.getHeight(), lInType, lInVar);
      pickupsA.add(item2);
      item2 = lInFactory.createLabItem(item.getX(), item.getPositionY() + item.getHeight(), lInType, lInVar);
      item2.setX(item.getX() + item.getWidth() - item2.getWidth());
      pickupsA.add(item2);
   }

   @Override
   protected void createEntities()
   {
      // Rebuilt with the same expression as in initSpawner.
      actorFactory = new ActorFactory(new Decoy(weaponSet.getBarrel()));  
      // The type numbers given to these two factories match the spawn waves in createPlatforms: 1
      // to 3 for waveSpawner, and 24 to 26 for waveController.
      waveSpawner = new EnemyFactory(player, 1, 2, 3);
      
      waveController = new EnemyFactory2(player, 24, 26, 25);
      
      playerSprites = new TrapFactory(player, 51, 61, 56);
      
      int enemViType = 51;
      // The cast holds only if type 51 yields a SegmentedCreature; otherwise a ClassCastException
      // is thrown.
      SegmentedCreature enemy = (SegmentedCreature) playerSprites.createTrap(enemViType, 0.0F, 0.0F);
      // Placed 1.8 screen widths in, with its top edge at the screen's top.
      enemy.setPosition(Dimensions.width * 1.8f, Dimensions.height - enemy.getHeight());
      // A taller body enlarges the bounds that BaseLevel.update tests against player3 while this
      // creature attacks.
      enemy.getBody().setHeight(enemy.getBody().getHeight() + Dimensions.unit);
      enemy.setHealth(5);
      bosses.add(enemy);
      
      float hi = Sizes.defaultSize * 1.6F;
      float wi = 268.0F * hi / 441.0F;
      TextureWidget chamber = new TextureWidget(enemy.getX() + enemy.getWidth(), groundY, wi, hi,
            AssetRegistry.getInstance().loadTexture("items/lab/chamber.png"));
      turretsBottom.add(chamber);
      
      TextureWidget duct;
      hi = Dimensions.unit * 1.4F;
      wi = 1000.0F * hi / 123.0F;
      duct = new TextureWidget(enemy.getX() + enemy.getWidth() + Dimensions.gap, 
            Dimensions.height - hi, 
            wi, hi, 
            AssetRegistry.getInstance().loadTexture("items/ventilation/airduct 1.png"));
      enemiesLow.add(duct);
      
      enemViType = 61;
      // blocksList index 0 is the entrance stairs, so this trap sits on the floor two default
      // sizes to their left.
      bosses.add(playerSprites.createTrap(enemViType, 
            blocksList.get(0).getX() - Sizes.defaultSize * 2.0F, groundY));
      
      ChasingEnemy walker;
      
      // Index 2 is the obstacle on the old platform; the walker starts at the obstacle's right
      // edge less its inset, at the obstacle's base height.
      Platform platform = platformsB.get(2);
      walker = (ChasingEnemy) waveSpawner.copyTemplateAt(1, 0.0F, 
            platform.getPositionY());
      walker.setX(platform.getX() + platform.getWidth() - walker.getInsetX());
      walker.enrage(true);
      walkers.add(walker);
      
      // Each of the three walkers stands on one factory platform, which is set as both of its
      // bounds.
      walker = (ChasingEnemy) waveSpawner.copyTemplateAt(3, leftPlatform.getX(), 
            leftPlatform.getPositionY() + leftPlatform.getHeight());
      walker.setNoFlip(false);
      walker.setAggro(true);
      walker.setBounds(leftPlatform, leftPlatform);
      walkers.add(walker);
      
      walker = (ChasingEnemy) waveSpawner.copyTemplateAt(3, middlePlatform.getX(), 
            middlePlatform.getPositionY() + middlePlatform.getHeight());
      walker.setNoFlip(false);
      walker.setAggro(true);
      walker.setBounds(middlePlatform, middlePlatform);
      walkers.add(walker);
      
      walker = (ChasingEnemy) waveSpawner.copyTemplateAt(3, rightPlatform.getX(), 
            rightPlatform.getPositionY() + rightPlatform.getHeight());
      walker.setNoFlip(false);
      walker.setAggro(true);
      walker.setBounds(rightPlatform, rightPlatform);
      walkers.add(walker);
      
      // The last entry of platformsB is the hanging platform when createPlatforms is the only code
      // adding to it.
      platform = platformsB.get(platformsB.size() - 1);
      finishLine = playerSprites.placeTerrorist(0.0F, 0.0F);
      finishLine.resize(Sizes.defaultSize, Sizes.defaultSize);
      // Centred on the platform: a width of 140 and a size of 100 put it 20 in from the left edge.
      finishLine.setPosition(platform.getX() + (platform.getWidth() - Sizes.defaultSize) / 2.0F,
            platform.getPositionY() + platform.getHeight());
      bosses.add(finishLine);
   }

   @Override
   protected void createPlatforms()
   {
      AssetRegistry asMan = AssetRegistry.getInstance();
      
      float hi, wi, posX, posY;
      Texture tex1;
      
      posX = 0.0F;
      // A floor 30 screen widths long, starting two screen heights below zero; its top becomes
      // groundY, so a height of 600 and a unit of 50 give -1200 + 1075 = -125.
      posY = Dimensions.height * -2.0F;
      wi = Dimensions.width * 30.0F;
      hi = Dimensions.unit * 21.5F;
      tex1 = asMan.loadTexture("misc/black block.png");
      baseBlock = new Platform(posX, posY, wi, hi, tex1);
      baseBlock.setSolid(true);
      platformsB.add(baseBlock);
      
      // Every later placement, here and in the other hooks, measures from groundY.
      groundY = baseBlock.getPositionY() + baseBlock.getHeight();
      
      Stairs entrance, factEntrance;
      
      hi = Dimensions.unit * 4.0f;
      wi = hi * 2.0F;
      posX = Dimensions.width * 3.0f;
      posY = groundY;
      tex1 = asMan.loadTexture("platforms/stairs.png");
      // Ascending stairs three screen widths in, four units tall and twice as wide.
      entrance = new Stairs(posX, posY, wi, hi, tex1, true);
      blocksList.add(entrance);
      
      Platform platReference, platform;
      
      wi = Dimensions.width * 1.5f;
      posX = entrance.getX() + entrance.getWidth();
      // hi still holds the stairs' height, so the platform's top lines up with the top of the
      // stairs.
      posY = entrance.getPositionY() + entrance.getHeight() - hi;
      tex1 = asMan.loadTexture("platforms/old platform.png");
      platform = new Platform(posX, posY, wi, hi, tex1);
      // Kept for the first spawn wave's position.
      platReference = platform;
      platformsB.add(platform);
      
      // Copied from the entrance, so it has the same size, then turned descending and placed at
      // the platform's right edge.
      factEntrance = new Stairs(entrance);
      factEntrance.setX(platform.getX() + platform.getWidth());
      factEntrance.setAscending(false);
      blocksList.add(factEntrance);
      
      hi = Sizes.defaultSize * 0.45F;
      // Stands on the old platform at 65% of its width, solid and marked as an obstacle.
      posX = platform.getX() + platform.getWidth() * 0.65F;
      posY = platform.getPositionY() + platform.getHeight();
      wi = 371.0F * hi / 200.0F;
      tex1 = asMan.loadTexture("platforms/lab obstacle.png");
      platform = new Platform(posX, posY, wi, hi, tex1);
      platform.setSolid(true);
      platform.setObstacle(true);
      platform.setFlipX(true);
      platformsB.add(platform);
      
      // All three factory platforms share this size and sit two gaps apart.
      hi = Dimensions.unit * 6.5F;
      wi = 302.0F * hi / 250.0F;
      posX = factEntrance.getX() + factEntrance.getWidth() + Dimensions.gap * 2.0F;
      posY = groundY;
      tex1 = asMan.loadTexture("platforms/factory platform 3.png");
      leftPlatform = new TextureWidget(posX, posY, wi, hi, tex1);
      enemiesLow.add(leftPlatform);
      
      posX = leftPlatform.getX() + leftPlatform.getWidth() + Dimensions.gap * 2.0F;
      posY = groundY;
      tex1 = asMan.loadTexture("platforms/factory platform 3.png");
      middlePlatform = new TextureWidget(posX, posY, wi, hi, tex1);
      enemiesLow.add(middlePlatform);
      
      posX = middlePlatform.getX() + middlePlatform.getWidth() + Dimensions.gap * 2.0F;
      posY = groundY;
      tex1 = asMan.loadTexture("platforms/factory platform 3.png");
      rightPlatform = new TextureWidget(posX, posY, wi, hi, tex1);
      enemiesLow.add(rightPlatform);
      
      TextureWidget item;
      
      hi = Dimensions.unit * 2.5f;
      wi = 1000.0F * hi / 123.0F;
      posX = rightPlatform.getX() + rightPlatform.getWidth() + Dimensions.gap;
      // Puts the duct's top edge at the screen's top.
      posY = Dimensions.height - hi;
      tex1 = AssetRegistry.getInstance().loadTexture("items/ventilation/airduct 1.png");
      item = new TextureWidget(posX, posY, wi, 
            hi, tex1);
      turretsBottom.add(item);
      
      // The table's left edge sits at the duct's middle.
      posX = item.getX() + item.getWidth() / 2.0F;
      posY = groundY;
      LevelItemFactory lInFactory = new LevelItemFactory();
      
      hi = Sizes.defaultSize * 0.33f;
      wi = 385.0F * hi / 120.0F;
      TextureWidget table =  new TextureWidget(posX, posY, wi, hi,
            asMan.loadTexture("items/table 1.png"));
      turretsBottom.add(table);
      
      int lInType = 1;
      int lInVar = 33;
      
      Widget item2;
      
      item2 = lInFactory.createLabItem(table.getX(), table.getPositionY() + table.getHeight(), lInType, lInVar);
      pickupsB.add(item2);
      
      // The second item uses 2 and 31 instead and is right-aligned on the table.
      lInType = 2;
      lInVar = 31;
      
      item2 = lInFactory.createLabItem(table.getX(), table.getPositionY() + table.getHeight(), lInType, lInVar);
      item2.setX(table.getX() + table.getWidth() - item2.getWidth());
      pickupsB.add(item2);
      
      item = new LevelItemFactory().createSupport(item.getX() + item.getWidth() 
            + Dimensions.gap * 2.0F, groundY);
      enemiesLow.add(item);
      
      // Reaches from the floor to the screen's top and is a quarter as wide as it is tall.
      hi = Dimensions.height - groundY;
      wi = hi / 4;
      posX = item.getX() + item.getWidth() + Dimensions.gap * 2.0F;
      posY = groundY;
      tex1 = asMan.loadTexture("items/support.png");
      item2 = new TextureWidget(posX, posY, wi, hi, tex1);
      enemiesLow.add(item2);
      
      hi = Dimensions.unit;
      wi = Dimensions.gap * 3.5F;
      // The hanging platform sits 2.4 screen widths past the right factory platform and four units
      // above the floor.
      posX = rightPlatform.getX() + rightPlatform.getWidth() + Dimensions.width * 2.4F;
      posY = groundY + Dimensions.unit * 4.0F;
      tex1 = asMan.loadTexture("platforms/hanging platform.png");
      platform = new Platform(posX, posY, wi, hi, tex1);
      platform.setSolid(true);
      platformsB.add(platform);
      
      wi = platform.getWidth();
      // Same width as the platform, with the cables' 544:300 ratio, drawn above it.
      hi = 544.0F * wi / 300.0F;
      posX = platform.getX();
      posY = platform.getPositionY() + platform.getHeight();
      tex1 = AssetRegistry.getInstance().loadTexture("items/hanging platform cables.png");
      item2 = new TextureWidget(posX, posY, wi, hi, tex1);
      turretsBottom.add(item2);
      
      // Two supports under the old platform, at its left and right edges, reaching from the floor
      // to its top.
      hi = platformsB.get(1).getPositionY() + platformsB.get(1).getHeight() - groundY;
      wi = hi / 4;
      posX = platformsB.get(1).getX();
      posY = groundY;
      tex1 = asMan.loadTexture("items/support.png");
      item2 = new TextureWidget(posX, posY, wi, hi, tex1);
      enemiesLow.add(item2);

      tex1 = asMan.loadTexture("items/support.png");
      item2 = new TextureWidget(platformsB.get(1).getX() + platformsB.get(1).getWidth() - wi, 
            posY, wi, hi, tex1);
      enemiesLow.add(item2);
      
      hi = Sizes.defaultSize * 1.6F;
      wi = 490.0F * hi / 300.0F;
      // The shelf's right edge sits 3.4 screen widths past the right factory platform.
      posX = rightPlatform.getX() + rightPlatform.getWidth() + Dimensions.width * 3.4F - wi;
      posY = groundY;
      tex1 = asMan.loadTexture("items/shelf.png");
      enemiesLow.add(new TextureWidget(posX, posY, wi, hi, tex1));

      // isWaveClear measures the player's distance to this value.
      worldRight = Dimensions.width * 1.7F;
      
      // Enemy waves with the enemy types they spawn
      spawnWaves = new LinkedList<>();
      // Each wave gets a number, an x position and its list; maxActive is set through get(i) right
      // after each add, so the add order decides which wave each value reaches.
      spawnWaves.add(new SpawnWave(6, platReference.getX() + platReference.getWidth() * 0.9F,
            new Integer[]{24, 26, 26, 26, 26, 26}));
      spawnWaves.get(0).maxActive = 6;
      
      spawnWaves.add(new SpawnWave(17, rightPlatform.getX() + rightPlatform.getWidth(),
            new Integer[]{2, 3, 1, 2, 1, 2, 3, 2, 1, 2}));
      spawnWaves.get(1).maxActive = 6;
      
      spawnWaves.add(new SpawnWave(24, 
            rightPlatform.getX() + rightPlatform.getWidth() + Dimensions.width * 1.5F,
            new Integer[]{26, 26, 26, 26}));
      spawnWaves.get(2).maxActive = 4;
      
      spawnWaves.add(new SpawnWave(28, 
            rightPlatform.getX() + rightPlatform.getWidth() + Dimensions.width * 3.5F,
            new Integer[]{25, 24, 25, 24}));
      spawnWaves.get(3).maxActive = 2;
   }

   @Override
   protected void createPowerUps()
   {
      // Every create call below uses one of the four arguments given here.
      powerUpFactory = new PowerUpFactory(0, 9, 1, 4);
      Platform platform = platformsB.get(1);
      
      TextureWidget powerUp = powerUpFactory.create(1);
      // Two items on the old platform's top: one a gap in from its left edge, the other with its
      // left edge a gap short of the platform's right edge.
      powerUp.setPosition(platform.getX() + Dimensions.gap, platform.getPositionY() + platform.getHeight());
      powerUps.add(powerUp);
      
      TextureWidget next = powerUpFactory.create(0);
      next.setPosition(platform.getX() + platform.getWidth() - Dimensions.gap, powerUp.getPositionY());
      powerUps.add(next);
      
      powerUp = powerUpFactory.create(1);
      // blocksList index 1 is the descending stairs; these two sit on the floor just past them.
      powerUp.setPosition(blocksList.get(1).getX() + blocksList.get(1).getWidth() + Dimensions.gap, groundY);
      powerUps.add(powerUp);
      
      next = powerUpFactory.create(9);
      next.setPosition(powerUp.getX() + powerUp.getWidth() + Dimensions.gap, groundY);
      powerUps.add(next);
      
      next = powerUpFactory.create(4);
      // All three factory platforms share one width, so this x is a gap past the right platform's
      // right edge.
      next.setPosition(rightPlatform.getX() + leftPlatform.getWidth() + Dimensions.gap, groundY);
      powerUps.add(next);
   }

   @Override
   protected void resetWorldLeft()
   {
      // The level's left limit returns to zero on every reset.
      worldLeft = 0.0f;
   }
   
   @Override
   protected void onEnter()
   {      
      
   }

   @Override
   protected void onExit()
   {
      
   }
   
   @Override
   public void update()
   {
      // The level ends once a fall animation has played after a character lost all health
      if(player.getHealth() <= 0)
      {
         // Once the player's health is gone, animation 29 is set and scrolling stops on every
         // frame; super.update keeps running until that animation ends, and then the level
         // finishes.
         player.setAnimation(29);
         scrollSpeed = 0.0F;
         scrollDelta = 0.0F;
         
         if(player.getAnimation().isFinished())
         {
            levelFinished = true;
            return;
         }
      }
      else if(player3.getHealth() <= 0 && player3.getAnimation().getId().equals(29)
            && player3.getAnimation().getFrameIndex() > 6)
      {
         // When player3 is the one down, the level finishes once the fall started by
         // BaseLevel.update passes frame index 6, without running super.update.
         levelFinished = true;
         return;
      }
      
      super.update();
   }
   
   @Override
   public boolean isWaveClear()
   {
      // True only with no waves left, the finish-line actor dead and the player's centre within
      // FINISH_RANGE of worldRight on either side.
      return spawnWaves.size() == 0 && finishLine.getHealth() <= 0 &&
            Math.abs(worldRight - playerCenterX) < PlayScreen.FINISH_RANGE;
   }

}
