/*
 * Runs text entering a TextView through the EmojiManager singleton's process call once emoji
 * support has loaded, and otherwise returns the source unchanged. In load state 0 or 3 it lazily
 * creates one FilterInitCallback for this view and filter and registers it with the manager. Other
 * states and the layout editor pass text through untouched.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter
    implements InputFilter {

    /**
     * Created on the first not-ready call and reused for every later registration.
     */
    public FilterInitCallback watcher; // lazy
    public final TextView view;

    public EmojiInputFilter(TextView view) {

        this.view = view;
    }

    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {

        if (view.isInEditMode()) return source;

        switch (EmojiManager.get().getLoadState()) {

            case 1 -> {

                // Loaded: process the new text unless it is the view's whole current text.
                if (
                    dend == 0 &&
                    dstart == 0 &&
                    dest.length() == 0 &&
                    source == view.getText()
                ) {

                    return source;
                }

                if (source == null) return source;

                // An InputFilter's non-null result replaces the range start..end, so only that
                // slice is processed; a slice covering the whole source is used as is.
                CharSequence processed =

                    (start != 0 || end != source.length())
                        ? source.subSequence( 
                              start,
                              end
                          )
                        : source;

                return EmojiManager.get().process(
                    processed,
                    0,
                    processed.length()
                );
            }
            case 0, 3 -> {
                // Not ready: register for the init callback below.
            }
            default -> {
                return source;
            }
        }

        final EmojiManager mgr = EmojiManager.get();
        if (watcher == null) {

            watcher = new FilterInitCallback(
                view,
                this
            );
        }

        mgr.registerInitCallback(watcher);

        return source;
    }
}
