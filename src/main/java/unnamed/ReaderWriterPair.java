/*
 * Holds a PremiumRequest reader and a PairedWriter together as one immutable pair.
 */
package unnamed;

public final class ReaderWriterPair {

    public final PremiumRequest reader;

    public final PairedWriter writer;

    public ReaderWriterPair(PremiumRequest reader, PairedWriter writer) {
        this.reader = reader;
        this.writer = writer;
    }

}
