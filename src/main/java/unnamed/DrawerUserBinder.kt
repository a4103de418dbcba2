package unnamed

import com.teltano.povarenok.R
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the site account in the drawer's user item: the signed-in user's name, or the login offer
 * for a guest; a tap opens the login screen (which resumes an existing session).
 */
class DrawerUserBinder(
    private val controller: ToolbarController,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(controller) {
        val user = viewModel.getAuthStatus()
        // After the suspending call the binding may still be unset. Returning avoids the access
        // exception.
        val drawerMenuBinding = menuBinding ?: return@with
        val userName = drawerMenuBinding.menuUser
        // A signed-in user shows the name, or the guest label if the name is blank. Anything
        // else offers login.
        // A session cookie counts as signed in, checked (LoginOk) or not yet (LoginUnconfirmed).
        val name = if (user is LoginUnconfirmed) user.username else (user as? LoginOk)?.username
        if (user is LoginOk || user is LoginUnconfirmed) {
            userName.text = name.orEmpty().ifBlank { activity.getString(R.string.user_guest) }
        } else {
            userName.text = activity.getString(R.string.user_login)
        }
        drawerMenuBinding.menuUser.setOnClickListener {
            router.invoke(OpenLogin)
        }
    }
}
