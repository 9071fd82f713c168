/*
 * A ChildUnit that holds an ammo count and an on/off flag. It starts with depth 4 and visible3
 * false.
 */
package actor;

public class Drone extends ChildUnit {
    private boolean active2;
    private int ammo;

    public Drone(float px, float py, float w, float h) {
        super(px, py, w, h);
        init();
    }

    private void init() {
        depth = 4;
        visible3 = false;
    }

    public int getAmmo() {
        return ammo;
    }

    public void setActive2(boolean active) {
        active2 = active;
    }

    /**
     * This reports active2, the flag set by setActive2.
     */
    public boolean isActive() {
        return active2;
    }

    public void setAmmo(int count) {
        ammo = count;
    }
}
