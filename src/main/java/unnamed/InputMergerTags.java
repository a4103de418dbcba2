/*
 * Holds the log tag that LevelLogger builds from the name "InputMerger".
 */
package unnamed;

public abstract class InputMergerTags {
    public static final String TAG = LevelLogger.makeTag("InputMerger");
}
