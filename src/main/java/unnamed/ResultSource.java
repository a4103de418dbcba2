/*
 * Source whose fetchValue returns its result as an untyped Object.
 */
package unnamed;

public interface ResultSource extends BaseSource {
    Object fetchValue();
}
