/*
 * Static methods each pass a fixed list of relative image paths to the shared AssetRegistry
 * instance through queueLoad, in source order, and keep no state and return nothing. Paths fall
 * under backgrounds, platforms and items, some in subfolders such as backgrounds/underwater,
 * backgrounds/office and items/alarm light, and all end in .png except sky.jpg. The PreloadStage
 * classes call some of these groups. Single-path methods such as loadSkyTexture or loadBricks
 * queue one file that a larger group also holds.
 */
package app.assets;

import app.core2.AssetRegistry;

/**
 * Groups of background, platform and prop image paths, each passed to AssetRegistry.queueLoad. Groups
 * overlap, so a stage using two of them can pass the same path twice; brick wall.png alone is in
 * five groups.
 */
public class BackgroundTextures {

  /**
   * Shares duct wall.png with loadDuctWall, bricks.png with loadBricks, factory platform 1.png
   * with loadFactoryPlatforms and items/elevator.png with loadOfficeTextures, so combining these
   * groups repeats those paths.
   */
  public static void loadHallwayTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/hallway.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/duct wall.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/brick wall.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/shade.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/window.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory platform 1.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory stairs.png");
    AssetRegistry.getInstance().queueLoad("items/elevator.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/bricks.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/window.png");
  }

  /**
   * Holds the two cloud paths of loadCloudTextures plus the files of loadSkyTexture and loadMoon;
   * PreloadStageThree calls this group instead of the smaller ones.
   */
  public static void loadSkyAndMoonTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/cloud 1.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/cloud 2.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/sky.jpg");
    AssetRegistry.getInstance().queueLoad("backgrounds/moon.png");
  }

  public static void loadRPlatforms(){
    AssetRegistry.getInstance().queueLoad("platforms/r 1.png");
    AssetRegistry.getInstance().queueLoad("platforms/r 1.png");
  }

  /**
   * PreloadStageOne calls this beside loadBricks; metal.png is in no other group, while shade.png
   * also comes from loadHallwayTextures and loadCaveTextures.
   */
  public static void loadBrickAndMetalWalls(){
    AssetRegistry.getInstance().queueLoad("backgrounds/brick wall.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/shade.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/metal.png");
  }

  /**
   * sky.jpg is also queued by loadSkyAndMoonTextures and loadUnderwaterLabTextures.
   */
  public static void loadSkyTexture(){
    AssetRegistry.getInstance().queueLoad("backgrounds/sky.jpg");
  }

  public static void loadElevatorPlatform(){
    AssetRegistry.getInstance().queueLoad("platforms/elevator platform.png");
  }
  /**
   * platforms/stairs.png is a different file from factory stairs.png and lab stairs.png, which
   * other groups queue.
   */
  public static void loadStairsPlatform(){
    AssetRegistry.getInstance().queueLoad("platforms/stairs.png");
  }

  /**
   * top shade.png, also in loadCaveTextures, differs from top shade 2.png, which loadLabTextures
   * and loadFactoryWallTextures use.
   */
  public static void loadTopShade(){
    AssetRegistry.getInstance().queueLoad("backgrounds/top shade.png");
  }

  /**
   * Among the stage classes only PreloadStageThree calls this, and no other group holds this path.
   */
  public static void loadTowerPlatform(){
    AssetRegistry.getInstance().queueLoad("platforms/tower platform.png");
  }
  // Underwater
  public static void loadUnderwaterCaveTextures(){
    // These are the only paths under backgrounds/underwater/, queued cave 3 then cave 1;
    // underwater cave bg.png in loadUnderwaterLabTextures is a different file.
    AssetRegistry.getInstance().queueLoad("backgrounds/underwater/cave 3.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/underwater/cave 1.png");
  }

  /**
   * Same path that loadLabTextures and loadUnderwaterLabTextures also queue.
   */
  public static void loadLabBg3(){
    AssetRegistry.getInstance().queueLoad("backgrounds/lab bg 3.png");
  }

  /**
   * Shares lab bg 3.png with loadLabBg3 and top shade 2.png with loadFactoryWallTextures; lab
   * wall.png, lab background.png and tier.png appear in no other group.
   */
  public static void loadLabTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/lab bg 3.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/top shade 2.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/lab wall.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/lab background.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/top shade 2.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/tier.png");
  }

  public static void loadUnderwaterLabItem(){
    AssetRegistry.getInstance().queueLoad("items/underwater lab.png");
  }

  /**
   * Spans backgrounds, items and platforms: it repeats sky.jpg, lab bg 3.png, factory stairs.png
   * and r bg.png from other groups and adds both alarm light parts from items/alarm light/.
   */
  public static void loadUnderwaterLabTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/underwater lab bg.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/underwater cave bg.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/underwater lab bg 2.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/lab bg 3.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/sky.jpg");
    AssetRegistry.getInstance().queueLoad("items/alarm light/base.png");
    AssetRegistry.getInstance().queueLoad("items/alarm light/light.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory stairs.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/r bg.png");
  }

  /**
   * PreloadStageZero and PreloadStageTwo both call this; duct v 3.png is also in loadCaveTextures,
   * and PreloadStageTwo gets duct wall.png through loadDuctWall.
   */
  public static void loadDuctTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/duct h 5.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/duct v 3.png");
  }

  public static void loadAnotherWall(){
    AssetRegistry.getInstance().queueLoad("backgrounds/another wall.png");
  }

  /**
   * Queues walls, the brick obstacle platform, both freight elevator parts and two cable items;
   * brick wall, top shade 2 and another wall also come from other groups.
   */
  public static void loadFactoryWallTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/brick wall.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/top shade 2.png");
    AssetRegistry.getInstance().queueLoad("platforms/brick obstacle.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/freight elevator.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/freight elevator top part.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/another wall.png");
    AssetRegistry.getInstance().queueLoad("items/cable 1.png");
    AssetRegistry.getInstance().queueLoad("items/cable 2.png");
  }
  /**
   * cave bg.png appears only here; brick wall, both shade files and duct v 3 repeat paths from
   * other groups.
   */
  public static void loadCaveTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/brick wall.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/cave bg.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/top shade.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/shade.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/duct v 3.png");
  }

  public static void loadBrickWall(){
    AssetRegistry.getInstance().queueLoad("backgrounds/brick wall.png");
  }

  /**
   * bricks.png is a different file from brick wall.png, so PreloadStageOne queues both by pairing
   * this with loadBrickAndMetalWalls.
   */
  public static void loadBricks(){
    AssetRegistry.getInstance().queueLoad("backgrounds/bricks.png");
  }

  public static void loadCaveSpikes(){
    AssetRegistry.getInstance().queueLoad("items/cave spike 1.png");
    AssetRegistry.getInstance().queueLoad("items/cave spike 2.png");
  }

  /**
   * Same two cloud paths as loadSkyAndMoonTextures, without sky or moon.
   */
  public static void loadCloudTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/cloud 1.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/cloud 2.png");
  }

  /**
   * Covers loadFactoryPlatform2, loadFactoryPlatform3 and loadFactoryStairs and adds platform 1
   * and window.png; PreloadStageThree calls only the platform 2 and 3 methods instead.
   */
  public static void loadFactoryPlatforms(){
    AssetRegistry.getInstance().queueLoad("platforms/factory platform 1.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory platform 2.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory platform 3.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory stairs.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/window.png");
  }

  public static void loadCrate(){
    AssetRegistry.getInstance().queueLoad("platforms/crate.png");
  }

  public static void loadCrate2(){
    AssetRegistry.getInstance().queueLoad("platforms/crate 2.png");
  }

  public static void loadDuctWall(){
    AssetRegistry.getInstance().queueLoad("backgrounds/duct wall.png");
  }

  public static void loadFactoryPlatform2(){
    AssetRegistry.getInstance().queueLoad("platforms/factory platform 2.png");
  }

  public static void loadFactoryPlatform3(){
    AssetRegistry.getInstance().queueLoad("platforms/factory platform 3.png");
  }

  /**
   * factory stairs.png is queued by five groups: this one, loadHallwayTextures,
   * loadUnderwaterLabTextures, loadFactoryPlatforms and loadOfficeTextures.
   */
  public static void loadFactoryStairs(){
    AssetRegistry.getInstance().queueLoad("platforms/factory stairs.png");
  }

  /**
   * The platform and its cables image live in different folders, platforms and items;
   * PreloadStageOne calls this.
   */
  public static void loadHangingPlatform(){
    AssetRegistry.getInstance().queueLoad("platforms/hanging platform.png");
    AssetRegistry.getInstance().queueLoad("items/hanging platform cables.png");
  }


  public static void loadEndAndMiddlePlatforms(){
    AssetRegistry.getInstance().queueLoad("platforms/end platform.png");
    AssetRegistry.getInstance().queueLoad("platforms/middle platform.png");
  }

  /**
   * lab bg.png and lab 2 background.png are distinct from lab bg 3.png and lab background.png in
   * loadLabTextures.
   */
  public static void loadLabBackgrounds(){
    AssetRegistry.getInstance().queueLoad("backgrounds/lab bg.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/lab 2 background.png");
  }

  /**
   * Queues four paths, the lab stairs and lab platform as well as both rails; PreloadStageThree
   * calls it.
   */
  public static void loadLabRails(){
    AssetRegistry.getInstance().queueLoad("platforms/lab stairs.png");
    AssetRegistry.getInstance().queueLoad("platforms/lab platform.png");
    AssetRegistry.getInstance().queueLoad("platforms/staircase rail.png");
    AssetRegistry.getInstance().queueLoad("platforms/platform rail.png");
  }

  public static void loadLabTiles(){
    AssetRegistry.getInstance().queueLoad("backgrounds/lab tiles angled.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/lab tiles.png");
  }



  public static void loadLastHallway(){
    AssetRegistry.getInstance().queueLoad("backgrounds/last hallway.png");
  }

  public static void loadMoon(){
    AssetRegistry.getInstance().queueLoad("backgrounds/moon.png");
  }

  public static void loadMountains(){
    AssetRegistry.getInstance().queueLoad("backgrounds/mountain 1.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/mountain 2.png");
  }

  /**
   * Reaches beyond backgrounds/office/: it also queues r bg.png, items including elevator.png
   * shared with loadHallwayTextures, and factory stairs.png.
   */
  public static void loadOfficeTextures(){
    AssetRegistry.getInstance().queueLoad("backgrounds/office/office windows.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/office/office bg 1.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/office/office windows.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/r bg.png");
    AssetRegistry.getInstance().queueLoad("items/couch.png");
    AssetRegistry.getInstance().queueLoad("items/receptionist desk.png");

    AssetRegistry.getInstance().queueLoad("items/office table 1.png");
    AssetRegistry.getInstance().queueLoad("items/office table 2.png");
    AssetRegistry.getInstance().queueLoad("items/elevator.png");
    AssetRegistry.getInstance().queueLoad("items/graph.png");
    AssetRegistry.getInstance().queueLoad("platforms/factory stairs.png");
  }

  public static void loadOldPlatform(){
    AssetRegistry.getInstance().queueLoad("platforms/old platform.png");
  }

  public static void loadPineTrees(){
    AssetRegistry.getInstance().queueLoad("backgrounds/pine trees 1.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/pine trees 2.png");
    AssetRegistry.getInstance().queueLoad("backgrounds/pine trees 4.png");
  }

}
