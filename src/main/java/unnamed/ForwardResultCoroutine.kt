/*
 * Passes a task event from the home fragment straight to its handleEvent.
 */
package unnamed

private suspend fun HomeFragment.forwardResultCoroutine(event: BaseViewModel.TaskEvent<*>) {
    handleEvent(event)
}
