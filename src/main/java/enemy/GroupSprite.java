/*
 * Keeps a list of PathSprite children tied to an enemy. Vertical position, horizontal flip and x
 * set on the group are passed to each child after the base class handles them, and every advance
 * snaps each child to the group's new position.
 */
package enemy;

import app.scene.PathSprite;
import java.util.ArrayList;
import java.util.List;

public abstract class GroupSprite extends BaseEnemy {

    /**
     * copyChildren and addChildren store copies made by the PathSprite copy constructor, so later
     * changes to the caller's sprites do not reach this list.
     */
    public List<PathSprite> children2 = new ArrayList<>();

    public GroupSprite(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public GroupSprite(GroupSprite sprite) {
        super(sprite);
        copyChildren(sprite.getChildren2());
    }

    @Override
    public void setPositionY(float positionY) {
        super.setPositionY(positionY);

        for (PathSprite child : children2) {
            child.setPositionY(positionY);
        }
    }

    @Override
    public void setFlipX(boolean flipX) {
        super.setFlipX(flipX);

        for (PathSprite child : children2) {
            child.setFlipX(flipX);
        }
    }

    @Override
    public void setX(float x) {
        super.setX(x);

        for (PathSprite child : children2) {
            child.setX(x);
        }
    }

    public List<PathSprite> getChildren2() {
        return children2;
    }

    public void copyChildren(List<PathSprite> children) {
        for (PathSprite child : children) {
            this.children2.add(new PathSprite(child));
        }
    }

    public void addChildren(PathSprite... children) {
        for (PathSprite child : children) {
            this.children2.add(new PathSprite(child));
        }
    }

    @Override
    public void advance() {
        // The base advance runs first, so positionX and positionY already hold the moved values
        // when the children are snapped to them.
        super.advance();

        for (PathSprite child : children2) {
            child.setPosition(positionX, positionY);
        }
    }
}
