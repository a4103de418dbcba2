package unnamed

/** A navigation request from the drawer or the sections sheet, handled by MainNavigator.handleAction. */
sealed class NavAction(@JvmField val url: String? = null)

object OpenSettings : NavAction()

object OpenAbout : NavAction()

/** Feedback: the bot, the one address for reaching the service (the premium screen's support). */
object OpenFeedback : NavAction("https://t.me/example_bot")

/** The premium screen, opened from the drawer. */
object PremiumFeatureGate : NavAction()

object OpenLogin : NavAction()

/** The ingredient search screen. */
object OpenSearch : NavAction()

/** The last viewed recipes list in the home container. */
object OpenHome : NavAction()

/** A recipe list section. */
class OpenUrl(url: String) : NavAction(url)
