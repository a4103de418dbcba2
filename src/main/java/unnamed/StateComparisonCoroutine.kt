package unnamed

// True when the state is not newer than the state seen at start.
private fun isAtOrBeforeStart(state: StoreState, startState: StoreState): Boolean =
    state is GothamState && state.version <= (startState as GothamState).version
