/*
 * Both methods read the whole reader into one String through Kotlin's readText; readAll is the
 * same call under another name.
 */
package unnamed;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/** Decompiled-shape name for kotlin.io's Reader.readText. */
public final class ReaderUtils {
    private ReaderUtils() {
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static String readAll(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
