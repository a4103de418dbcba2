/*
 * Holds a fixed list of smile entries, each with a text code, an image file name, a drawable and a
 * fourth text. It indexes the list by lower-cased code and by lower-cased file name, both maps in
 * list order. extractSmileCode turns a smile image URL into the lower-cased file name that
 * smilesByFileName is keyed by. The static parts run in source order: the smilesByFileName map is
 * created first, then the first static block builds the list and the code map, then the second
 * block fills the file-name map from that list.
 */
package unnamed;

import com.teltano.povarenok.R;

import kotlin.Result.Failure;
import kotlin.collections.MapsKt;

import java.net.URI;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public abstract class SmileCatalog {
    /**
     * The order here is the iteration order of both maps.
     */
    public static final List smiles;
    /**
     * Keys are lower-cased codes, so lookups must lower-case too: ":D" is stored as ":d".
     */
    public static final LinkedHashMap smilesByCode;
    /** The smiles by their picture's file name, the code the comment parser reads from an image. */
    public static final LinkedHashMap smilesByFileName = new LinkedHashMap();
    public static String extractSmileCode(final String s) {
        // Throws NullPointerException on null input.
        s.getClass();
        Object path;
        try {
            final String strip = TextUtils2.strip(s).toString();
            path = new URI(strip).getPath();
        }
        catch (Throwable t) {
            // Any parse failure, such as an invalid URI, becomes a Failure, and the method then
            // returns null.
            path = new Failure(t);
        }
        final boolean b = path instanceof Failure;
        // getPath is null for opaque URIs such as "mailto:x", which also yields null.
        final String s2 = (String)(b ? null : path);
        String result = null;
        if (s2 != null && TextReplacer.startsWith(s2, "/i/smiles/", true)) {
            // Drops the 10 characters of "/i/smiles/": "/i/smiles/N19.GIF" gives "n19.gif", a key
            // of smilesByFileName.
            final String substring = s2.substring(10).toLowerCase(Locale.ROOT);
            substring.getClass();
            // Nested paths such as "/i/smiles/a/b.gif" are rejected.
            if (!TextUtils2.isEmpty(substring) && !TextUtils2.containsChar(substring, '/')) {
                result = substring;
            }
        }
        return result;
    }

    static {
        smiles = ArrayLists.listOf(new SmileEntry[]{new SmileEntry(":)", "1.gif", R.drawable.pov_smile_1, "\uD83D\uDE42"), new SmileEntry(":(", "2.gif", R.drawable.pov_smile_2, "\uD83D\uDE41"), new SmileEntry(";)", "3.gif", R.drawable.pov_smile_3, "\uD83D\uDE09"), new SmileEntry(":D", "4.gif", R.drawable.pov_smile_4, "\uD83D\uDE03"), new SmileEntry(":thumbsup:", "10.gif", R.drawable.pov_smile_10, "\uD83D\uDC4D"), new SmileEntry(":joke:", "7.gif", R.drawable.pov_smile_7, "\uD83D\uDE04"), new SmileEntry(":blush:", "9.gif", R.drawable.pov_smile_9, "\uD83D\uDE0A"), new SmileEntry(":kiss:", "11.gif", R.drawable.pov_smile_11, "\uD83D\uDE18"), new SmileEntry(":cry:", "12.gif", R.drawable.pov_smile_12, "\uD83D\uDE22"), new SmileEntry(":knicksen:", "x19.gif", R.drawable.pov_smile_x19, "\uD83D\uDE47"), new SmileEntry(":8:", "6.gif", R.drawable.pov_smile_6, "\uD83E\uDD13"), new SmileEntry(":rofl:", "n19.gif", R.drawable.pov_smile_n19, "\uD83E\uDD23"), new SmileEntry(":secret:", "n14.gif", R.drawable.pov_smile_n14, "\uD83E\uDD2B"), new SmileEntry(":heart:", "14.gif", R.drawable.pov_smile_14, "\u2764\uFE0F"), new SmileEntry(":saint:", "x18.gif", R.drawable.pov_smile_x18, "\uD83D\uDE07"), new SmileEntry(":evil:", "x20.gif", R.drawable.pov_smile_x20, "\uD83D\uDE08"), new SmileEntry(":cryriver:", "x21.gif", R.drawable.pov_smile_x21, "\uD83D\uDE2D"), new SmileEntry(":beach:", "d1.gif", R.drawable.pov_smile_d1, "\uD83C\uDFD6\uFE0F"), new SmileEntry(":cake:", "x15.gif", R.drawable.pov_smile_x15, "\uD83E\uDDC1"), new SmileEntry(":drink:", "x25.gif", R.drawable.pov_smile_x25, "\uD83E\uDD42"), new SmileEntry(":shock:", "13.gif", R.drawable.pov_smile_13, "\uD83D\uDE32"), new SmileEntry(":sleep:", "d3.gif", R.drawable.pov_smile_d3, "\uD83D\uDE34"), new SmileEntry(":beee:", "8.gif", R.drawable.pov_smile_8, "\uD83D\uDE1B"), new SmileEntry(":dance:", "x22.gif", R.drawable.pov_smile_x22, "\uD83D\uDC83"), new SmileEntry(":black:", "d6.gif", R.drawable.pov_smile_d6, "\uD83D\uDE0E"), new SmileEntry(":dontknow:", "n11.gif", R.drawable.pov_smile_n11, "\uD83E\uDD37"), new SmileEntry(":bravo:", "n6.gif", R.drawable.pov_smile_n6, "\uD83D\uDC4F"), new SmileEntry(":sorry:", "n3.gif", R.drawable.pov_smile_n3, "\uD83D\uDE47\u200D\u2642\uFE0F"), new SmileEntry(":goodluck:", "n5.gif", R.drawable.pov_smile_n5, "\uD83C\uDF40"), new SmileEntry(":-p", "5.gif", R.drawable.pov_smile_5, "\uD83D\uDE1D"), new SmileEntry(":yahoo:", "n10.gif", R.drawable.pov_smile_n10, "\uD83D\uDE4C"), new SmileEntry(":sport:", "d5.gif", R.drawable.pov_smile_d5, "\uD83C\uDFCB\uFE0F"), new SmileEntry(":popcorn:", "d4.gif", R.drawable.pov_smile_d4, "\uD83C\uDF7F"), new SmileEntry(":no:", "d7.gif", R.drawable.pov_smile_d7, "\uD83D\uDE45"), new SmileEntry(":bye:", "n15.gif", R.drawable.pov_smile_n15, "\uD83D\uDC4B"), new SmileEntry(":running:", "d10.gif", R.drawable.pov_smile_d10, "\uD83C\uDFC3"), new SmileEntry(":help:", "n1.gif", R.drawable.pov_smile_n1, "\uD83C\uDD98"), new SmileEntry(":nails:", "d9.gif", R.drawable.pov_smile_d9, "\uD83D\uDC85"), new SmileEntry(":cloud:", "x10.gif", R.drawable.pov_smile_x10, "\u2601\uFE0F"), new SmileEntry(":flowers:", "n4.gif", R.drawable.pov_smile_n4, "\uD83D\uDC90"), new SmileEntry(":med:", "d2.gif", R.drawable.pov_smile_d2, "\uD83E\uDE7A"), new SmileEntry(":champ:", "n8.gif", R.drawable.pov_smile_n8, "\uD83C\uDFC6"), new SmileEntry(":wall:", "n2.gif", R.drawable.pov_smile_n2, "\uD83E\uDD26"), new SmileEntry(":supermama:", "n13.gif", R.drawable.pov_smile_n13, "\uD83E\uDD31")});
        // Capacity is derived from the list size and is never below 16.
        final int mapCapacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(smiles, 10));
        int n = mapCapacity;
        if (mapCapacity < 16) {
            n = 16;
        }
        final LinkedHashMap linkedHashMap = new LinkedHashMap<Object, Object>(n);
        final Iterator iterator = smiles.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final String lowerCase = ((SmileEntry) next).code.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            // A repeated code would keep its first position but take the later entry.
            linkedHashMap.put(lowerCase, next);
        }
        smilesByCode = linkedHashMap;
    }

    static {
        // This block must stay after the first static block, since smiles is still null before
        // that block runs.
        for (Object entry : smiles) {
            smilesByFileName.put(((SmileEntry) entry).fileName.toLowerCase(Locale.ROOT), entry);
        }
    }
}
