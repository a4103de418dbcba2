package unnamed

/** What the sections sheet hands back to the main screen: a section to open, or a navigation action. */
sealed class DialogResult {
    class OpenSection(@JvmField val url: String) : DialogResult()
    class Navigate(@JvmField val action: NavAction) : DialogResult()
}

/** The main screen's receiver of the sections sheet's results. */
fun interface MenuDialog {
    fun onResult(result: DialogResult)
}
