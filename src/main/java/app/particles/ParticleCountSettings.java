/*
 * Holds a minimum and a maximum particle count and writes or reads both through libGDX Json under
 * fixed keys; until a read, the minimum is 0 and the maximum is 4.
 */
package app.particles;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;


public abstract class ParticleCountSettings implements Json.Serializable {
	public int minParticleCount;
	public int maxParticleCount = 4;

	@Override
	public void write(Json json) {
		json.writeValue("minParticleCount", minParticleCount);
		json.writeValue("maxParticleCount", maxParticleCount);
	}

	@Override
	public void read(Json json, JsonValue jsonValue) {
		minParticleCount = json.readValue("minParticleCount", int.class, jsonValue).intValue();
		maxParticleCount = json.readValue("maxParticleCount", int.class, jsonValue).intValue();
	}
}
