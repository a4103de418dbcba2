package unnamed

/** The screens already reported to analytics during one premium screen (each once). */
class ScreenViewLog {
    @JvmField val loggedScreens: MutableSet<String> = HashSet()
}

/** Which purchase options the premium screen shows. */
enum class PurchaseOptions(val value: String) { GOOGLE_PLAY("google_play"), BOT("bot"), GOOGLE_PLAY_AND_BOT("google_play_and_bot") }

/** The purchase options were shown. */
class PurchaseScreenEvent(private val options: PurchaseOptions) : TrackedEvent {
    override val name: String get() = "premium_purchase_screen"
    override val properties: Map<String, Any?> get() = mapOf("options" to options.value)
}

/** The screen is asked to open an external payment page. */
class PremiumEvent(@JvmField val url: String)
