package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/** The home list's load state: the list's own (re)load and that of its source. */
class HomeUiState(@JvmField val loadState: LoadState, @JvmField val refreshState: LoadState) {
    val refresh: LoadState get() = loadState

    constructor(states: CombinedLoadStates) : this(states.refresh, states.source.refresh)
}
