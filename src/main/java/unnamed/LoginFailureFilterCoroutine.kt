package unnamed

// Keeps only the recent login failures in the stored list
internal fun LoginFailureFilterCoroutine(
    queue: LoginFailureQueue,
    editor: EditorScope,
    now: Long
) {
    // Rewrites the stored list, keeping only entries isRecentFailure accepts for now.
    editor.set(LoginFailureQueue.eventsKey,
        queue.gson.toJson(
            queue.parseFailures(editor.get(LoginFailureQueue.eventsKey) as String?)
                .filter { queue.isRecentFailure(it, now) }
        ))
}
