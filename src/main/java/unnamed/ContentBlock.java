package unnamed;

/** One piece of RichText: TextValue, SmileBlock, ImageBlock or EmptyBlock (a line break). */
public interface ContentBlock {
}
