package actor;

import com.badlogic.gdx.math.Vector2;

/**
 * Class to store grid data.
 */
public class GridPoint extends Vector2 {
	// Row number of true grid.
	public int row;
	// Column number of true grid.
	public int col;
	
	/**
	 * Column comes before row here; x and y are the position.
	 */
	public GridPoint(float x, float y, int col, int row) {
		super(x, y);
		this.col = col;
		this.row = row;
	}
	
}
