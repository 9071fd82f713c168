package config;

/**
 * The values are not contiguous: 5 to 9, 19 and 20 are absent. They are boxed Integers, so compare
 * them with equals rather than relying on identity.
 */
public class StageIds {

  public static final Integer CODE_0 = 0;
  public static final Integer CODE_1 = 1;
  public static final Integer CODE_2 = 2;
  public static final Integer CODE_3 = 3;
  public static final Integer CODE_4 = 4;
  public static final Integer CODE_10 = 10;
  public static final Integer CODE_11 = 11;
  public static final Integer CODE_12 = 12;
  public static final Integer CODE_13 = 13;
  public static final Integer CODE_14 = 14;
  public static final Integer CODE_15 = 15;
  public static final Integer CODE_16 = 16;
  public static final Integer CODE_17 = 17;
  public static final Integer CODE_18 = 18;
  public static final Integer CODE_21 = 21;
  public static final Integer CODE_22 = 22;
  public static final Integer CODE_23 = 23;
  public static final Integer CODE_24 = 24;
  public static final Integer CODE_25 = 25;
  public static final Integer CODE_26 = 26;
}
