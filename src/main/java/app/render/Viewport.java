package app.render;

/**
 * The shake of a level's camera. At rest the view stands on the scissor rectangle's corner. An
 * explosion throws it to the viewport rectangle's corner; every apply() then swings it back past
 * the rest position, each swing shorter, until it settles. The camera offset is how far the view
 * stands from rest; the rectangles' sizes do not move it.
 */
public class Viewport {

    /**
     * Each swing keeps this share of the last one.
     */
    private static final float DAMPING = 0.8f;

    /**
     * Swings shorter than this end the shake.
     */
    private static final float SETTLED = 0.5f;

    private static Viewport instance;

    private float restX, restY;

    private float offsetX, offsetY;

    public static Viewport getInstance() {
        if (instance == null) {
            instance = new Viewport();
        }
        return instance;
    }

    public void setScissor(float x, float y, float width, float height) {
        restX = x;
        restY = y;
    }

    public void setViewport(float x, float y, float width, float height) {
        offsetX = x - restX;
        offsetY = y - restY;
    }

    /**
     * One frame of the shake.
     */
    public void apply() {
        offsetX = -offsetX * DAMPING;
        offsetY = -offsetY * DAMPING;
        if (Math.abs(offsetX) < SETTLED && Math.abs(offsetY) < SETTLED) {
            offsetX = 0;
            offsetY = 0;
        }
    }

    public float getCameraX() {
        return offsetX;
    }

    public float getCameraY() {
        return offsetY;
    }
}
