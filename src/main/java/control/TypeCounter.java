package control;

/**
 * A stage's counter for one type id (LabLevel's firstTypeCounter … fifthTypeCounter and
 * markerTypeCounter).
 */
public class TypeCounter
{
	private final int type;

	public TypeCounter(int type)
	{
		this.type = type;
	}
}
