/*
 * Turns an auth result into a parsed cookbook result: a success string is parsed through the
 * repository cache, an existing error passes through unchanged, and the outcome is logged
 * verbosely before it is returned.
 */
package unnamed

suspend fun ParseResultContinuation(
    result: AuthResult,
    repository: CookbookRepository,
    url: String?,
) = try {
        val input = if (result is SuccessResult) {
            try {
                val cookbook = result.value as String
                val entries = repository.cache.parse(cookbook, url)
                SuccessResult(entries)
            } catch (t: Throwable) {
                // A parse failure becomes a typed parse error here instead of reaching the outer
                // catch.
                ErrorResult2(
                    message = "Ошибка парсинга данных",
                    throwable = t,
                    type = ErrorType.ParseError
                )
            }
        } else if (result is ErrorResult2) {
            result
        } else {
            // Any other result kind throws and lands in the outer catch, which returns a generic
            // parse error.
            throw NoWhenBranchMatchedException()
        }
        LogConfig.logger.logVerbose(
            message = when (input) {
                is SuccessResult -> {
                    val size = (input.value as List<*>).size
                    "SUCCESS (${size} items)"
                }
                is ErrorResult2 -> "ERROR: ${input.message}"
                else -> throw NoWhenBranchMatchedException()
            }
        )
        input
    } catch (e: Exception) {
        LogConfig.logger.logInfo()
        ErrorResult2("Ошибка парсинга: ${e.message}")
    }
