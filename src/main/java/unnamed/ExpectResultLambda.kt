/*
 * Sets the request's expect-success attribute to the flag unless it is already present.
 */
package unnamed

class ExpectResultLambda(private val expectSuccess: Boolean) {
    suspend operator fun invoke(request: RequestSetup) {
        request.attributes.computeIfAbsent(CallValidation.EXPECT_SUCCESS_KEY) { expectSuccess }
    }
}
