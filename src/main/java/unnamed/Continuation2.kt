package unnamed

/** Decompiled-shape name for kotlin.coroutines.Continuation (Kotlin callers). */
typealias Continuation2 = kotlin.coroutines.Continuation<Any?>
