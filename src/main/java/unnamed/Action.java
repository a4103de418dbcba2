package unnamed;

/** Decompiled-shape name for Kotlin's () -> R function type (kotlin.jvm.functions.Function0). */
public interface Action extends kotlin.jvm.functions.Function0 {
}
