/*
 * Publishes one static constant: a single-element int array, themeAttrs.
 */
package unnamed;

public abstract class AttrHolder {
  public static final int[] themeAttrs = new int[]{ 2130969045 };
}
