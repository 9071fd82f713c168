/*
 * Queues the textures for the car, the helicopter and the truck; each method hands fixed paths to
 * AssetRegistry and keeps no state. Car and truck both queue car/wheel.png, and the helicopter
 * also queues the bomb and rocket projectile paths that TrapAssets.loadMortarAndBomb and
 * loadTurret queue.
 */
package app.assets;

import app.core2.AssetRegistry;

/** Assets for vehicles (car, truck, helicopter). */

public class VehicleAssets {

	// ---
	// CAR
	// ---
	
	public static void loadCar() {
		
		// Queues the car body, chassis and wheel, then two minigun and two flash frames, seven
		// paths. StageEightAssets queues only car/car.png directly instead of calling this method.
		AssetRegistry assetRegistry = AssetRegistry.getInstance();
		
		assetRegistry.queueLoad("car/car.png");
		assetRegistry.queueLoad("car/chassis.png");
		assetRegistry.queueLoad("car/wheel.png");
		
		assetRegistry.queueLoad("car/minigun 1.png");
		assetRegistry.queueLoad("car/minigun 2.png");
		
		assetRegistry.queueLoad("car/flash 1.png");
		assetRegistry.queueLoad("car/flash 2.png");
	}
	
	// ---
	// HELICOPTER
	// ---
	
	public static void loadHelicopter() {
		
		AssetRegistry assetRegistry = AssetRegistry.getInstance();
		
		assetRegistry.queueLoad("vehicles/helicopter.png");
		
		assetRegistry.queueLoad("vehicles/rotors 1.png");
		assetRegistry.queueLoad("vehicles/rotors 2.png");
		assetRegistry.queueLoad("vehicles/rotors 3.png");
		
		assetRegistry.queueLoad("vehicles/gun.png");
		
		assetRegistry.queueLoad("projectiles/helicopter bomb.png");
		
		assetRegistry.queueLoad("projectiles/rocket/rocket.png");
		
		assetRegistry.queueLoad("projectiles/rocket/2/exhaust 1.png");
		assetRegistry.queueLoad("projectiles/rocket/2/exhaust 2.png");
		assetRegistry.queueLoad("projectiles/rocket/2/exhaust 3.png");
		
		assetRegistry.queueLoad("projectiles/torpedo.png");
	}
	
	// ---
	// TRUCK
	// ---
	
	public static void loadTruck() {
		
		AssetRegistry assetRegistry = AssetRegistry.getInstance();
		
		assetRegistry.queueLoad("vehicles/truck.png");
		// The wheel comes from the car folder, so calling both loadCar and loadTruck, as
		// StageFourAssets does, queues car/wheel.png twice.
		assetRegistry.queueLoad("car/wheel.png");
	}
}
