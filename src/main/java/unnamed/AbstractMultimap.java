/*
 * Holds one untyped delegate that each group of methods casts to its own type: a map from string
 * keys to lists of string values for the multimap methods, a pending fragment operation for
 * isShown, and an Unsafe instance for hasUnsafe. The delegate must match the type expected by the
 * methods called on it, or the cast throws ClassCastException. put and putAll go through
 * getOrCreateList, which stores an empty list the first time a key is seen. checkKey and
 * checkValue only null-check here and are non-final, so a subclass can tighten them. The abstract
 * members leave raw memory access and insets animation callbacks to subclasses.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sun.misc.Unsafe;

public abstract class AbstractMultimap implements ValuesMap {
    public Object delegate;

    public AbstractMultimap(PendingOperation pendingOperation) {
        // Rejects a null operation up front through getClass().
        pendingOperation.getClass();
        this.delegate = pendingOperation;
    }

    /**
     * Leaves the delegate null, so the map and operation methods fail with NullPointerException
     * until it is set, while hasUnsafe returns false.
     */
    public AbstractMultimap() {
    }

    @Override // unnamed.ValuesMap
    public Set entries() {
        Set<Map.Entry> entrySet = ((Map) this.delegate).entrySet();
        entrySet.getClass();
        // The read-only view is backed by the live map, so later puts show through it, and the
        // value lists inside stay mutable.
        Set unmodifiableSet = Collections.unmodifiableSet(entrySet);
        unmodifiableSet.getClass();
        return unmodifiableSet;
    }

    public void put(String str, String str2) {
        str.getClass();
        str2.getClass();
        // The value is checked before the list is fetched or created, so a rejected value never
        // adds a key.
        checkValue(str2);
        getOrCreateList(str).add(str2);
    }

    @Override // unnamed.ValuesMap
    public void putAll(String str, Iterable iterable) {
        str.getClass();
        iterable.getClass();
        List orCreateList = getOrCreateList(str);
        Iterator it = iterable.iterator();
        // All values are checked before any is added, so a rejected value adds none of the batch.
        while (it.hasNext()) {
            checkValue((String) it.next());
        }
        MutableCollections.addAll(orCreateList, iterable);
    }

    public List getOrCreateList(String str) {
        Map map = (Map) this.delegate;
        List list = (List) map.get(str);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        // Only newly created keys pass through checkKey; keys that already have a list are not
        // checked again.
        checkKey(str);
        map.put(str, arrayList);
        return arrayList;
    }

    public String getFirst(String str) {
        List list = getList(str);
        if (list != null) {
            // Returns null both for an absent key and for a key whose list is empty.
            return (String) ListUtils.firstOrNull(list);
        }
        return null;
    }

    public List getList(String str) {
        str.getClass();
        return (List) ((Map) this.delegate).get(str);
    }

    public boolean isShown() {
        PendingOperation operation = (PendingOperation) this.delegate;
        View view = operation.fragment.view;
        Visibility of;
        if (view != null) {
            Visibility.Companion.getClass();
            // With no view, the current visibility stays null.
            of = VisibilityResolver.fromView(view);
        } else {
            of = null;
        }
        Visibility visibility = Visibility.VISIBLE;
        Visibility visibility2 = operation.finalState;
        // True when the current visibility equals the final state, or when neither is VISIBLE. For
        // example, current GONE and final INVISIBLE gives true, current VISIBLE and final GONE
        // gives false, and a missing view gives true unless the final state is VISIBLE.
        return of == visibility2 || (of != visibility && visibility2 != visibility);
    }

    public boolean hasUnsafe() {
        Unsafe unsafe = (Unsafe) this.delegate;
        if (unsafe == null) {
            return false;
        }
        // Returns true only if every listed method is found by reflection; the first missing one
        // throws and ends the lookup.
        try {
            Class<?> cls = unsafe.getClass();
            cls.getMethod("objectFieldOffset", Field.class);
            cls.getMethod("arrayBaseOffset", Class.class);
            cls.getMethod("arrayIndexScale", Class.class);
            Class cls2 = Long.TYPE;
            cls.getMethod("getInt", Object.class, cls2);
            cls.getMethod("putInt", Object.class, cls2, Integer.TYPE);
            cls.getMethod("getLong", Object.class, cls2);
            cls.getMethod("putLong", Object.class, cls2, cls2);
            cls.getMethod("getObject", Object.class, cls2);
            cls.getMethod("putObject", Object.class, cls2, Object.class);
            return true;
        } catch (Throwable th) {
            // Any failure is passed to ErrorHandling.handle and reported as false instead of being
            // rethrown.
            ErrorHandling.handle(th);
            return false;
        }
    }

    public void checkKey(String str) {
        str.getClass();
    }

    public void checkValue(String str) {
        str.getClass();
    }

    public abstract boolean getBoolean(long j, Object obj);

    public abstract double getDouble(long j, Object obj);

    public abstract float getFloat(long j, Object obj);

    public abstract boolean isBigEndian();

    public abstract void onEnd(InsetsAnimationCompat insetsAnimationCompat);

    public abstract void onPrepare(InsetsAnimationCompat insetsAnimationCompat);

    public abstract InsetsState onProgress(InsetsState insetsState, List list);

    public abstract InsetsBounds onStart(InsetsAnimationCompat insetsAnimationCompat, InsetsBounds insetsBounds);

    public abstract void putBoolean(Object obj, long j, boolean z);

    public abstract void putByte(Object obj, long j, byte b);

    public abstract void putDouble(Object obj, long j, double d);

    public abstract void putFloat(Object obj, long j, float f);
}
