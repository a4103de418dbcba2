package unnamed

import com.teltano.povarenok.core.backend.BackendSession

/** Obtains a backend session (the stored one, or a new one from the backend). */
typealias WithValidSessionBlock = suspend () -> AuthResult<BackendSession>

typealias SessionRefreshBlock = WithValidSessionBlock

typealias CurrentTimeContinuation = WithValidSessionBlock
