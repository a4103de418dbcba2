package unnamed

suspend fun AdapterCollectorContinuation(fragment: LastViewedListFragment, adapter: LastViewedAdapter) {
    val state = (fragment.viewModelProvider.value as ViewModelHolder).uiState
    // Each UI state goes to a DecorCollector, which holds both the adapter and the fragment.
    state.delegate.collect(DecorCollector(2, adapter, fragment))
}
