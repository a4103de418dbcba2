package unnamed

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The manager's session statuses ([AuthSessionManager.events]) held as a state, from none on. */
class MainActivityState2(manager: AuthSessionManager) :
    StateFlow<AuthStatus> by manager.events.stateIn(manager.scope, SharingStarted.Eagerly, ResultNone)
