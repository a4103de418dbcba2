/*
 * Turns an IterableSource into a List or a separator-joined String, each in one pass over a single
 * iterator from the source.
 */
package unnamed;

import kotlin.collections.EmptyList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtils extends UtilityBase {
    public static List toList(IterableSource iterableSource) {
        Iterator iterator = iterableSource.iterator();
        boolean hasNext = iterator.hasNext();
        // An empty source gets the shared EmptyList instance, so no list is allocated.
        EmptyList emptyList = EmptyList.INSTANCE;
        if (!hasNext) {
            return emptyList;
        }
        Object first = iterator.next();
        // With exactly one element a singleton list is returned; the ArrayList below is built only
        // for two or more elements.
        if (!iterator.hasNext()) {
            return Singletons.singletonList(first);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(first);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }

    public static String join(IterableSource iterableSource, String separator) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int i = 0;
        for (Iterator iterator = iterableSource.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            i++;
            // The separator goes before every element except the first, so elements a, b, c with
            // ", " give "a, b, c", and an empty source gives "".
            if (i > 1) {
                sb.append(separator);
            }
            ElementAppender.appendValue(sb, obj, null);
        }
        sb.append("");
        return sb.toString();
    }
}
