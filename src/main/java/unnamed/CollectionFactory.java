/*
 * Bundles three unrelated jobs: static helpers that concatenate their arguments into a message and
 * throw, an ObjectConstructor that builds an empty collection chosen by the type code given at
 * construction, and a window-insets listener for a DrawerLayout. The type field is fixed in the
 * constructor and is the only state construct reads; the insets listener keeps nothing of its own
 * and writes onto the layout it is handed.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Factory for collections
 */
public final class CollectionFactory implements ObjectConstructor, WindowInsetsListener {
    public final int type;

    public static void throwUnsupported(){
        throw new NotImplementedError();
    }

    /**
     * msg must be non-null, because toString is called on it before the exception is built.
     */
    public static void throwIllegalState(Object msg){
        throw new IllegalStateException(msg.toString());
    }

    public static void throwIllegalStateWithMessage(Object obptr, Object name, String msg) {
        throw new IllegalStateException(msg + obptr + name);
    }


    public static void throwIllegalArgumentWithPrefix(Object name, String s) {
        throw new IllegalArgumentException(s + name);
    }

    public static void throwIllegalArgument(String s) {
        throw new IllegalArgumentException(s);
    }

    /**
     * c is appended as a character, not a number: ("bad ", 3, 65) yields "bad 3A".
     */
    public static void throwIllegalArgumentWithChar(String s, int fs, int c) {
        throw new IllegalArgumentException(s+fs+(char)c);
    }

    public static void throwIllegalArgumentWithLong(String str, long long1, Object eq) {
        throw new IllegalArgumentException(str + long1 + eq);
    }

    public static void throwIllegalArgumentWithArgs(String str, Object str1, Object str2, Object str3) {
        throw new IllegalArgumentException(str + str1 + str2 + str3);
    }

    public static void throwIllegalArgumentWithArgsAndChar(String str, Object str1, Object str2, Object str3, int c) {
        throw new IllegalArgumentException(str + str1 + str2 + str3 + (char)c);
    }

    /**
     * The key is appended to the caller's builder, so that builder is left changed even though
     * this method never returns.
     */
    public static void throwIllegalArgumentWithBuilder(StringBuilder ex, Object key) {
        ex.append(key);
        throw new IllegalArgumentException(ex.toString());
    }

    public static void throwIllegalArgumentObject(Object arg) {
        throw new IllegalArgumentException(arg.toString());
    }

    public static void throwIllegalStateWithValues(Object tss, Object nttss, String s) {
        throw new IllegalStateException(s + tss + nttss);
    }


    public static void throwIllegalArgumentWithMessage(Object key, String s) {
        throw new IllegalArgumentException(s + key);
    }

    public static void throwIllegalStateMessage(String key) {
        throw new IllegalStateException(key);
    }

    /**
     * Throws the checked EOFException without declaring it, by way of sneakyThrow;
     * throwFileNotFound does the same for FileNotFoundException.
     */
    public static void throwEofException(String msg, long l, Object interval) {
        throw sneakyThrow(new EOFException(msg+l+interval));
    }

    /**
     * Appends a closing double quote after typeInfo, so a msg ending in an opening quote shows the
     * value quoted.
     */
    public static void throwIllegalArgumentWithQuote(Object typeInfo, String msg) {
        throw new IllegalArgumentException(msg +typeInfo+'"');
    }

    public static void throwIllegalStateWithPrefix(Object definedName, String s) {
        throw new IllegalStateException((s+ definedName));
    }

    public static void throwFileNotFound(Object resId, String s) {
        throw sneakyThrow(new FileNotFoundException(s+ resId));
    }

    @Override
    public Object construct() {
        // Codes 12 through 19 each pick one collection, for example 18 gives OrderedTreeMap(true);
        // every other code, negatives included, falls to default and gets a TreeMap. Each call
        // returns a new empty instance.
        switch (type) {
            default:
                return new TreeMap<>();

            case 12:
                return new ArrayList<Object>();

            case 13:
                return new ConcurrentHashMap<Object, Object>();

            case 14:
                return new ConcurrentSkipListMap<Object, Object>();

            case 15:
                return new LinkedHashSet<Object>();

            case 16:
                return new TreeSet<Object>();

            case 17:
                return new ArrayDeque<Object>();

            case 18:
                return new OrderedTreeMap(true);

            case 19:
                return new LinkedHashMap<Object, Object>();
        }
    }

    public CollectionFactory(int i) {
        this.type = i;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        int[] attrs = DrawerLayout.H;
        DrawerLayout layout = (DrawerLayout) view;
        final InsetsImpl impl = insets.impl;

        // A positive top system-window inset decides both the stored flag and whether the layout
        // draws: a top of 24 gives true and keeps drawing on.
        boolean hasInsets = impl.systemWindowInsets().top > 0;
        layout.B = insets;
        layout.C = hasInsets;
        // Drawing is switched off only when there is no top inset and no background, so there is
        // nothing to paint.
        layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
        layout.requestLayout();

        // Returns the impl's consumed form of the insets instead of the insets that were passed
        // in.
        return impl.consumeSystemWindowInsets();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
