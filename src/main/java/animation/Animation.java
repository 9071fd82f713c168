package animation;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;

import display.Scale;

/**
 * A list of frames shown one after another, each for the frame duration (milliseconds), under an
 * id. It cycles: after the last frame's time has run out it reports finished, keeps showing the
 * last frame for that one update, and starts again from the first. Time advances by the frame time
 * the screens feed into Scale on each update.
 */
public class Animation {
	private static final long DEFAULT_DURATION = 100;

	protected final Integer id;
	protected List<Texture> frames;
	protected long frameDuration = DEFAULT_DURATION;
	protected int index;
	protected float elapsed;
	protected float stateTime;
	protected boolean finished;
	protected boolean atEnd;
	protected boolean reversed;

	/** The list is copied, so the caller may clear and refill it for the next animation. */
	public Animation(Integer id, List<? extends Texture> frames) {
		this.id = id;
		this.frames = new ArrayList<Texture>(frames);
	}

	/** Same id, frames and duration, started from the beginning. */
	public Animation(Animation that) {
		this(that.id, that.frames);
		this.frameDuration = that.frameDuration;
		this.reversed = that.reversed;
	}

	public void update() {
		if (frames.isEmpty()) {
			return;
		}
		float millis = Scale.delta * 1000f / 60f;
		stateTime += millis;
		if (atEnd) {
			atEnd = false;
			index = 0;
			elapsed = 0;
			return;
		}
		elapsed += millis;
		if (elapsed >= frameDuration) {
			elapsed -= frameDuration;
			if (index < frames.size() - 1) {
				index++;
			} else {
				endOfPass();
			}
		}
	}

	/** Called when the last frame's time has run out. */
	protected void endOfPass() {
		finished = true;
		atEnd = true;
	}

	public void reset() {
		index = 0;
		elapsed = 0;
		stateTime = 0;
		finished = false;
		atEnd = false;
	}

	/** The frame at the index; counted from the last frame while reversed. */
	public Texture getTexture() {
		if (frames.isEmpty()) {
			return null;
		}
		return frames.get(reversed ? frames.size() - 1 - index : index);
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public Integer getId() {
		return id;
	}

	public Integer getFrameId() {
		return id;
	}

	public Integer getAnimationId() {
		return id;
	}

	public Integer getState() {
		return id;
	}

	public Integer getStage() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getFrameIndex() {
		return index;
	}

	public int getStep() {
		return index;
	}

	public int getEventId() {
		return index;
	}

	public int getValue() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
		elapsed = 0;
		atEnd = false;
	}

	public void setFrameIndex(int index) {
		setIndex(index);
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isDone() {
		return finished;
	}

	public boolean isExpired() {
		return finished;
	}

	/** True while there is a frame to show. */
	public boolean isValid() {
		return !frames.isEmpty();
	}

	public List<Texture> getFrames() {
		return frames;
	}

	public List<Texture> getKeyFrames() {
		return frames;
	}

	public void setKeyFrames(List<? extends Texture> frames) {
		this.frames = new ArrayList<Texture>(frames);
		setIndex(0);
	}

	public long getFrameDuration() {
		return frameDuration;
	}

	public void setFrameDuration(long frameDuration) {
		this.frameDuration = frameDuration;
	}

	public void setDuration(long frameDuration) {
		setFrameDuration(frameDuration);
	}

	public void setFrameTime(long frameDuration) {
		setFrameDuration(frameDuration);
	}

	/** Milliseconds since the animation started or was last reset. */
	public int getStateTime() {
		return (int) stateTime;
	}

	/** Width in pixels of the current frame's texture. */
	public int getWidth() {
		return getTexture().getWidth();
	}
}
