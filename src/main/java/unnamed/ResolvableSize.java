/*
 * Abstract CoroutineUtils subtype that adds no members of its own.
 */
package unnamed;

public abstract class ResolvableSize extends CoroutineUtils {}
