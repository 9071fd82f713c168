package animation;

import java.util.List;

import com.badlogic.gdx.graphics.Texture;

/**
 * An animation that loops without end: after the last frame it goes straight back to the first and
 * never reports finished.
 */
public class LoopAnimation extends Animation {

	public LoopAnimation(Integer id, List<? extends Texture> frames) {
		super(id, frames);
	}

	public LoopAnimation(LoopAnimation that) {
		super(that);
	}

	@Override
	protected void endOfPass() {
		index = 0;
	}
}
