package unnamed

import android.view.View

suspend fun AdapterCollectorContinuation(fragment: LastViewedListFragment, adapter: LastViewedAdapter) {
    val state = (fragment.viewModelProvider.value as LastViewedViewModel).uiState
    // Each UI state goes to the adapter, and the empty text shows when the list has none.
    state.collect { recipes ->
        if (recipes == null) return@collect
        adapter.submitList(recipes)
        val binding = fragment.binding ?: return@collect
        binding.firstView.visibility = if (recipes.isEmpty()) View.VISIBLE else View.GONE
    }
}
