package unnamed

/**
 * What the first start after an install or update does about the colour scheme: nothing (a scheme
 * is stored), offer the choice (fresh install) or store CLASSIC (an update from a version that had
 * no scheme).
 */
enum class ReleaseNotesMode {
    NONE,
    OFFER_CHOICE,
    SET_CLASSIC,
}
