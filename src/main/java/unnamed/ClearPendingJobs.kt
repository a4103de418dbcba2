/*
 * Cancels a pending request's job, removes its lifecycle observers and clears the field.
 */
package unnamed

internal fun ImageViewAttachListener.clearPendingJobs() {
    request?.let { delegate ->
        val lifecycle = delegate.lifecycle
        delegate.job.cancel()
        delegate.target?.let { lifecycle.removeObserver(it) }
        lifecycle.removeObserver(delegate)
    }
    request = null
}
