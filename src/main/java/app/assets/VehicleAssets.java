package app.assets;

import app.core2.AssetRegistry;

/** Assets for vehicles (car, truck, helicopter). */

public class VehicleAssets {

	// ---
	// CAR
	// ---
	
	public static void loadCar() {
		
		// Car paths live under car/, not vehicles/. car/wheel.png is also requested by loadTruck.
		AssetRegistry assetRegistry = AssetRegistry.getInstance();
		
		assetRegistry.unload("car/car.png");
		assetRegistry.unload("car/chassis.png");
		assetRegistry.unload("car/wheel.png");
		
		assetRegistry.unload("car/minigun 1.png");
		assetRegistry.unload("car/minigun 2.png");
		
		assetRegistry.unload("car/flash 1.png");
		assetRegistry.unload("car/flash 2.png");
	}
	
	// ---
	// HELICOPTER
	// ---
	
	public static void loadHelicopter() {
		
		// Besides the helicopter and rotor frames 1 to 3, this requests the helicopter bomb,
		// rocket, type 2 exhaust and torpedo projectiles. The bomb and rocket paths are shared
		// with TrapAssets.loadMortarAndBomb and loadTurret.
		AssetRegistry assetRegistry = AssetRegistry.getInstance();
		
		assetRegistry.unload("vehicles/helicopter.png");
		
		assetRegistry.unload("vehicles/rotors 1.png");
		assetRegistry.unload("vehicles/rotors 2.png");
		assetRegistry.unload("vehicles/rotors 3.png");
		
		assetRegistry.unload("vehicles/gun.png");
		
		assetRegistry.unload("projectiles/helicopter bomb.png");
		
		assetRegistry.unload("projectiles/rocket/rocket.png");
		
		assetRegistry.unload("projectiles/rocket/2/exhaust 1.png");
		assetRegistry.unload("projectiles/rocket/2/exhaust 2.png");
		assetRegistry.unload("projectiles/rocket/2/exhaust 3.png");
		
		assetRegistry.unload("projectiles/torpedo.png");
	}
	
	// ---
	// TRUCK
	// ---
	
	public static void loadTruck() {
		
		AssetRegistry assetRegistry = AssetRegistry.getInstance();
		
		assetRegistry.unload("vehicles/truck.png");
		assetRegistry.unload("car/wheel.png");
	}
}
