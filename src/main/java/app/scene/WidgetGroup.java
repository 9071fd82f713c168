/*
 * Draws a textured widget with child widgets on top, moving every child to the group's position on
 * each draw. Copying the group copies each child with the TextureWidget copy constructor.
 * release() disposes the group's texture, then each child's, before emptying the list.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Texture;

public class WidgetGroup extends TextureWidget {
	protected boolean visible;
	private List<TextureWidget> children;

	public WidgetGroup(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height, texture);
		visible = true;
		children = new ArrayList();
	}

	public WidgetGroup(WidgetGroup widget) {
		super(widget);
		visible = true;
		children = new ArrayList();
		for (TextureWidget child : widget.getChildren())
			addChild(new TextureWidget(child));
	}

	private void syncChildren() {
		for (TextureWidget child : children)
			child.setPosition(positionX, positionY);
	}
	
	@Override
	public void release() {
		super.release();
		for(TextureWidget child:children)
			child.release();
		children.clear();
	}

	@Override
	public void draw(Batch batch) {
		syncChildren();
		super.draw(batch);
		for (TextureWidget child : children)
			child.draw(batch);
	}
	
	@Override
	public void setDrawOffset(float x,float y) {
		// A zero offset while already visible returns without changing anything. A zero offset
		// while hidden marks the group visible, and any other offset marks it hidden; in both
		// cases the offset is then applied to the group and all its children.
		if (x == 0f && y == 0f) {
			if (!visible)
				visible = true;
			else
				return;
		} else
			visible = false;
		super.setDrawOffset(x, y);
		for (TextureWidget child : children)
			child.setDrawOffset(x,y);
	}

	public void addChild(TextureWidget child) {
		children.add(child);
	}

	public List<TextureWidget> getChildren() {
		return children;
	}
}
