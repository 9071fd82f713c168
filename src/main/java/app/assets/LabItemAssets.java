/*
 * Holds one static method per lab prop, destructible item or effect, each asking AssetRegistry to
 * queueLoad a fixed set of image paths; no method returns anything or keeps state. Stage loaders
 * pick the methods they need. Several paths can be reached from more than one method, so a stage
 * that calls both requests them again.
 */
package app.assets;

import app.core2.AssetRegistry;

public class LabItemAssets {
    public static void loadLabDoor(){
        AssetRegistry.getInstance().queueLoad("items/lab door.png");
    }
    public static void loadLocker(){
        AssetRegistry.getInstance().queueLoad("items/lab/locker.png");
    }
    /**
     * Queues three graph images and the machine body; loadLabMachine2 and loadLabMachine3 are
     * single images with their own paths and do not include these.
     */
    public static void loadLabMachine(){
        AssetRegistry.getInstance().queueLoad("items/lab/lab machine/graph 1.png");
        AssetRegistry.getInstance().queueLoad("items/lab/lab machine/graph 2.png");
        AssetRegistry.getInstance().queueLoad("items/lab/lab machine/graph 3.png");
        AssetRegistry.getInstance().queueLoad("items/lab/lab machine/machine.png");
    }

    public static void loadLabMachine2(){
        AssetRegistry.getInstance().queueLoad("items/lab/lab machine 2.png");
    }
    public static void loadLabMachine3(){
        AssetRegistry.getInstance().queueLoad("items/lab/lab machine 3.png");
    }
    /**
     * The path sits under platforms/ rather than items/, although it is grouped with the lab items
     * here.
     */
    public static void loadLabObstacle(){

        AssetRegistry.getInstance().queueLoad("platforms/lab obstacle.png");
    }
    public static void loadLabTable(){
        AssetRegistry.getInstance().queueLoad("items/lab/table 1.png");
    }

    /**
     * Queues the intact lamp, its destroyed image and the light image together, so any stage using
     * lamps gets all three.
     */
    public static void loadLamps(){
        AssetRegistry.getInstance().queueLoad("destructible items/lamp.png");
        AssetRegistry.getInstance().queueLoad("destructible items/lamp destroyed.png");
        AssetRegistry.getInstance().queueLoad("destructible items/light.png");
    }

    public static void loadLightFan(){
        AssetRegistry.getInstance().queueLoad("items/light fan.png");
    }
    /**
     * These locker images sit directly under items/ and are separate from the items/lab/locker.png
     * that loadLocker queues.
     */
    public static void loadLockerOpenClosed(){
        AssetRegistry.getInstance().queueLoad("items/locker opened.png");
        AssetRegistry.getInstance().queueLoad("items/locker closed.png");
    }
    /**
     * Requests the same path as loadMorphtechLogoItem, so a stage needs only one of the two.
     */
    public static void loadMorphtechLogo(){
        AssetRegistry.getInstance().queueLoad("items/morphtech logo.png");
    }
    /**
     * Uses backgrounds/pipes.png, which is a different path from the backgrounds/pipe.png queued
     * at the end of loadSteam.
     */
    public static void loadPipes(){
        AssetRegistry.getInstance().queueLoad("backgrounds/pipes.png");
    }
    public static void loadPropaneTank(){
        AssetRegistry.getInstance().queueLoad("destructible items/propane tank.png");
    }
    public static void loadScreensTable(){
        AssetRegistry.getInstance().queueLoad("items/lab/screens table.png");
    }
    public static void loadSupportShaded(){
        AssetRegistry.getInstance().queueLoad("items/support shaded.png");
    }
    public static void loadShelf(){
        AssetRegistry.getInstance().queueLoad("items/shelf.png");
    }
    public static void loadValvePipe(){
        AssetRegistry.getInstance().queueLoad("backgrounds/valve pipe.png");
    }
    public static void loadStandingScreen(){
        AssetRegistry.getInstance().queueLoad("items/lab/standing screen.png");
    }
    /**
     * Queues 20 steam frames, effects/steam/1.png to 20.png, and then backgrounds/pipe.png, making
     * 21 requests per call.
     */
    public static void loadSteam(){
        for(int i = 1; i <= 20; i++){
            AssetRegistry.getInstance().queueLoad("effects/steam/" + i + ".png");
        }
        AssetRegistry.getInstance().queueLoad("backgrounds/pipe.png");
    }
    public static void loadSupport(){
        AssetRegistry.getInstance().queueLoad("items/support.png");
    }
    public static void loadVent(){
        AssetRegistry.getInstance().queueLoad("items/vent.png");
    }

    /**
     * The fan path here is the same one loadFan queues, so calling both repeats it.
     */
    public static void loadAirConditioners(){
        AssetRegistry.getInstance().queueLoad("items/air conditioner.png");
        AssetRegistry.getInstance().queueLoad("items/fan.png");
    }
    /**
     * Queues only the first airduct image from the ventilation folder.
     */
    public static void loadAirduct(){
        AssetRegistry.getInstance().queueLoad("items/ventilation/airduct 1.png");
    }
    /**
     * Queues eight images: two named barrier states and six numbered frames, destructible
     * items/barrier/1.png to 6.png.
     */
    public static void loadBarriers(){
        AssetRegistry.getInstance().queueLoad("destructible items/barrier/barrier 1.png");
        AssetRegistry.getInstance().queueLoad("destructible items/barrier/barrier 2.png");
        for(int i = 1; i <= 6; i++){
            AssetRegistry.getInstance().queueLoad("destructible items/barrier/" + i + ".png");
        }
    }
    public static void loadBoiler(){
        AssetRegistry.getInstance().queueLoad("items/lab/boiler.png");
    }
    public static void loadBrokenChamber(){
        AssetRegistry.getInstance().queueLoad("items/lab/broken chamber 2.png");
    }
    public static void loadCabinet(){
        AssetRegistry.getInstance().queueLoad("items/lab/cabinet.png");
    }
    /**
     * Queues only the red chair; loadChairs queues it too, along with the front and back chairs,
     * so a stage needs just one of the two methods.
     */
    public static void loadRedChair(){
        AssetRegistry.getInstance().queueLoad("items/red chair.png");
    }
    public static void loadChairs(){
        AssetRegistry.getInstance().queueLoad("items/red chair.png");
        AssetRegistry.getInstance().queueLoad("items/front chair.png");
        AssetRegistry.getInstance().queueLoad("items/back chair.png");
    }
    public static void loadChamber(){
        AssetRegistry.getInstance().queueLoad("items/lab/chamber.png");
    }
    public static void loadChamberContents(){
        AssetRegistry.getInstance().queueLoad("items/lab/chamber liquid.png");
        AssetRegistry.getInstance().queueLoad("items/lab/chamber rat.png");
        AssetRegistry.getInstance().queueLoad("items/lab/chamber hornet.png");
    }
    public static void loadCommandPost(){
        AssetRegistry.getInstance().queueLoad("items/lab/command post.png");
    }
    /**
     * Queues three numbered monitor frames and the base image, four requests in all.
     */
    public static void loadComplexMonitor(){
        AssetRegistry.getInstance().queueLoad("items/lab/complex monitor/1.png");
        AssetRegistry.getInstance().queueLoad("items/lab/complex monitor/2.png");
        AssetRegistry.getInstance().queueLoad("items/lab/complex monitor/3.png");
        AssetRegistry.getInstance().queueLoad("items/lab/complex monitor/base.png");
    }
    /**
     * Also queues the standing screen, which is the same path as loadStandingScreen, so a stage
     * calling both requests it twice.
     */
    public static void loadCrane(){
        AssetRegistry.getInstance().queueLoad("items/lab/crane.png");
        AssetRegistry.getInstance().queueLoad("items/lab/standing screen.png");
    }
    public static void loadCraneHook(){
        AssetRegistry.getInstance().queueLoad("items/crane hook.png");
    }
    /**
     * loadBarrel, loadBarrels1 and loadBarrels2 each queue one separate file, so a stage that
     * wants all three must call all three.
     */
    public static void loadBarrel(){
        AssetRegistry.getInstance().queueLoad("destructible items/barrel.png");
    }
    public static void loadBarrels1(){
        AssetRegistry.getInstance().queueLoad("destructible items/barrels 1.png");
    }
    public static void loadBarrels2(){
        AssetRegistry.getInstance().queueLoad("destructible items/barrels 2.png");
    }
    /**
     * Queues the whole crate plus nine explosion frames numbered 1 to 9 in the file name, ten
     * requests in all.
     */
    public static void loadCrate(){
        AssetRegistry.getInstance().queueLoad("destructible items/crate/crate.png");
        for(int i = 1; i <= 9; i++){
            AssetRegistry.getInstance().queueLoad("destructible items/crate/crate explosion " + i + ".png");
        }
    }
    public static void loadLabItems(){
        AssetRegistry.getInstance().queueLoad("destructible items/lab item 1.png");
        AssetRegistry.getInstance().queueLoad("destructible items/lab item 2.png");
        AssetRegistry.getInstance().queueLoad("destructible items/lab item 1 33.png");
        AssetRegistry.getInstance().queueLoad("destructible items/lab item 2 31.png");
    }
    public static void loadMorphtechLogoItem(){
        AssetRegistry.getInstance().queueLoad("items/morphtech logo.png");
    }
    public static void loadChamber2(){
        AssetRegistry.getInstance().queueLoad("items/lab/chamber 2.png");
    }
    /**
     * Queues items/table 1.png, a different file from the items/lab/table 1.png that loadLabTable
     * queues.
     */
    public static void loadTable1(){
        AssetRegistry.getInstance().queueLoad("items/table 1.png");
    }
    public static void loadFallingCrateAndRope(){
        AssetRegistry.getInstance().queueLoad("items/falling crate.png");
        AssetRegistry.getInstance().queueLoad("items/rope.png");
    }
    public static void loadFan(){
        AssetRegistry.getInstance().queueLoad("items/fan.png");
    }
    /**
     * Queues 12 fire frames, fire/1/1.png to fire/1/12.png.
     */
    public static void loadFire(){
        for(int i = 1; i <= 12; i++){
            AssetRegistry.getInstance().queueLoad("fire/1/" + i + ".png");
        }
    }
    public static void loadGear(){
        AssetRegistry.getInstance().queueLoad("items/gear.png");
    }
}
