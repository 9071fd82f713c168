/*
 * Contract for objects that own child sprites and advance them by a step count.
 */
package actor;

import java.util.List;

public interface ChildHolder {
	public void update(int steps);
	
	public List<ChildSprite> getChildren();
	
	public void addChild(ChildSprite child);
}
