package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Joins several RichText pieces into one, with a line break between neighbouring pieces. */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static RichText merge(List pieces) {
        ArrayList<ContentBlock> blocks = new ArrayList<>();
        for (Object piece : pieces) {
            if (!blocks.isEmpty()) {
                blocks.add(EmptyBlock.INSTANCE);
            }
            blocks.addAll(((RichText) piece).fragments);
        }
        return new RichText(blocks);
    }
}
