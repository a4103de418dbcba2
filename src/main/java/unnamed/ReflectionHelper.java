/*
 * Picks a reflection factory once at class load and offers static helpers that wrap a Java class
 * in RawValue and TypeRef objects. It tries to instantiate a factory class by name, falling back
 * to a plain ReflectionFactoryBase when that class is absent, is not a ReflectionFactoryBase, or
 * cannot be instantiated.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ReflectionHelper {
    public static final ReflectionFactoryBase REFLECTION_FACTORY;
    
    static {
        ReflectionFactoryBase reflectionFactory = null;
        try {
            reflectionFactory = (ReflectionFactoryBase) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException
                 | InstantiationException | IllegalAccessException ignored) {
        }
        // Each caught exception leaves reflectionFactory null, which leads here.
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactoryBase();
        }
        REFLECTION_FACTORY = reflectionFactory;
    }

    public static RawValue getKClass(Class jClass) {
        // Every call creates a new RawValue; nothing is cached.
        return new RawValue(jClass);
    }

    public static void setUpperBounds(TypeParameterRef kTypeParameter, TypeRef kType) {
        List upperBounds = Collections.singletonList(kType);
        // Upper bounds may be set once; a second call throws IllegalStateException and keeps the
        // first list.
        if (kTypeParameter.upperBounds != null) {
            throw new IllegalStateException("Upper bounds of type parameter '" + kTypeParameter
                    + "' have already been initialized.");
        }
        kTypeParameter.upperBounds = upperBounds;
    }

    public static TypeRef createSimpleType(Class jClass) {
        List arguments = Collections.emptyList();
        // All three builders pass a trailing 0 and differ only in the argument list: empty, one
        // element, or the array converted by ArrayUtils.toList.
        return new TypeRef(getKClass(jClass), arguments, 0);
    }

    public static TypeRef createTypeWithArgument(Class jClass, TypeProjectionRef argument) {
        List arguments = Collections.singletonList(argument);
        return new TypeRef(getKClass(jClass), arguments, 0);
    }

    public static TypeRef createTypeWithArguments(
            Class jClass,
            TypeProjectionRef... arguments
    ) {
        List argumentList = ArrayUtils.toList(arguments);
        return new TypeRef(getKClass(jClass), argumentList, 0);
    }
}
