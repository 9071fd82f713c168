package display;

/**
 * Sizes derived from the screen: width and height in pixels, and the units every layout is
 * measured in. Until the Game's create fills them they hold the values of a 1920x1080 screen, so
 * classes read during start-up (config.Sizes) never see zero.
 */
public class Dimensions {

	private static final float DESIGN_WIDTH = 1920f;
	private static final float DESIGN_HEIGHT = 1080f;

	public static float width, screenWidth, WIDTH, designWidth, edgeX;
	public static float height, screenHeight, HEIGHT, designHeight;
	/** A tenth of the width. */
	public static float unitWidth, tileWidth, blockWidth, columnWidth, unitX, unitLength;
	/** A tenth of the height: the general layout unit. */
	public static float unitHeight, tileHeight, blockHeight, rowHeight, tall;
	public static float unit, unitSize, baseUnit, cell, tile, tileSize, gridSize, gap, margin,
			padding, baseY, reachUnit, stopUnit, tolerance;
	public static float knobSize, headSize, mediumSize;

	static {
		init(DESIGN_WIDTH, DESIGN_HEIGHT);
	}

	/**
	 * Fills every size from the screen size. The Game's create calls this once the graphics are
	 * up.
	 */
	public static void init(float screenW, float screenH) {
		width = screenWidth = WIDTH = designWidth = edgeX = screenW;
		height = screenHeight = HEIGHT = designHeight = screenH;
		unitWidth = tileWidth = blockWidth = columnWidth = unitX = unitLength = screenW / 10f;
		unitHeight = tileHeight = blockHeight = rowHeight = tall = screenH / 10f;
		unit = unitSize = baseUnit = cell = tile = tileSize = gridSize = gap = margin = padding = baseY
				= reachUnit = stopUnit = tolerance = unitHeight;
		knobSize = unit * 0.8f;
		headSize = unit * 0.5f;
		mediumSize = unit * 2f;
	}
}
