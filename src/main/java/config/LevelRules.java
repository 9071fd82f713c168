/*
 * Maps the current level name from the GameContext singleton to a new StageOptions of four
 * booleans. Names are matched exactly, case and spacing included, by String.equals in a fixed
 * chain. Most listed levels get all four options true, while Diving, Shark Boss and Car switch
 * some off. Any name not in the chain yields null.
 */
package config;

import app.level.GameContext;

public class LevelRules {

  /**
   * Callers must handle a null result, which comes back for any unlisted name, including a variant
   * such as "rooftop". A null level name throws NullPointerException at the first equals call.
   */
  public static StageOptions forCurrentLevel() {
    GameContext gameContext = GameContext.getInstance();
    String      levelName   = gameContext.getLevelName();
    // Each branch builds a fresh StageOptions rather than returning one shared instance.
    if (levelName.equals("Intro")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Office")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Road to rooftop")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Rooftop")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Helicopter Boss")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Rooftop Hallway")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Air Vent Centipede")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Centipede Boss")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Basement Cave")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Diving")) {
      // Diving keeps only the first option on: (true, false, false, false).
      return new StageOptions(true, false, false, false);
    } else if (levelName.equals("Underwater Lab")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Escort 1")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Escort 2")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Shark Boss")) {
      // Shark Boss, like Car further down, gets (true, false, true, false), keeping only the first
      // and third options on.
      return new StageOptions(true, false, true, false);
    } else if (levelName.equals("Construction 2")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Lab")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Air Vent")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Spiker Boss")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Lab Explosion")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Basement")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Henchman Boss")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Car")) {
      return new StageOptions(true, false, true, false);
    } else if (levelName.equals("Last Hallway")) {
      return new StageOptions(true, true, true, true);
    } else if (levelName.equals("Final Boss")) {
      return new StageOptions(true, true, true, true);
    }
    return null;
  }
}
