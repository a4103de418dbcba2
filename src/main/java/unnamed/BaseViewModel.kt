package unnamed

import androidx.lifecycle.ViewModel

/** Base of the app's plain view models ([DefaultViewModel]). */
abstract class BaseViewModel : ViewModel()
