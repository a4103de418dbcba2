package unnamed

import com.teltano.povarenok.R
import kotlinx.coroutines.launch

private fun ToolbarController.bindDrawerUser() {
    launch {
        val user = preferences.getAuthUser()
        // After the suspending call the binding may still be uninitialized. Returning avoids the
        // access exception.
        if (!::drawerMenuBinding.isInitialized) return@launch
        val userName = drawerMenuBinding.userName
        // A RepositoryFailure shows its message, or the guest label if the message is blank, and
        // opens the profile. Anything else offers login.
        if(user is RepositoryFailure) {
            userName.text = user.message.ifBlank { activity.getString(R.string.user_guest) }
            drawerMenuBinding.userName.setOnClickListener {
                navigator.openProfile()
            }
        } else{
            userName.text = activity.getString(R.string.user_login)
            drawerMenuBinding.userName.setOnClickListener {
                navigator.openLogin()
            }
        }
    }
}
