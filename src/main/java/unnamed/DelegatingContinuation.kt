/*
 * Suspends on the requester's request and returns its result unchanged.
 */
package unnamed

class DelegatingContinuation(
    private val requester: CheckoutRequester
) {

    suspend fun invoke(): Any? {
        return requester.request()
    }
}
