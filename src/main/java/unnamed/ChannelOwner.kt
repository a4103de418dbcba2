package unnamed

/**
 * The channel side of ApkInstallFlowFunction's second variant (a channel's drain of undelivered
 * elements when it closes, as decompiled): the channel it closes (d) and empties (l) until
 * nothing or the [ClosedMarker] is left. Nothing in the app builds one.
 */
class ChannelOwner(@JvmField val channel: hl)

interface hl {
    fun d(cause: Throwable?, cancel: Boolean): Boolean

    fun l(): Any?
}

object ClosedMarker
