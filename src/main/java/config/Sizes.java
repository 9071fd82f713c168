/*
 * Sizes scaled from Dimensions.unit. ratio is baseSize divided by itself, so it starts at 1 for
 * any nonzero unit.
 */
package config;

import display.Dimensions;

public class Sizes {

    public static final float baseSize       = 2.5f * Dimensions.unit;
    public static final float wideSize       = 1.5f * Dimensions.unit;
    public static       float defaultSize    = baseSize;
    public static       float ratio          = baseSize / baseSize;
    public static       float smallGap       = 0.3f * baseSize;
    /**
     * Assigning defaultSize later does not update smallGap, largeGap or mediumSize, since each is
     * computed once from baseSize at class load.
     */
    public static       float largeGap       = (0.7f * baseSize);
    public static       float mediumSize     = 0.8f * baseSize;
}
