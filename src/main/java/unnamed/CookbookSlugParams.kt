/*
 * Writes the encrypted value under the username key, then either sets the cookbook slug key or
 * removes it when the slug is null, so an earlier slug never lingers.
 */
package unnamed

class CookbookSlugParams(
    private val encrypted: String,
    private val cookbookSlug: String?
) {

    suspend operator fun invoke(builder: HeadersBuilder): Unit {
        builder.set(SessionRepository.USERNAME_KEY, encrypted)
        val cookbookSlug = cookbookSlug

        if (cookbookSlug == null) {
            val slugKey = SessionRepository.COOKBOOK_SLUG_KEY
            builder.remove(slugKey)
        } else {
            builder.set(SessionRepository.COOKBOOK_SLUG_KEY, cookbookSlug)
        }
    }
}
