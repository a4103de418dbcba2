package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import coil.Coil

/**
 * The launcher splash's view model: while the splash shows, it builds the app's image loader
 * (Coil's shared loader, made by the Application), so the main screen's first images need not
 * wait for it.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {
    fun prepare() {
        Coil.imageLoader(getApplication())
    }
}
