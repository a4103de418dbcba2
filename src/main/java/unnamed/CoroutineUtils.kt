/*
 * Static launch, async and emptiness helpers for Java callers. The builders start work in the
 * scope passed in. A null context becomes EmptyCoroutineContext, so the coroutine runs on the
 * scope's own context alone.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Decompiled-shape name for kotlinx.coroutines builders (launch, async) in their default-argument
 * form: a null context or start takes the default.
 */
object CoroutineUtils {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /**
     * Always starts with CoroutineStart.DEFAULT, since there is no start argument.
     */
    @JvmStatic
    fun <T> async(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        mask: Int,
    ): Deferred<T> = scope.async(context ?: EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

    /**
     * null and "" give false, but "  " gives true, since blanks count as content.
     */
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
