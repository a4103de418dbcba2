package unnamed;

/** The line break between blocks of RichText. */
public final class EmptyBlock implements ContentBlock {
    public static final EmptyBlock INSTANCE = new EmptyBlock();

    private EmptyBlock() {
    }

    @Override
    public String toString() {
        return "LineBreak";
    }
}
