/*
 * Converts the child nodes of a jsoup element into a RichText list of text, line-break, smile and
 * image blocks. _collectText walks the tree depth first and appends to one shared list: text is
 * whitespace-normalized and merged into a preceding text block, br adds a forced break,
 * block-level tags add breaks around their content, and img becomes a smile or an image.
 * extractText then strips breaks at the edges, trims spaces at the edges and around breaks, and
 * drops empty text blocks.
 */
package unnamed;

import kotlin.ranges.IntProgressionIterator;
import kotlin.text.Regex;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class HtmlTextExtractor {

    /**
     * Order matters: the first non-blank attribute in this list supplies the image source, so the
     * lazy-loading attributes win over src.
     */
    public final static List IMAGE_SOURCE_ATTRS = ArrayLists.asList(new String[]{"data-src", "data-original", "data-lazy-src", "src"});
    public final static Set BLOCK_TAGS = ArrayUtils.toSet(new String[]{"p", "div", "li", "blockquote", "section", "article", "pre", "h1", "h2", "h3", "h4", "h5", "h6"});

    /**
     * Without forceCreate, a break is skipped when the list already ends with one, so nested block
     * tags don't stack breaks. br passes true, so <br><br> yields two breaks.
     */
    public static void _addLineBreak(ArrayList blocks, boolean forceCreate) {
        EmptyBlock eb = EmptyBlock.INSTANCE;
        if (!forceCreate && Intrinsics.areEqual(ListUtils.last(blocks), eb)) {
            return;
        }
        blocks.add(eb);
    }

    /**
     * Line breaks and blank text don't count, so a block tag at the very start adds no leading
     * break.
     */
    public static boolean hasVisibleContent(ArrayList blocks) {
        if (!blocks.isEmpty()) {
            int size = blocks.size();
            for (int i = 0; i < size; i++) {
                ContentBlock block = (ContentBlock) blocks.get(i);
                if (block instanceof SmileBlock || block instanceof ImageBlock
                        || block instanceof TextValue && !TextUtils2.isBlank(((TextValue) block).value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For <p>a</p><p>b</p> the walk gives [a, break, b, break]. The second p adds no break before
     * itself because the list already ends with one, and the trailing break is then removed,
     * leaving [a, break, b].
     */
    public static RichText extractText(Element element, boolean imgAsText) {
        ArrayList blocks = new ArrayList<>();
        Iterable children = element.childNodes();
        for (Node node : (Iterable<Node>) children) {
            _collectText(node, blocks, imgAsText);
        }

        ArrayList copy = new ArrayList<>(blocks);
        EmptyBlock lineBreak = EmptyBlock.INSTANCE;

        // drop leading and trailing line breaks
        while (Intrinsics.areEqual(ListUtils.first(copy), lineBreak)) {
            copy.remove(0);
        }
        while (Intrinsics.areEqual(ListUtils.last(copy), lineBreak)) {
            copy.remove(copy.size() - 1);
        }

        // After the breaks are stripped, the first and last blocks can still be text with edge
        // spaces left over from whitespace collapsing. These are trimmed on their outer side only.
        if (ListUtils.first(copy) instanceof TextValue) {
            Object first = ListUtils.requireFirst(copy);
            String trimmed = TextUtils2.trimStart(((TextValue) first).value).toString();
            copy.set(0, new TextValue(trimmed));
        }
        if (ListUtils.last(copy) instanceof TextValue) {
            TextValue last = (TextValue) ListUtils.requireLast(copy);
            int lastIndex = copy.size() - 1;
            String trimmed = TextUtils2.trimEnd(last.value).toString();
            copy.set(lastIndex, new TextValue(trimmed));
        }

        Iterator indices = ArrayLists.getIndices(copy).iterator();
        while (true) {
            IntProgressionIterator it = (IntProgressionIterator) indices;
            if (!it.hasNext()) {
                break;
            }
            int index = it.nextInt();
            ContentBlock block = (ContentBlock) copy.get(index);
            if (block instanceof TextValue) {
                String text;
                // Spaces next to a line break are trimmed on that side only, so text between two
                // breaks is trimmed at both ends.
                if (Intrinsics.areEqual(ListUtils.getOrNull(index - 1, copy), lineBreak)) {
                    text = TextUtils2.trimStart(((TextValue) block).value).toString();
                } else {
                    text = ((TextValue) block).value;
                }
                if (Intrinsics.areEqual(ListUtils.getOrNull(index + 1, copy), lineBreak)) {
                    text = TextUtils2.trimEnd(text).toString();
                }
                // Merged text nodes can meet as "a " plus " b", giving "a  b"; this collapses the
                // run to "a b".
                String collapsed = new Regex(" {2,}").replace(text, " ");
                copy.set(index, new TextValue(collapsed));
            }
        }

        ArrayList result = new ArrayList<>();
        int size = copy.size();
        for (int i = 0; i < size; i++) {
            Object item = copy.get(i);
            ContentBlock block = (ContentBlock) item;
            // Blocks emptied by trimming, such as one that held a single space, are dropped here.
            if (block instanceof TextValue && ((TextValue) block).value.length() == 0) {
                continue;
            }
            result.add(item);
        }
        return new RichText(result);
    }

    public static void _collectText(Node node, ArrayList blocks, boolean imgAsText) {
        if (node instanceof TextNode) {
            String text = ((TextNode) node).getWholeText();
            // Non-breaking spaces become plain spaces first so that the whitespace regex collapses
            // them too; any run of tabs, newlines and spaces becomes one space.
            String replaced = text.replace('\u00a0', ' ');
            String normalized = new Regex("[\\t\\r\\n ]+").replace(replaced, " ");
            // Only an empty text node gives an empty string here, because any whitespace run
            // leaves one space.
            if (normalized.length() != 0) {
                ContentBlock last = (ContentBlock) ListUtils.last(blocks);
                // Adjacent text nodes, for example on both sides of an inline tag such as <b>,
                // merge into one text block.
                if (last instanceof TextValue) {
                    blocks.set(blocks.size() - 1, new TextValue(((TextValue) last).value + normalized));
                    return;
                }
                blocks.add(new TextValue(normalized));
                return;
            }
        } else if (node instanceof Element) {
            Element element = (Element) node;
            Tag tag = element.tag();
            if (tag.normalName().equals("br")) {
                _addLineBreak(blocks, true);
                return;
            }
            if (tag.normalName().equals("img")) {
                ArrayList sources = new ArrayList<>();
                for (Object attrName : IMAGE_SOURCE_ATTRS) {
                    String rawAttr = element.attr((String) attrName);
                    String trimmed = TextUtils2.trim(rawAttr).toString();
                    if (trimmed.length() > 0) {
                        sources.add(trimmed);
                    }
                }

                List smiles = SmileCatalog.smiles;
                String extractedSmile = null;
                int count = sources.size();
                // The first source that SmileCatalog recognises wins, and a smile takes precedence
                // over the image.
                for (int i = 0; i < count; i++) {
                    String code = SmileCatalog.extractSmileCode((String) sources.get(i));
                    if (code != null) {
                        extractedSmile = code;
                        break;
                    }
                }
                if (extractedSmile != null) {
                    blocks.add(new SmileBlock(extractedSmile));
                    return;
                }

                // Without imgAsText, an image that is not a smile adds nothing; with imgAsText but
                // no non-blank source, nothing is added either.
                if (imgAsText) {
                    String image = (String) ListUtils.first(sources);
                    if (image == null) {
                        return;
                    }
                    // This finds the attribute the first source came from, since the attributes
                    // before it were blank, and resolves it against the document base with absUrl.
                    // A blank absolute URL falls back to the raw trimmed value.
                    for (String attr : (Iterable<String>) IMAGE_SOURCE_ATTRS) {
                        if (Intrinsics.areEqual(TextUtils2.trim(element.attr(attr)).toString(), image)) {
                            String path = element.absUrl(attr);
                            String source = !TextUtils2.isBlank(path) ? path : image;
                            blocks.add(new ImageBlock(source));
                            return;
                        }
                    }
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                return;
            }

            String tagName = tag.normalName();
            // A block tag adds a non-forced break before and after its children, each only when
            // visible content already exists.
            boolean isBlockTag = BLOCK_TAGS.contains(tagName.toLowerCase(Locale.ROOT));
            if (isBlockTag && hasVisibleContent(blocks)) {
                _addLineBreak(blocks, false);
            }

            Iterable children = node.childNodes();
            for (Node child : (Iterable<Node>) children) {
                _collectText(child, blocks, imgAsText);
            }

            if (isBlockTag && hasVisibleContent(blocks)) {
                _addLineBreak(blocks, false);
            }
        }
    }
}
