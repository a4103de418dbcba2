package unnamed

import androidx.datastore.preferences.core.edit

// Writes the search state into the preferences; a missing id removes its key.
private fun hi1.saveState(state: IngredientSearchState) {
    // Ingredient lists are always written; only the four ids can be absent.
    e(StateKeys.INCLUDE, state.includeIngredients)
    e(StateKeys.EXCLUDE, state.excludeIngredients)
    // Removing the key keeps an id from an earlier save from surviving.
    state.kitchenId.let { if (it == null) d(StateKeys.KITCHEN) else e(StateKeys.KITCHEN, it) }
    state.level1Id.let { if (it == null) d(StateKeys.LEVEL1) else e(StateKeys.LEVEL1, it) }
    state.level2Id.let { if (it == null) d(StateKeys.LEVEL2) else e(StateKeys.LEVEL2, it) }
    state.level3Id.let { if (it == null) d(StateKeys.LEVEL3) else e(StateKeys.LEVEL3, it) }
}

// The Find button's save: the whole state in one edit of the search store.
internal suspend fun saveHeavyState(state: IngredientSearchState, viewModel: IngredientSearchViewModel) {
    viewModel.repository.dataStore.edit { it.saveState(state) }
}
