/*
 * Builds and caches a single electricity effect sprite on first request. getEffect(1) triggers
 * loadFrames once, which fills a texture list, wraps it in one animation and makes that animation
 * current; later calls hand back the same cached sprite.
 */
package actor;

import java.util.LinkedList;
import java.util.List;
import app.core2.AssetRegistry;
import app.scene.PathSprite;
import config.StageIds;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;

public class EffectLoader {
	private PathSprite effect;
	
	/**
	 * Loads the electricity effect sprite.
	 */
	public void loadFrames() {
		AssetRegistry am = AssetRegistry.getInstance();

		// === Electricity ===
		List<Texture> electricity = new LinkedList<Texture>();

		// Create base sprite.
		effect = new PathSprite(0, 0, 0, 0);
		
		// The listed frames, with their repeats and empty slots, set the flicker pattern; this
		// list yields 19 frames before the fillers.
		electricity.add(am.loadTexture("effects/electricity 1/1.png"));
		electricity.add(am.loadTexture("effects/electricity 1/1.png"));
		electricity.add(am.loadTexture("effects/electricity 1/3.png"));
		electricity.add(am.loadTexture("effects/electricity 1/4.png"));
		electricity.add(am.loadTexture("effects/electricity 1/5.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("effects/electricity 1/8.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("effects/electricity 1/10.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("effects/electricity 1/13.png"));
		electricity.add(am.loadTexture("effects/electricity 1/14.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("effects/electricity 1/16.png"));
		electricity.add(am.loadTexture("effects/electricity 1/16.png"));
		electricity.add(am.loadTexture("empty.png"));
		electricity.add(am.loadTexture("effects/electricity 1/19.png"));
		
		// add empty frames as fillers
		for (int i = 0; i < 12; i++) {
			// Twelve empty frames are appended, giving 31 frames in all, so the animation ends on
			// a run of blank frames.
			electricity.add(am.loadTexture("empty.png"));
		}
		
		Animation eleAnim = new Animation(StageIds.CODE_0, electricity);
		effect.addFrame(eleAnim);
		effect.setCurrentFrame(eleAnim);
	}
	
	public PathSprite getEffect(int type) {
		switch (type) {
		case 1:
			// Only type 1 is known; any other type returns null. Loading happens on the first call
			// only.
			if (effect == null) loadFrames();
			
			return effect;
		default:
			break;
		}
		
		return null;
	}
}
