package unnamed;

/** A site smiley in RichText, by its file name under /i/smiles/ (for example "n19.gif"). */
public final class SmileBlock implements StandaloneBlock {
    public final String code;

    public SmileBlock(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SmileBlock && code.equals(((SmileBlock) o).code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return "Smile(code=" + code + ")";
    }
}
