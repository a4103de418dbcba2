/*
 * Declares one shared constant, defaultValue, a Logger3 created with the argument 7.
 */
package unnamed;

public interface ConstantsHolder {
    public static final Logger3 defaultValue = new Logger3(7);
}
