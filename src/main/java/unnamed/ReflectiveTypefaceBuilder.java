/*
 * Builds a Typeface by reflectively calling Typeface.createFromFamiliesWithDefault with a
 * one-element family array.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceBuilder extends TypefaceReflection {

    @Override
    public final Typeface createTypeface(Object obj) {
        Object[] args = new Object[4];
        Integer defaultValue = -1;
        try {
            Object families = args[0] = Array.newInstance(familyClass, 1);
            args[1] = "sans-serif";
            args[2] = defaultValue;
            args[3] = defaultValue;
            // The array's component type is familyClass, so obj must be an instance of it or
            // Array.set throws IllegalArgumentException.
            Array.set(families, 0, obj);
            return (Typeface) createMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures, including exceptions thrown inside the target method, surface
            // unchecked as RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class obj) throws NoSuchMethodException {
        // The first parameter type is the array class of obj, matching the array that
        // createTypeface builds; setAccessible allows the call even when the method is not public.
        Method m1 = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(obj, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        m1.setAccessible(true);
        return m1;
    }
}
