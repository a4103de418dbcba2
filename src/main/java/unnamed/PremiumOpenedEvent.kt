package unnamed

/** The premium screen was opened; [source] is where from (extra_source). */
class PremiumOpenedEvent(private val source: ExtraSource) : TrackedEvent {
    override val name: String get() = "premium_screen_opened"
    override val properties: Map<String, Any?> get() = mapOf("source" to source.value)
}
