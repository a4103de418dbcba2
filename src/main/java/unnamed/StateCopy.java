/*
 * StateBase subclass adding no members; its second constructor passes base to the super
 * constructor.
 */
package unnamed;

public final class StateCopy extends StateBase {
    public StateCopy() {}

    public StateCopy(StateBase base) {
        super(base);
    }
}
