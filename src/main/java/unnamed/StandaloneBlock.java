package unnamed;

/** A rich-text block that shows on its own even among blank text (a smile). */
public interface StandaloneBlock extends ContentBlock {
}
