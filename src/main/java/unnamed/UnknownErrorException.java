/*
 * An ExceptionBase subclass with no members of its own.
 */
package unnamed;

public final class UnknownErrorException extends ExceptionBase {
}
