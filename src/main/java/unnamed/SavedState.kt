package unnamed

/** Decompiled-shape name for androidx.lifecycle.SavedStateHandle (Kotlin callers). */
typealias SavedState = androidx.lifecycle.SavedStateHandle
