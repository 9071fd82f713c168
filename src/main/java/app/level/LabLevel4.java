/*
 * Builds a descending lab level out of platforms, stairs, scenery, props, enemies, traps,
 * power-ups and timed spawn waves, then runs its per-frame rules for losing, camera handover and
 * enemy culling. The build steps read each other's fields, so buildLevelLayout must run before the
 * background, item, actor and hint steps, and buildHints must run before buildDecorations because
 * the decorations index into powerUps. During play, update hands control to the base loop, pulls
 * player3 down after the player, and moves the camera from stairsBlock to mainPlatform once that
 * platform has risen to Y of zero or above. The level counts as cleared when no spawn waves remain
 * and the player is past the submarine's left edge.
 */
package app.level;

import actor.BaseActor;
import actor.ChildUnit;
import actor.LevelItemFactory;
import app.core2.AssetRegistry;
import config.Sizes;
import control.ActorFactory;
import control.ResetFactory;
import enemy.SegmentedCreature;
import enemy.BaseEnemy;
import enemy.Chaser;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.TrapFactory;
import terrain.Platform;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import app.scene.PairChain;
import app.scene.TextureWidget;
import app.scene.Widget;
import display.Dimensions;
import terrain.Stairs;
import actor2.Decoy;
import actor2.WeaponFactory;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.ListIterator;

public class LabLevel4 extends BaseLevel {
   /**
    * Both set in buildLevelLayout; followPlayer compares each against what the players stand on.
    */
   private Platform startBlock, landingBlock;
   private Platform platformBlock, stairsBlock, rightBlock, rightPlatform, mainPlatform, leftBlock, endBlock;
   private PairChain backgroundLayer, shadeLayer;
   /**
    * Latches that make each camera switch in update happen once; neither is ever reset in this
    * class.
    */
   private boolean stairsReached, mainPlatformReached;
   private Platform labTable, labTable2;
   /**
    * Set in buildLevelLayout, 1.75 screen widths past the second lab staircase; buildItems places
    * the submarine from it and the last spawn wave uses it as its X.
    */
   private float exitX;

   /**
    * Created in buildItems; isWaveClear reads its X, so that method needs buildItems to have run.
    */
   private TextureWidget submarine;

   public LabLevel4() {
      super(true, false);
   }

   /**
    * Pulls player3 down after the player once player3's Y is above Dimensions.height. It acts only
    * in two cases: player on landingBlock while player3 is still on startBlock, which puts player3
    * at startBlock's right edge; or player on platformBlock while player3 is on landingBlock,
    * which puts player3 at X 0. Calling equals on the block means a null standing-on value gives
    * false instead of throwing.
    */
   private void followPlayer() {
      if (player3.getPositionY() > Dimensions.height) {
         if (landingBlock.equals(player.getStandingOn()) && startBlock.equals(player3.getStandingOn()))
            player3.setPosition(startBlock.getX() + startBlock.getWidth(), Dimensions.height);

         else if (platformBlock.equals(player.getStandingOn()) && landingBlock.equals(player3.getStandingOn()))
            player3.setPosition(0, Dimensions.height);
      }
   }

   @Override
   protected void buildBackgrounds() {
      // Fills scenery with four tiles of one lab image (two at Y 0, two a screen height below), a
      // shade strip over the top row, two parallax layers and five tier tiles. It reads
      // stairsBlock and mainPlatform, so buildLevelLayout must have run first.
      AssetRegistry assets = AssetRegistry.getInstance();
      float imgWidth = 750.0f;
      float imgHeight = 450.0f;
      // Scales the 750x450 image to screen height, keeping its aspect: a height of 600 gives 1000
      // wide; the next line stretches it to screen width if it comes out narrower.
      float actualWidth = Dimensions.height * imgWidth / imgHeight;
      if (actualWidth < Dimensions.width) actualWidth = Dimensions.width;
      float offsetX = 0;

      TextureWidget item1 = new TextureWidget(0, 0, actualWidth, Dimensions.height,
         assets.loadTexture("backgrounds/lab bg 3.png"));
      item1.setPosition(offsetX, 0);
      scenery.add(item1);
      // offsetX was 0, so this leaves it at item1's right edge and item2 starts where item1 ends.
      offsetX += item1.getX() + item1.getWidth();

      TextureWidget item2 = new TextureWidget(offsetX, 0, actualWidth, Dimensions.height,
         assets.loadTexture("backgrounds/lab bg 3.png"));
      scenery.add(item2);
      offsetX = item2.getX() + item2.getWidth();

      // The shade spans the full width of the top row, since offsetX is now item2's right edge.
      scenery.add(new TextureWidget(0, item1.getPositionY(), offsetX, Dimensions.height,
         assets.loadTexture("backgrounds/top shade 2.png")));

      TextureWidget item3 = new TextureWidget(0, -Dimensions.height, actualWidth, Dimensions.height,
         assets.loadTexture("backgrounds/lab bg 3.png"));
      scenery.add(item3);
      // item3 starts at X 0, so offsetX is its right edge and item4 sits right beside it.
      offsetX = item3.getX() + item3.getWidth();

      TextureWidget item4 = new TextureWidget(offsetX, -Dimensions.height, actualWidth, Dimensions.height,
         assets.loadTexture("backgrounds/lab bg 3.png"));
      scenery.add(item4);

      // Background element
      imgWidth = 1005.0f;
      imgHeight = 500.0f;
      // Layer is 1.5 screen heights tall with the 1005:500 aspect; a height of 600 gives 1809
      // wide.
      actualWidth = 1.5f * Dimensions.height * imgWidth / imgHeight;
      if (actualWidth < Dimensions.width) actualWidth = Dimensions.width;

      // The wall layer stands on top of stairsBlock and is the active layer until update switches
      // to shadeLayer.
      activeLayer = backgroundLayer = new PairChain(0,
         stairsBlock.getPositionY() + stairsBlock.getHeight(),
         actualWidth, 1.5f * Dimensions.height, true, Arrays.asList(1f),
         Arrays.asList(assets.loadTexture("backgrounds/lab wall.png")));

      // Background element 2
      imgWidth = 947.0f;
      imgHeight = 400.0f;
      actualWidth = 0.9f * Dimensions.height * imgWidth / imgHeight;
      if (actualWidth < Dimensions.width) actualWidth = Dimensions.width;

      // Built at the origin; update moves it onto mainPlatform's top when the camera handover
      // happens.
      shadeLayer = new PairChain(0, 0, actualWidth, 0.9f * Dimensions.height, true, Arrays.asList(0.75f, 0.75f),
         Arrays.asList(assets.loadTexture("backgrounds/lab background.png"),
            assets.loadTexture("backgrounds/top shade 2.png")));

      // Create tier.png
      float tierWidth = 4 * Dimensions.gap;
      // One third of the vertical gap from mainPlatform's top to the wall layer's top, but never
      // less than a screen height: with H 600 and a gap of 3600 the tiers are 1200 tall.
      float tierHeight = (backgroundLayer.getPositionY() + backgroundLayer.getHeight() - mainPlatform.getPositionY()
         - mainPlatform.getHeight()) / 3f;
      if (tierHeight < Dimensions.height) tierHeight = Dimensions.height;

      // tier1 hangs from the wall layer's top edge at mainPlatform's left X; tier2 and tier3 copy
      // it and stack downward one tier height at a time.
      TextureWidget tier1 = new TextureWidget(mainPlatform.getX(),
         backgroundLayer.getPositionY() + backgroundLayer.getHeight() - tierHeight, tierWidth, tierHeight,
         assets.loadTexture("backgrounds/tier.png"));
      TextureWidget tier2 = new TextureWidget(tier1);
      tier2.setPositionY(tier1.getPositionY() - tierHeight);
      TextureWidget tier3 = new TextureWidget(tier2);
      tier3.setPositionY(tier2.getPositionY() - tierHeight);
      // tier4 and tier5 keep tier3's Y and step right one tier width each, forming a floor row.
      TextureWidget tier4 = new TextureWidget(tier3);
      tier4.setX(tier3.getX() + tier3.getWidth());
      TextureWidget tier5 = new TextureWidget(tier4);
      tier5.setX(tier4.getX() + tier4.getWidth());

      scenery.add(tier1);
      scenery.add(tier2);
      scenery.add(tier3);
      scenery.add(tier4);
      scenery.add(tier5);

   }

   @Override
   protected void buildItems() {
      // Places scenery props and the submarine relative to platforms, stairs and exitX, and adds
      // three brick tiles to the foreground. It needs buildLevelLayout to have set those fields
      // and filled stairs.
      AssetRegistry assets = AssetRegistry.getInstance();
      LevelItemFactory labItemFactory = new LevelItemFactory();

      float imgWidth = 163f;
      float imgHeight = 250f;
      float actualHeight = 1.2f * Sizes.defaultSize;
      // Locker keeps its 163:250 aspect at 1.2 default sizes tall: a default size of 100 gives 120
      // tall by about 78 wide.
      float actualWidth = actualHeight * imgWidth / imgHeight;

      TextureWidget item1 = new TextureWidget(3f * Dimensions.gap, platformBlock.getPositionY() + platformBlock.getHeight(),
         actualWidth, actualHeight, assets.loadTexture("items/lab/locker.png"));
      scenery.add(item1);

      TextureWidget item2 = labItemFactory.createLabMachine2(item1.getX() + item1.getWidth() + Dimensions.gap,
         platformBlock.getPositionY() + platformBlock.getHeight());
      scenery.add(item2);

      imgWidth = 496f;
      imgHeight = 280f;
      actualHeight = Sizes.defaultSize;
      actualWidth = actualHeight * imgWidth / imgHeight;

      // Command post is right-aligned on platformBlock, two gaps in from its right edge.
      scenery.add(new TextureWidget(
         platformBlock.getX() + platformBlock.getWidth() - actualWidth - 2 * Dimensions.gap,
         platformBlock.getPositionY() + platformBlock.getHeight(), actualWidth, actualHeight,
         assets.loadTexture("items/lab/command post.png")));

      imgHeight = 4 * Dimensions.unit;
      // Support post drops one unit wide from platformBlock's top-right corner, 4 units down.
      scenery.add(new TextureWidget(
         platformBlock.getX() + platformBlock.getWidth() - Dimensions.unit,
         platformBlock.getPositionY() + platformBlock.getHeight() - imgHeight,
         Dimensions.unit,
         imgHeight, assets.loadTexture("items/support.png")));

      // Cabinet stands at labTable's right edge with its 516:520 aspect, sharing the table's
      // bottom Y.
      TextureWidget item3 = new TextureWidget(labTable.getX() + labTable.getWidth(), labTable.getPositionY(),
         516 * (1.2f * Sizes.defaultSize) / 520f, 1.2f * Sizes.defaultSize,
         assets.loadTexture("items/lab/cabinet.png"));
      scenery.add(item3);

      TextureWidget item4 = new TextureWidget(item3.getX() + item3.getWidth() + 3 * Dimensions.gap, item3.getPositionY(),
         361 * (0.65f * Sizes.defaultSize) / 220f, 0.65f * Sizes.defaultSize,
         assets.loadTexture("items/lab/table 1.png"));
      scenery.add(item4);

      // stairs.get(1) is the mirrored staircase on stairsBlock; the screen (131:250 aspect at half
      // a default size tall) sits one gap to its left.
      TextureWidget item5 = new TextureWidget(stairs.get(1).getX() - 131f * Sizes.defaultSize / (2 * 250f) - Dimensions.gap,
         item3.getPositionY(), 131f * Sizes.defaultSize / (2 * 250f), Sizes.defaultSize / 2f,
         assets.loadTexture("items/lab/standing screen.png"));
      scenery.add(item5);

      // Crane is placed immediately left of the standing screen, so its right edge touches the
      // screen's left edge.
      TextureWidget item6 = new TextureWidget(item5.getX() - 465 * (2.4f * Sizes.defaultSize) / 550f,
         item5.getPositionY(), 465 * (2.4f * Sizes.defaultSize) / 550f, 2.4f * Sizes.defaultSize,
         assets.loadTexture("items/lab/crane.png"));
      scenery.add(item6);

      imgWidth = 163f;
      imgHeight = 250f;
      actualHeight = 1.2f * Sizes.defaultSize;
      actualWidth = actualHeight * imgWidth / imgHeight;

      TextureWidget item7 = new TextureWidget(rightBlock.getX() + Dimensions.gap / 2f,
         rightBlock.getPositionY() + rightBlock.getHeight(),
         actualWidth, actualHeight, assets.loadTexture("items/lab/locker.png"));
      scenery.add(item7);

      imgWidth = 490f;
      imgHeight = 300f;
      actualHeight = 1.6f * Sizes.defaultSize;
      actualWidth = actualHeight * imgWidth / imgHeight;

      TextureWidget item8 = new TextureWidget(mainPlatform.getX() + 2 * Dimensions.gap,
         mainPlatform.getPositionY() + mainPlatform.getHeight(), actualWidth, actualHeight,
         assets.loadTexture("items/shelf.png"));
      scenery.add(item8);

      // Submarine
      imgWidth = 500f;
      imgHeight = 268f;
      actualHeight = 4 * Dimensions.unit;
      actualWidth = actualHeight * imgWidth / imgHeight;
      // Submarine sits on mainPlatform's top, its right edge two gaps left of exitX; it keeps the
      // 500:268 aspect at 4 units tall.
      submarine = new TextureWidget(exitX - actualWidth - 2 * Dimensions.gap,
         mainPlatform.getPositionY() + mainPlatform.getHeight(), actualWidth, actualHeight,
         assets.loadTexture("submarine/submarine.png"));

      actualHeight = 2.5f * Dimensions.unit;
      // Two supports, a quarter as wide as they are tall, stand under the submarine at 20% and 80%
      // of its width; they are added to scenery before the submarine itself.
      scenery.add(new TextureWidget(submarine.getX() + 0.2f * submarine.getWidth(),
         mainPlatform.getPositionY() + mainPlatform.getHeight(), actualHeight / 4f,
         actualHeight, assets.loadTexture("items/support.png")));

      scenery.add(new TextureWidget(submarine.getX() + 0.8f * submarine.getWidth(),
         mainPlatform.getPositionY() + mainPlatform.getHeight(), actualHeight / 4,
         actualHeight, assets.loadTexture("items/support.png")));

      scenery.add(submarine);

      imgWidth = 300f;
      imgHeight = 38f;
      // Gun is half the submarine's width, 300:38 aspect, centred on the submarine both ways.
      actualWidth = 0.5f * submarine.getWidth();
      actualHeight = actualWidth * imgHeight / imgWidth;
      scenery.add(new TextureWidget(submarine.getX() + (submarine.getWidth() - actualWidth) / 2f,
         submarine.getPositionY() + (submarine.getHeight() - actualHeight) / 2f,
         actualWidth, actualHeight, assets.loadTexture("submarine/gun.png")));

      imgWidth = 600f;
      imgHeight = 95f;
      actualHeight = 0.45f * Sizes.defaultSize;
      actualWidth = actualHeight * imgWidth / imgHeight;

      // Rail is placed at mainPlatform's bottom Y, not its top, starting at the submarine's left
      // X.
      scenery.add(new TextureWidget(submarine.getX(), mainPlatform.getPositionY(),
         actualWidth, actualHeight, assets.loadTexture("platforms/platform rail.png")));

      // Create bricks.png
      float bricksDim = Sizes.defaultSize * 1.25f;
      foreground.add(new TextureWidget(leftBlock.getX() + Dimensions.gap / 2f,
         leftBlock.getPositionY() + endBlock.getHeight() / 8f, bricksDim,
         bricksDim, assets.loadTexture("backgrounds/bricks.png")));

      TextureWidget item10 = new TextureWidget(rightBlock.getX() + Dimensions.gap,
         rightBlock.getPositionY() + rightBlock.getHeight() - bricksDim - Dimensions.unit / 2f, bricksDim, bricksDim,
         assets.loadTexture("backgrounds/bricks.png"));
      // Mirrored copies of the same brick tile: item10 is flipped vertically, item11 both ways,
      // and all three go to foreground rather than scenery.
      item10.setFlipY(true);
      foreground.add(item10);

      TextureWidget item11 = new TextureWidget(
         rightPlatform.getX() + rightPlatform.getWidth() - bricksDim - Dimensions.gap / 2f,
         mainPlatform.getPositionY() + mainPlatform.getHeight() + Dimensions.unit / 2f, bricksDim, bricksDim,
         assets.loadTexture("backgrounds/bricks.png"));
      item11.setFlipX(true);
      item11.setFlipY(true);
      foreground.add(item11);

   }

   @Override
   protected void initEntities() {
      createPlayer();
   }

   @Override
   protected void resetScroll() {
      // The left scroll bound is fixed at 0; worldRight is set in buildLevelLayout.
      worldLeft = 0;
   }

   @Override
   protected void buildDecorations() {
      // Places the small props and barrels. It indexes stairs and powerUps from the end, so it
      // depends on buildLevelLayout and buildHints having already added them in their current
      // order.
      LevelItemFactory labItemFactory = new LevelItemFactory();

      labItems.add(labItemFactory.createLabItem(labTable.getX(), labTable.getPositionY() + labTable.getHeight(),
         1, 33));
      ChildUnit item1 = labItemFactory.createLabItem(labTable.getX(),
         labTable.getPositionY() + labTable.getHeight(), 2, 31);
      // The second item is right-aligned on labTable; the third is centred on labTable2 using this
      // item's width.
      item1.setX(labTable.getX() + labTable.getWidth() - item1.getWidth());
      labItems.add(item1);
      labItems.add(labItemFactory.createLabItem(
         labTable2.getX() + (labTable2.getWidth() - item1.getWidth()) / 2f,
         labTable2.getPositionY() + labTable2.getHeight(), 1, 33));

      // With the stairs order from buildLevelLayout, size minus 2 is the first lab staircase on
      // mainPlatform; the barrel ends at that staircase's left edge.
      Widget item2 = stairs.get(stairs.size() - 2);
      ChildUnit item3 = labItemFactory.createBarrel(0, item2.getPositionY());
      item3.setX(item2.getX() - item3.getWidth());
      labItems.add(item3);

      // powerUps size minus 2 is the power-up set on the lab platform between the two lab
      // staircases; this barrel goes one barrel width and two gaps left of it, on stairsBlock's
      // top.
      labItems.add(labItemFactory.createBarrel(
         powerUps.get(powerUps.size() - 2).getX() - item3.getWidth() - 2 * Dimensions.gap,
         stairsBlock.getPositionY() + stairsBlock.getHeight()));
   }

   @Override
   protected void buildActors() {
      // The factories get the player plus lists of type ids; the ids passed to the create and
      // clone calls below must be among them.
      enemyFactory = new EnemyFactory(player, 1, 2, 3, 11);
      enemyFactory2 = new EnemyFactory2(player, 26, 24, 23, 29);
      trapFactory = new TrapFactory(player, 60, 51, 61, 56);
      hazards.add(trapFactory.createTrap(60, Dimensions.width, startBlock.getPositionY() + startBlock.getHeight()));

      // The Chaser is built at the origin and patrols endBlock for both patrol bounds.
      Chaser item1 = (Chaser) enemyFactory2.cloneByType(29, 0, 0);
      item1.startPatrol(true, endBlock, endBlock);
      enemies.add(item1);

      // Two swinging traps hang from the undersides of startBlock and landingBlock at
      // landingBlock's X; their bodies are lengthened by half a unit and one unit and they swing
      // over 6 and 8 gaps respectively.
      SegmentedCreature item4 = (SegmentedCreature) trapFactory.createTrap(51, 0, 0);
      item4.setPosition(landingBlock.getX(), startBlock.getPositionY() - item4.getHeight());
      item4.getBody().setHeight(item4.getBody().getHeight() + Dimensions.unit / 2f);
      item4.setSwingRange(5);
      item4.startSwing(6 * Dimensions.gap);
      hazards.add(item4);

      SegmentedCreature item5 = (SegmentedCreature) trapFactory.createTrap(51, 0, 0);
      item5.setPosition(landingBlock.getX(), landingBlock.getPositionY() - item5.getHeight());
      item5.getBody().setHeight(item5.getBody().getHeight() + Dimensions.unit);
      item5.setSwingRange(5);
      item5.startSwing(8 * Dimensions.gap);
      hazards.add(item5);

      // Each chasing enemy is spawned on its table's Y and shifted so its inset edge lines up with
      // the table's right end; both go to walkers, not enemies.
      ChasingEnemy item2 = (ChasingEnemy) enemyFactory.copyTemplateAt(2, 0, labTable.getPositionY());
      item2.setX(labTable.getX() + labTable.getWidth() - item2.getInsetX());
      item2.enrage(true);
      walkers.add(item2);
      // A trap 0.9 screen widths past labTable's right end, at the table's Y.
      hazards.add(trapFactory.createTrap(61, labTable.getX() + labTable.getWidth() + 0.9f * Dimensions.width,
         labTable.getPositionY()));

      ChasingEnemy item3 = (ChasingEnemy) enemyFactory.copyTemplateAt(1, 0, labTable2.getPositionY());
      item3.setX(labTable2.getX() + labTable2.getWidth() - item3.getInsetX());
      item3.enrage(true);
      walkers.add(item3);

   }

   @Override
   protected void buildLevelLayout() {
      // Lays out the level top to bottom: start block, landing block one screen below, platform
      // block two screens below, stairs down to the long stairsBlock, the tall rightBlock, then
      // mainPlatform with the lab stairs and endBlock. Later build steps read every field set
      // here.
      AssetRegistry assets = AssetRegistry.getInstance();

      // Create static platform
      startBlock = new Platform(0, -Dimensions.unit / 2f, 1.5f * Dimensions.width, 1.5f * Dimensions.unit,
         assets.loadTexture("misc/black block.png"));
      startBlock.setSolid(true);
      platforms.add(startBlock);
      // startBlock spans Y from -u/2 to +u, so the ground level is one unit.
      groundLevel = startBlock.getPositionY() + startBlock.getHeight();

      landingBlock = new Platform(startBlock);
      landingBlock.setPosition(Dimensions.width * 0.5f, -Dimensions.height);
      platforms.add(landingBlock);

      platformBlock = new Platform(0, -1.5f * Dimensions.unit, 1.5f * Dimensions.width, 1.5f * Dimensions.unit,
         assets.loadTexture("platforms/platform.png"));
      platformBlock.setPosition(0, -2f * Dimensions.height);
      platforms.add(platformBlock);

      float actualHeight4 = 4 * Dimensions.unit;
      float actualWidth5 = 2 * actualHeight4;
      // First staircase starts at platformBlock's right end and drops 4 units from its top, twice
      // as wide as tall.
      Stairs item1 = new Stairs(platformBlock.getX() + platformBlock.getWidth(),
         platformBlock.getPositionY() + platformBlock.getHeight() - actualHeight4,
         actualWidth5,
         actualHeight4, assets.loadTexture("platforms/stairs.png"), false);
      stairs.add(item1);

      // stairsBlock lies directly under the staircase's bottom, four screen widths long and 3
      // units thick.
      stairsBlock = new Platform(0, item1.getPositionY() - 3 * Dimensions.unit, 4 * Dimensions.width,
         3 * Dimensions.unit,
         assets.loadTexture("misc/black block.png"));
      stairsBlock.setSolid(true);
      platforms.add(stairsBlock);

      // Camera follows stairsBlock from the start; update sets it again when the player first
      // lands on it.
      followTarget = stairsBlock;

      Stairs item2 = new Stairs(item1);
      item2.setMirrored(true);
      // Mirrored copy placed at stairsBlock's right end, standing on its top.
      item2.setPosition(stairsBlock.getX() + stairsBlock.getWidth() - actualWidth5,
         stairsBlock.getPositionY() + stairsBlock.getHeight());
      stairs.add(item2);

      // rightBlock starts at the mirrored stairs' right edge, its top level with platformBlock's
      // top and its body three screen heights tall.
      rightBlock = new Platform(item2.getX() + item2.getWidth(),
         platformBlock.getPositionY() + platformBlock.getHeight() - 3 * Dimensions.height, Dimensions.width / 2f,
         3 * Dimensions.height, assets.loadTexture("misc/black block.png"));
      rightBlock.setSolid(true);
      platforms.add(rightBlock);

      rightPlatform = new Platform(rightBlock);
      // rightPlatform is a pass-through copy of rightBlock sitting directly to its right.
      rightPlatform.setX(rightBlock.getX() + rightBlock.getWidth());
      rightPlatform.setPassThrough(true);
      platforms.add(rightPlatform);

      // mainPlatform continues right from rightPlatform at its bottom Y, five screen widths long.
      mainPlatform = new Platform(rightPlatform.getX() + rightPlatform.getWidth(), rightPlatform.getPositionY(),
         5 * Dimensions.width, 1.5f * Dimensions.unit, assets.loadTexture("misc/black block.png"));
      mainPlatform.setSolid(true);
      platforms.add(mainPlatform);

      leftBlock = new Platform(2 * Dimensions.width, landingBlock.getPositionY(), Dimensions.width / 2f,
         2 * Dimensions.height, assets.loadTexture("misc/black block.png"));
      leftBlock.setPassThrough(true);
      leftBlock.setSolid(true);
      platforms.add(leftBlock);

      // labTable sits at the foot of the first staircase, two gaps right of it, using the 651:150
      // image aspect at 0.4 default sizes tall.
      labTable = new Platform(item1.getX() + item1.getWidth() + 2 * Dimensions.gap, item1.getPositionY(),
         0.4f * Sizes.defaultSize * 651f / 150, 0.4f * Sizes.defaultSize,
         assets.loadTexture("platforms/lab table 1.png"));
      labTable.setSolid(true);
      labTable.setPassThrough(true);
      platforms.add(labTable);

      // labTable2 straddles rightPlatform's left edge: half its width sticks out left, and it
      // rests on rightPlatform's top.
      labTable2 = new Platform(rightPlatform.getX() - 651f * (0.4f * Sizes.defaultSize) / 150f / 2f,
         rightPlatform.getPositionY() + rightPlatform.getHeight(),
         651f * (0.4f * Sizes.defaultSize) / 150f, 0.4f * Sizes.defaultSize, assets.loadTexture("platforms/lab table 1.png"));
      labTable2.setSolid(true);
      labTable2.setPassThrough(true);
      platforms.add(labTable2);

      actualHeight4 = 3.2f * Dimensions.unit;
      actualWidth5 = 2f * actualHeight4;
      // Staircase rail height uses a 670:1000 ratio of the staircase width: 3.2 units tall, 6.4
      // units wide, rail about 4.29 units.
      float actualHeight6 = 670f * actualWidth5 / 1000f;
      // Two lab staircases, one flagged true and one false, with a platform of the same size
      // between them, start two screen widths into mainPlatform.
      Stairs item4 = new Stairs(mainPlatform.getX() + Dimensions.width * 2,
         mainPlatform.getPositionY() + mainPlatform.getHeight(), actualWidth5, actualHeight4,
         assets.loadTexture("platforms/lab stairs.png"), true);
      item4.setRail(new TextureWidget(0, 0, actualWidth5, actualHeight6,
         assets.loadTexture("platforms/staircase rail.png")));
      stairs.add(item4);

      Platform item6 = new Platform(item4.getX() + item4.getWidth(),
         mainPlatform.getPositionY() + mainPlatform.getHeight(), actualWidth5, actualHeight4,
         assets.loadTexture("platforms/lab platform.png"));
      item6.setRail(new TextureWidget(0, 0, actualWidth5, actualWidth5 * 95f / 600f,
         assets.loadTexture("platforms/platform rail.png")));
      platforms.add(item6);

      Stairs item5 = new Stairs(item6.getX() + item6.getWidth(), mainPlatform.getPositionY() + mainPlatform.getHeight(),
         actualWidth5, actualHeight4, assets.loadTexture("platforms/lab stairs.png"),
         false);
      item5.setRail(new TextureWidget(0, 0, actualWidth5, actualHeight6,
         assets.loadTexture("platforms/staircase rail.png")));
      stairs.add(item5);

      // endBlock floats 0.8 screen heights above mainPlatform's top, four gaps from its left end,
      // 3.2 screen heights tall.
      endBlock = new Platform(mainPlatform.getX() + 4 * Dimensions.gap,
         mainPlatform.getPositionY() + mainPlatform.getHeight() + 0.8f * Dimensions.height, Dimensions.width / 2f,
         3.2f * Dimensions.height, assets.loadTexture("misc/black block.png"));
      endBlock.setPassThrough(true);
      endBlock.setSolid(true);
      platforms.add(endBlock);

      exitX = item5.getX() + item5.getWidth() + 1.75f * Dimensions.width;

      // The right scroll bound is the mirrored staircase's left edge.
      worldRight = item2.getX();

      // Set up the enemy spawning waves.
      spawnWaves = new LinkedList<>();
      // Each enemyLimit is set by list index, so it relies on the three waves being added in this
      // order.
      spawnWaves.add(new SpawnWave(7, endBlock.getX() + endBlock.getWidth(), 2, 1, 11, 1, 2, 11));
      spawnWaves.get(0).enemyLimit = 5;
      spawnWaves.add(new SpawnWave(12, item5.getX() + item5.getWidth() + Dimensions.width / 2f, 29, 26, 26));
      spawnWaves.get(1).enemyLimit = 2;
      spawnWaves.add(new SpawnWave(20, exitX, 26, 26, 26, 29, 26, 26, 26, 26));
      spawnWaves.get(2).enemyLimit = 3;

   }

   @Override
   protected void buildHints() {
      // Hints are placed on the start block, the right end of platformBlock, rightBlock, left of
      // the mirrored stairs, the lab platform and mainPlatform.
      powerUpFactory = new PowerUpFactory(0, 10, 1, 2, 6, 3);
      PowerUpSprite item1 = powerUpFactory.getPowerUp(3);
      item1.setPosition(startBlock.getX() + Dimensions.gap, startBlock.getPositionY() + startBlock.getHeight());
      powerUps.add(item1);

      item1 = powerUpFactory.getPowerUp(2);
      item1.setPosition(
         platformBlock.getX() + platformBlock.getWidth() - item1.getWidth(),
         platformBlock.getPositionY() + platformBlock.getHeight());
      powerUps.add(item1);

      item1 = powerUpFactory.getPowerUp(6);
      item1.setPosition(rightBlock.getX(), rightBlock.getPositionY() + rightBlock.getHeight());
      powerUps.add(item1);

      item1 = powerUpFactory.getPowerUp(0);
      item1.setPosition(stairs.get(1).getX() - item1.getWidth() - 4 * Dimensions.gap,
         stairs.get(1).getPositionY());
      powerUps.add(item1);

      // With buildLevelLayout's add order, size minus 2 is the lab platform between the two lab
      // staircases; the power-up is centred on its top.
      Platform item2 = platforms.get(platforms.size() - 2);
      item1 = powerUpFactory.getPowerUp(1);
      item1.setPosition(item2.getX() + (item2.getWidth() - item1.getWidth()) / 2,
         item2.getPositionY() + item2.getHeight());
      powerUps.add(item1);

      item1 = powerUpFactory.getPowerUp(10);
      item1.setPosition(mainPlatform.getX() + 2 * Dimensions.gap, mainPlatform.getPositionY() + mainPlatform.getHeight());
      powerUps.add(item1);
   }

   @Override
   public void update() {
      // If the player dies, stop scrolling and play the death animation; finish the level once it
      // has played, or once the second player's death animation is past frame 6.
      if (player.getHealth() <= 0) {
         // While the player's animation runs, control falls through to super.update; the player3
         // check only runs while the player is still alive.
         player.setAnimation(29);
         scrollOffset = scrollDelta = 0;
         if (player.getAnimation().isFinished()) {
            levelFinished = true;
            return;
         }
      }
      else if (player3.getHealth() <= 0 && player3.getAnimation().getState().equals(29)
            && player3.getAnimation().getFrameIndex() > 6) {
         levelFinished = true;
         return;
      }

      // The base update runs before followPlayer and the camera checks, so they see this frame's
      // positions and standing-on values.
      super.update();

      followPlayer();

      // Set camera to follow stairs block.
      if (!stairsReached && stairsBlock.equals(player.getStandingOn())) {
         stairsReached = true;
         followTarget = stairsBlock;
         return;
      }
      // Once the main platform has risen into view, follow it and switch to the shade layer.
      else if (!mainPlatformReached && mainPlatformRising && mainPlatform.getPositionY() >= 0) {
         mainPlatformReached = true;
         mainPlatformRising = false;
         // mainPlatformShift is the negated platform Y, and cameraOffset adds the screen height to
         // that Y: H 600 and Y 25 give shift -25 and offset 625.
         cameraOffset = Dimensions.height - (mainPlatformShift = -mainPlatform.getPositionY());
         followTarget = mainPlatform;
         autoScroll = true;

         shadeLayer.setPosition(followTarget.getX(), mainPlatform.getPositionY() + mainPlatform.getHeight());
         activeLayer = shadeLayer;
      }

      // Find enemies that have fallen under the lab basement floor
      ListIterator<BaseEnemy> it = enemies.listIterator();
      while (it.hasNext()) {
         if (it.next().getPositionY() < mainPlatform.getPositionY()) {
            ++enemiesRemoved;
            it.remove();
         }
      }

      ListIterator<BaseActor> it2 = walkers.listIterator();
      while (it2.hasNext()) {
         if (it2.next().getPositionY() < mainPlatform.getPositionY()) {
            ++enemiesRemoved;
            it2.remove();
         }
      }
   }

   @Override
   protected void initSpawner() {
      // Builds the weapon factory from the default size and a list of type ids, then wraps its
      // barrel in a Decoy for the actor factory and hands its grenade to the reset factory.
      weaponFactory = new WeaponFactory(Sizes.defaultSize, 12, 13, 22, 10, 42, 41, 43, 4, 0, 1, 6, 2, 3);
      actorFactory = new ActorFactory(new Decoy(weaponFactory.getBarrel()));
      resetFactory = new ResetFactory(weaponFactory.getGrenade());
   }

   @Override
   public boolean isWaveClear() {
      // All spawn waves are done and the player has reached the submarine.
      return spawnWaves.size() == 0 && player.getX() >= submarine.getX();
   }

   @Override
   protected void setupPlayer() {
      // The alt bullet texture is sized to the player's current width and height.
      setLevelNumber(4);
      // Give the player the web overlay.
      player.setAltBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
         AssetRegistry.getInstance().loadTexture("watchman/web.png")));
      finishSetup();
      // Set after finishSetup, so this is the value the level starts with unless something later
      // changes it.
      introActive = false;
   }

}
