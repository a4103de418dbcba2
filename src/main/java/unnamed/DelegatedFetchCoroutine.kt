package unnamed

// Runs the source's fetch
internal suspend fun DelegatedFetchSource.DelegatedFetchCoroutine() {
    // Any exception from fetch reaches the caller unchanged.
    fetch()
}
