package unnamed

suspend fun DisplayPreferencesContinuation(fragment: HomeFragment) {
    val prefs = fragment.smileDisplayPreferences
    // Each settings value goes to AdapterItemsUpdateCoroutine, which is bound to this fragment.
    ElementUtils.collectCatching(prefs.mode, AdapterItemsUpdateCoroutine(fragment, null))
}
