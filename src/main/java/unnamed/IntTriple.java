/*
 * Mutable holder of three public int fields, each zero until assigned.
 */
package unnamed;

public final class IntTriple {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
