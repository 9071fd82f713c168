/*
 * Holds the game's ordered list of level names and turns the current level into a playable screen.
 * A single shared LevelProgress instance is used: the private constructor adds every level name,
 * and getInstance builds that instance on first use and returns the same one afterwards.
 * createLevel reads currentLevelName() from the inherited progress state and returns a new screen
 * object for it, so each call yields a fresh screen while the name list stays shared.
 */
package app.level;

import app.progress.GameScreen;
import app.progress.LevelProgress;

public class GameContext extends LevelProgress {

    /**
     * Stays null until the first getInstance call; after that every caller gets this one object
     * and its level list.
     */
    private static GameContext instance = null;

    /**
     * Adds 24 level names to the inherited levelNames in the order shown; each string must match,
     * character for character, one compared in createLevel, since a name with no match there
     * yields null.
     */
    private GameContext(){

        levelNames.add("Intro");

        levelNames.add("Office");

        levelNames.add("Road to rooftop");

        levelNames.add("Rooftop");

        levelNames.add("Helicopter Boss");

        levelNames.add("Rooftop Hallway");

        levelNames.add("Air Vent Centipede");

        levelNames.add("Centipede Boss");


        levelNames.add("Basement Cave");

        levelNames.add("Diving");

        levelNames.add("Underwater Lab");

        levelNames.add("Escort 1");

        levelNames.add("Escort 2");

        levelNames.add("Shark Boss");


        levelNames.add("Construction 2");

        levelNames.add("Lab");

        levelNames.add("Air Vent");

        levelNames.add("Spiker Boss");

        levelNames.add("Lab Explosion");


        levelNames.add("Basement");

        levelNames.add("Henchman Boss");

        levelNames.add("Car");

        levelNames.add("Last Hallway");

        levelNames.add("Final Boss");

    }

    /**
     * Lazy creation: the constructor, and so the name list, runs only when first asked for, and
     * later calls return that same instance.
     */
    public static GameContext getInstance(){

        if (instance == null){

            instance = new GameContext();
        }
        return instance;
    }



    /**
     * Picks the screen from currentLevelName(), not from the name argument, testing each level
     * name in turn with case-sensitive equals; for example a current level of "Rooftop" fails the
     * first three tests and returns a new SkyLevel.
     */
    @Override
    public GameScreen createLevel(String name) {

        String current = currentLevelName();

        if (current.equals("Intro")){

            return new FactoryLevel();
        }

        if (current.equals("Office")){

            return new OfficeLevel();
        }

        if (current.equals("Road to rooftop")){

            return new FactoryLevel4();
        }

        if (current.equals("Rooftop")){

            return new SkyLevel();
        }

        if (current.equals("Helicopter Boss")){

            return new RadioTowerLevel();

        }

        if (current.equals("Rooftop Hallway")){

            return new FactoryLevel5();
        }

        if (current.equals("Air Vent Centipede")){

            return new BarrierLevel();
        }

        if (current.equals("Centipede Boss")){

            return new PipeStage();
        }

        if (current.equals("Basement Cave")){

            return new LabLevel2();
        }

        if (current.equals("Diving")){

            return new DivingLevel();
        }

        if (current.equals("Underwater Lab")){

            return new LabLevel();
        }

        if (current.equals("Escort 1")){

            return new LabLevel3();
        }

        if (current.equals("Escort 2")){

            return new LabLevel4();
        }

        if (current.equals("Shark Boss")){

            return new UnderwaterLevel();
        }

        if (current.equals("Construction 2")){

            return new FactoryLevel2();
        }

        if (current.equals("Lab")){

            return new LabLevel5();
        }

        if (current.equals("Air Vent")){

            return new SewerLevel();
        }

        if (current.equals("Spiker Boss")){

            return new SpikerBoss();
        }

        if (current.equals("Lab Explosion")){

            return new FactoryLevel3();
        }

        if (current.equals("Basement")){

            return new WatchmanLevel();
        }

        if (current.equals("Henchman Boss")){

            return new HenchmanLevel();
        }

        if (current.equals("Car")){

            return new GameLevelScreen();
        }

        if (current.equals("Last Hallway")){

            return new HallwayLevel();
        }

        if (current.equals("Final Boss")){

            return new HallwayLevel2();
        }

        // Reached only when the current name is none of the 24 tested above, for example a
        // differently cased entry; callers then receive null rather than a screen.
        return null;
    }
}
