/*
 * Holds one shared log tag, built by LevelLogger from the name Data.
 */
package unnamed;

public abstract class DataConstants {
  public static final String DATA = LevelLogger.makeTag("Data");
}
