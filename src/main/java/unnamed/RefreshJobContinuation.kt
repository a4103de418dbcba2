/*
 * Wraps a flow so refresh() runs before each collection starts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal fun <T> CacheVersionSource.refreshOnStart(flow: Flow<T>): Flow<T> =
    flow.onStart {
        refresh()
    }
