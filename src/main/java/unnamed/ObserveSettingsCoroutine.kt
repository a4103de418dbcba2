/*
 * Renders each UI state collected from the initializer view model.
 */
package unnamed

private suspend fun CameraInitializerFragment.observeSettings() {
    initializerViewModel.uiState.collect { state -> render(state) }
}
