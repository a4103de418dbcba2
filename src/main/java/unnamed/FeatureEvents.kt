package unnamed

/** A premium feature the app offers (for the analytics of its use). */
enum class Feature(val value: String) {
    COMMENTS("comments"),
}

/** A use of a premium feature. */
enum class FeatureAction(val feature: Feature, val value: String) {
    COMMENTS_READ(Feature.COMMENTS, "read"),
}

/** A locked feature was shown to a user without premium (an opportunity to offer it). */
class FeatureShownEvent(private val feature: Feature) : TrackedEvent {
    override val name: String get() = "feature_shown"
    override val properties: Map<String, Any?> get() = mapOf("feature" to feature.value)
}

/** A premium user used a feature. */
class FeatureUsedEvent(private val action: FeatureAction) : TrackedEvent {
    override val name: String get() = "feature_used"
    override val properties: Map<String, Any?> get() = mapOf("feature" to action.feature.value, "action" to action.value)
}

/** Keys already handled, so that each is acted on once (OnceTracker.keys.add is false for a repeat). */
class OnceTracker(@Suppress("UNUSED_PARAMETER") kind: Int) {
    @JvmField val keys: MutableSet<String> = HashSet()
}
