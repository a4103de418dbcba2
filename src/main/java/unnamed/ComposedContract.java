/*
 * Abstract base that joins the Contract and ScopedContract interfaces and adds no members of its
 * own.
 */
package unnamed;

public abstract class ComposedContract implements Contract, ScopedContract {
}
