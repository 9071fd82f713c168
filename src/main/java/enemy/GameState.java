package enemy;

import animation.Animation;
import app.scene.PathSprite;

/**
 * The animation state an actor reacts to: the current animation of its own sprite. Its id is the
 * state (getState, getStage, getId, getCurrent, getCurrentStage), its frame index the value
 * (getValue, getPhase, getWorldMode, getFrameIndex, getStep), and its end the done flag (isDone, isFinished,
 * isStageStarted, isTapped, isActive); isRunning holds while it plays and has not ended.
 */
public class GameState {
	private static final Integer NONE = -1;

	private final PathSprite subject;

	public GameState(PathSprite subject) {
		this.subject = subject;
	}

	private Animation animation() {
		return subject.getCurrentFrame();
	}

	public Integer getState() {
		Animation a = animation();
		return a == null ? NONE : a.getId();
	}

	public Integer getStage() {
		return getState();
	}

	public Integer getId() {
		return getState();
	}

	public Integer getCurrent() {
		return getState();
	}

	public Integer getCurrentStage() {
		return getState();
	}

	public int getValue() {
		Animation a = animation();
		return a == null ? -1 : a.getIndex();
	}

	public int getPhase() {
		return getValue();
	}

	public int getWorldMode() {
		return getValue();
	}

	public int getFrameIndex() {
		return getValue();
	}

	public int getStep() {
		return getValue();
	}

	public boolean isDone() {
		Animation a = animation();
		return a != null && a.isFinished();
	}

	public boolean isFinished() {
		return isDone();
	}

	public boolean isStageStarted() {
		return isDone();
	}

	public boolean isTapped() {
		return isDone();
	}

	public boolean isActive() {
		return isDone();
	}

	public boolean isRunning() {
		return animation() != null && !isDone();
	}
}
