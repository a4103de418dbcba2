package unnamed;

import kotlin.text.StringsKt;

/** Decompiled-shape name for kotlin.text's CharSequence.isBlank. */
public final class Tone {
    private Tone() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
