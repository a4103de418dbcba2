package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** Obfuscated name of lifecycleScope and Hilt's fragment view-model factory. */
object c83 {
    /** LifecycleOwner.lifecycleScope */
    @JvmStatic
    fun w(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** DefaultViewModelFactories.getFragmentFactory */
    @JvmStatic
    fun v(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
