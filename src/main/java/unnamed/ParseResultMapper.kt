/*
 * Parses a successful page result only while ownerId is still current; otherwise it returns the
 * repository's stale-owner result without parsing.
 */
package unnamed

class ParseResultMapper(
    private val repository: CookbookRepository,
    private val ownerId: String,
    private val result: AuthResult,
    private val url: String,
    private val page: Int
) {
    suspend operator fun invoke(): AuthResult? {
        if (!repository.ownerTracker.isCurrent(ownerId)) return repository.staleOwnerResult()
        return when (result) {
            is SuccessResult -> try {
                // A value that is not a String throws here and is caught below like any parser
                // failure, giving an ErrorResult tagged AuthError.ParseError.
                val htmlContent = result.value as String
                val parsed = repository.parser.parse(page, htmlContent, url)
                SuccessResult(parsed)
            } catch (e: Throwable) {
                ErrorResult(
                    "Ошибка парсинга данных",
                    e,
                    AuthError.ParseError
                )
            }
            is ErrorResult -> result
        }
    }
}
