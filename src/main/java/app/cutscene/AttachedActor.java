/*
 * Texture widget that carries an optional linked widget with it: moving this widget re-centres the
 * linked one inside its bounds, and drawing paints the linked one after itself. For example, y
 * 100, height 60 and linked height 20 put the linked widget at y 120.
 */
package app.cutscene;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Texture;
import app.scene.TextureWidget;

public class AttachedActor extends TextureWidget {

	private TextureWidget linked;

	public AttachedActor(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height, texture);
	}
	
	@Override
	public void setPositionY(float y) {
		super.setPositionY(y);
		if (linked != null) {
			linked.setPositionY(y + (height - linked.getHeight()) / 2f);
		}
	}

	@Override
	public void draw(Batch batch) {
		super.draw(batch);
		if (linked != null) linked.draw(batch);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		if(linked != null) {
			linked.setX(x + (width - linked.getWidth()) / 2f);
		}
	}
}
