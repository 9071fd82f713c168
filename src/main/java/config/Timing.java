package config;

/**
 * The id a character's looping animations play under.
 */
public class Timing {
	public static final Integer frameTime = StageIds.CODE_0;
}
