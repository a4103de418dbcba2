/*
 * An abstract subclass of BaseArrayState that adds no members of its own.
 */
package unnamed;

public abstract class AbstractCoroutineBase extends BaseArrayState {
}
