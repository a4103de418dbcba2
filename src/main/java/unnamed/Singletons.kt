/*
 * Static entry points for Java callers: three equal routes to an owner's lifecycle coroutine
 * scope, a one-element list, and Hilt's default view-model factories for activities and fragments.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** Decompiled-shape name for lifecycleScope, listOf and Hilt's default view-model factories. */
object Singletons {
    /**
     * lifecycleScope, getLifecycleScope and scopeOf all return the same owner.lifecycleScope, so
     * work launched through any of them is cancelled when the owner is destroyed.
     */
    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = listOf(element)

    /**
     * Both activity variants wrap Hilt's activity factory for the given delegate in a
     * ViewModelFactory; the fragment variant returns Hilt's factory unwrapped.
     */
    @JvmStatic
    fun wrapFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelFactory =
        ViewModelFactory(DefaultViewModelFactories.getActivityFactory(activity, delegate))

    @JvmStatic
    fun wrapViewModelFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelFactory =
        ViewModelFactory(DefaultViewModelFactories.getActivityFactory(activity, delegate))

    @JvmStatic
    fun createHiltFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
