/*
 * Distinct NullPointerException subtype adding no members, so handlers can catch it specifically.
 */
package unnamed;

public final class NullCheckException extends NullPointerException {}
