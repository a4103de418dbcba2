/*
 * Tracks a walk through an emoji trie that starts at rootNode; reset returns to the root in state
 * 1 at offset 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiVariationSelectorReader {
    public final EmojiTrieNode rootNode;

    public EmojiTrieNode currentNode;

    public EmojiTrieNode previousNode;

    public int state = 1;

    public int offset;

    public int lastCodePoint;

    public EmojiVariationSelectorReader(EmojiTrieNode rootNode) {
        this.rootNode = rootNode;
        this.currentNode = rootNode;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = rootNode;
        this.offset = 0;
    }

    public final boolean isEmojiVariation() {
        MetadataTable table = this.currentNode.data.table();
        int fieldOffset = table.offset(6);
        // Field slot 6 of the node's metadata table counts as set when present and its byte is
        // non-zero; otherwise the node still counts when the last code point was U+FE0F, the emoji
        // presentation selector.
        boolean hasDataAtOffset = (fieldOffset != 0) && (((ByteBuffer) table.buffer).get(fieldOffset + table.position) != 0);
        return hasDataAtOffset || lastCodePoint == 0xFE0F;
    }
}
