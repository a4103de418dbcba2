package unnamed

/** Decompiled-shape name for kotlinx.coroutines.flow.FlowCollector (Kotlin callers). */
typealias FlowSink = kotlinx.coroutines.flow.FlowCollector<Any?>
