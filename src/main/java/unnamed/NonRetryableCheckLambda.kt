/*
 * Predicate that is true for every result except a RetryableResult.
 */
package unnamed

class NonRetryableCheckLambda : suspend (ResultWrapper) -> Boolean {
    override suspend fun invoke(result: ResultWrapper): Boolean {
        return result !is RetryableResult
    }
}
