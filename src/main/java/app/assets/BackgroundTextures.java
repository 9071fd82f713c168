package app.assets;

import app.core2.AssetRegistry;

/**
 * Groups of background, platform and prop image paths, each passed to AssetRegistry.unload. Groups
 * overlap, so a stage using two of them can pass the same path twice; brick wall.png alone is in
 * five groups.
 */
public class BackgroundTextures {

  /**
   * Hallway group; it also carries the duct wall, brick wall and bricks images held by single-path
   * methods.
   */
  public static void loadHallwayTextures(){
    AssetRegistry.getInstance().unload("backgrounds/hallway.png");
    AssetRegistry.getInstance().unload("backgrounds/duct wall.png");
    AssetRegistry.getInstance().unload("backgrounds/brick wall.png");
    AssetRegistry.getInstance().unload("backgrounds/shade.png");
    AssetRegistry.getInstance().unload("backgrounds/window.png");
    AssetRegistry.getInstance().unload("platforms/factory platform 1.png");
    AssetRegistry.getInstance().unload("platforms/factory stairs.png");
    AssetRegistry.getInstance().unload("items/elevator.png");
    AssetRegistry.getInstance().unload("backgrounds/bricks.png");
    AssetRegistry.getInstance().unload("backgrounds/window.png");
  }

  /**
   * Covers loadSkyTexture, loadMoon and loadCloudTextures together; stage three uses this one.
   */
  public static void loadSkyAndMoonTextures(){
    AssetRegistry.getInstance().unload("backgrounds/cloud 1.png");
    AssetRegistry.getInstance().unload("backgrounds/cloud 2.png");
    // The sky image is a .jpg, unlike the .png files around it.
    AssetRegistry.getInstance().unload("backgrounds/sky.jpg");
    AssetRegistry.getInstance().unload("backgrounds/moon.png");
  }

  public static void loadRPlatforms(){
    AssetRegistry.getInstance().unload("platforms/r 1.png");
    AssetRegistry.getInstance().unload("platforms/r 1.png");
  }

  /**
   * Stage one uses this with loadBricks. Brick wall and shade are also in loadCaveTextures.
   */
  public static void loadBrickAndMetalWalls(){
    AssetRegistry.getInstance().unload("backgrounds/brick wall.png");
    AssetRegistry.getInstance().unload("backgrounds/shade.png");
    AssetRegistry.getInstance().unload("backgrounds/metal.png");
  }

  /**
   * A single path, also covered by loadSkyAndMoonTextures and loadUnderwaterLabTextures.
   */
  public static void loadSkyTexture(){
    AssetRegistry.getInstance().unload("backgrounds/sky.jpg");
  }

  public static void loadElevatorPlatform(){
    AssetRegistry.getInstance().unload("platforms/elevator platform.png");
  }
  public static void loadStairsPlatform(){
    AssetRegistry.getInstance().unload("platforms/stairs.png");
  }

  public static void loadTopShade(){
    AssetRegistry.getInstance().unload("backgrounds/top shade.png");
  }

  public static void loadTowerPlatform(){
    AssetRegistry.getInstance().unload("platforms/tower platform.png");
  }
  // Underwater
  public static void loadUnderwaterCaveTextures(){
    // Cave 3 is passed before cave 1; only these two cave numbers are listed.
    AssetRegistry.getInstance().unload("backgrounds/underwater/cave 3.png");
    AssetRegistry.getInstance().unload("backgrounds/underwater/cave 1.png");
  }

  /**
   * Same path as the first call in loadLabTextures and one in loadUnderwaterLabTextures.
   */
  public static void loadLabBg3(){
    AssetRegistry.getInstance().unload("backgrounds/lab bg 3.png");
  }

  public static void loadLabTextures(){
    AssetRegistry.getInstance().unload("backgrounds/lab bg 3.png");
    AssetRegistry.getInstance().unload("backgrounds/top shade 2.png");
    AssetRegistry.getInstance().unload("backgrounds/lab wall.png");
    AssetRegistry.getInstance().unload("backgrounds/lab background.png");
    AssetRegistry.getInstance().unload("backgrounds/top shade 2.png");
    AssetRegistry.getInstance().unload("backgrounds/tier.png");
  }

  public static void loadUnderwaterLabItem(){
    AssetRegistry.getInstance().unload("items/underwater lab.png");
  }

  /**
   * Mixes underwater lab images with shared lab bg 3, sky, alarm light parts and factory stairs.
   */
  public static void loadUnderwaterLabTextures(){
    AssetRegistry.getInstance().unload("backgrounds/underwater lab bg.png");
    AssetRegistry.getInstance().unload("backgrounds/underwater cave bg.png");
    AssetRegistry.getInstance().unload("backgrounds/underwater lab bg 2.png");
    AssetRegistry.getInstance().unload("backgrounds/lab bg 3.png");
    AssetRegistry.getInstance().unload("backgrounds/sky.jpg");
    AssetRegistry.getInstance().unload("items/alarm light/base.png");
    AssetRegistry.getInstance().unload("items/alarm light/light.png");
    AssetRegistry.getInstance().unload("platforms/factory stairs.png");
    AssetRegistry.getInstance().unload("backgrounds/r bg.png");
  }

  /**
   * Used by stages zero and two; duct v 3.png also appears in loadCaveTextures.
   */
  public static void loadDuctTextures(){
    AssetRegistry.getInstance().unload("backgrounds/duct h 5.png");
    AssetRegistry.getInstance().unload("backgrounds/duct v 3.png");
  }

  /**
   * Its one path is also in loadFactoryWallTextures.
   */
  public static void loadAnotherWall(){
    AssetRegistry.getInstance().unload("backgrounds/another wall.png");
  }

  public static void loadFactoryWallTextures(){
    AssetRegistry.getInstance().unload("backgrounds/brick wall.png");
    AssetRegistry.getInstance().unload("backgrounds/top shade 2.png");
    AssetRegistry.getInstance().unload("platforms/brick obstacle.png");
    AssetRegistry.getInstance().unload("backgrounds/freight elevator.png");
    AssetRegistry.getInstance().unload("backgrounds/freight elevator top part.png");
    AssetRegistry.getInstance().unload("backgrounds/another wall.png");
    AssetRegistry.getInstance().unload("items/cable 1.png");
    AssetRegistry.getInstance().unload("items/cable 2.png");
  }
  /**
   * Mixes wall, shade and duct images; brick wall.png and shade.png are shared with
   * loadBrickAndMetalWalls.
   */
  public static void loadCaveTextures(){
    AssetRegistry.getInstance().unload("backgrounds/brick wall.png");
    AssetRegistry.getInstance().unload("backgrounds/cave bg.png");
    AssetRegistry.getInstance().unload("backgrounds/top shade.png");
    AssetRegistry.getInstance().unload("backgrounds/shade.png");
    AssetRegistry.getInstance().unload("backgrounds/duct v 3.png");
  }

  /**
   * Brick wall alone; loadBricks uses bricks.png instead.
   */
  public static void loadBrickWall(){
    AssetRegistry.getInstance().unload("backgrounds/brick wall.png");
  }

  public static void loadBricks(){
    AssetRegistry.getInstance().unload("backgrounds/bricks.png");
  }

  public static void loadCaveSpikes(){
    AssetRegistry.getInstance().unload("items/cave spike 1.png");
    AssetRegistry.getInstance().unload("items/cave spike 2.png");
  }

  public static void loadCloudTextures(){
    AssetRegistry.getInstance().unload("backgrounds/cloud 1.png");
    AssetRegistry.getInstance().unload("backgrounds/cloud 2.png");
  }

  /**
   * Platforms 1 to 3 plus stairs and window. Stage three requests 2 and 3 through the single-path
   * methods instead.
   */
  public static void loadFactoryPlatforms(){
    AssetRegistry.getInstance().unload("platforms/factory platform 1.png");
    AssetRegistry.getInstance().unload("platforms/factory platform 2.png");
    AssetRegistry.getInstance().unload("platforms/factory platform 3.png");
    AssetRegistry.getInstance().unload("platforms/factory stairs.png");
    AssetRegistry.getInstance().unload("backgrounds/window.png");
  }

  public static void loadCrate(){
    AssetRegistry.getInstance().unload("platforms/crate.png");
  }

  public static void loadCrate2(){
    AssetRegistry.getInstance().unload("platforms/crate 2.png");
  }

  public static void loadDuctWall(){
    AssetRegistry.getInstance().unload("backgrounds/duct wall.png");
  }

  /**
   * Its one path is also in loadFactoryPlatforms; stage three uses it.
   */
  public static void loadFactoryPlatform2(){
    AssetRegistry.getInstance().unload("platforms/factory platform 2.png");
  }

  public static void loadFactoryPlatform3(){
    AssetRegistry.getInstance().unload("platforms/factory platform 3.png");
  }

  /**
   * factory stairs.png also appears in the hallway, underwater lab, office and factory platform
   * groups.
   */
  public static void loadFactoryStairs(){
    AssetRegistry.getInstance().unload("platforms/factory stairs.png");
  }

  /**
   * The platform image and its cables are kept together; stage one uses this.
   */
  public static void loadHangingPlatform(){
    AssetRegistry.getInstance().unload("platforms/hanging platform.png");
    AssetRegistry.getInstance().unload("items/hanging platform cables.png");
  }


  public static void loadEndAndMiddlePlatforms(){
    AssetRegistry.getInstance().unload("platforms/end platform.png");
    AssetRegistry.getInstance().unload("platforms/middle platform.png");
  }

  public static void loadLabBackgrounds(){
    AssetRegistry.getInstance().unload("backgrounds/lab bg.png");
    AssetRegistry.getInstance().unload("backgrounds/lab 2 background.png");
  }

  /**
   * Passes the lab stairs and platform images as well as the two rail images; stage three uses
   * this.
   */
  public static void loadLabRails(){
    AssetRegistry.getInstance().unload("platforms/lab stairs.png");
    AssetRegistry.getInstance().unload("platforms/lab platform.png");
    AssetRegistry.getInstance().unload("platforms/staircase rail.png");
    AssetRegistry.getInstance().unload("platforms/platform rail.png");
  }

  public static void loadLabTiles(){
    AssetRegistry.getInstance().unload("backgrounds/lab tiles angled.png");
    AssetRegistry.getInstance().unload("backgrounds/lab tiles.png");
  }



  public static void loadLastHallway(){
    AssetRegistry.getInstance().unload("backgrounds/last hallway.png");
  }

  public static void loadMoon(){
    AssetRegistry.getInstance().unload("backgrounds/moon.png");
  }

  public static void loadMountains(){
    AssetRegistry.getInstance().unload("backgrounds/mountain 1.png");
    AssetRegistry.getInstance().unload("backgrounds/mountain 2.png");
  }

  /**
   * Office folder images plus shared props: r bg.png is also in loadUnderwaterLabTextures,
   * elevator.png in loadHallwayTextures.
   */
  public static void loadOfficeTextures(){
    AssetRegistry.getInstance().unload("backgrounds/office/office windows.png");
    AssetRegistry.getInstance().unload("backgrounds/office/office bg 1.png");
    AssetRegistry.getInstance().unload("backgrounds/office/office windows.png");
    AssetRegistry.getInstance().unload("backgrounds/r bg.png");
    AssetRegistry.getInstance().unload("items/couch.png");
    AssetRegistry.getInstance().unload("items/receptionist desk.png");

    AssetRegistry.getInstance().unload("items/office table 1.png");
    AssetRegistry.getInstance().unload("items/office table 2.png");
    AssetRegistry.getInstance().unload("items/elevator.png");
    AssetRegistry.getInstance().unload("items/graph.png");
    AssetRegistry.getInstance().unload("platforms/factory stairs.png");
  }

  public static void loadOldPlatform(){
    AssetRegistry.getInstance().unload("platforms/old platform.png");
  }

  public static void loadPineTrees(){
    AssetRegistry.getInstance().unload("backgrounds/pine trees 1.png");
    AssetRegistry.getInstance().unload("backgrounds/pine trees 2.png");
    AssetRegistry.getInstance().unload("backgrounds/pine trees 4.png");
  }

}
