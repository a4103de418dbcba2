/*
 * Stores an owner id and its encoded rubrics in preferences, skipping the writes when both already
 * equal the stored values.
 */
package unnamed

internal suspend fun saveOwnerRubrics(
    preferences: HeadersBuilder,
    ownerId: String,
    encodedRubrics: String
) {
    val ownerKey = CookbookRubricsStore.OWNER_ID_KEY

    val rubricsKey = CookbookRubricsStore.RUBRICS_KEY

    val sameOwner = preferences.get(ownerKey) == ownerId

    // If only one of the two values differs, both keys are rewritten.
    if (sameOwner && preferences.get(rubricsKey) == encodedRubrics)
        return

    preferences.set(ownerKey, ownerId)
    preferences.set(rubricsKey, encodedRubrics)
}
