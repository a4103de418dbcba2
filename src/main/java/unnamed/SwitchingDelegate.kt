/*
 * Implements eight callback interfaces in one class. Each method casts target to the type its job
 * needs, and type picks a branch only in construct and onApplyInsets. A caller must pair the
 * interface it uses with a matching target and type, because a mismatched target fails at the
 * cast. The jobs cover payment results, list refresh, tooltips, database helpers, drawer actions,
 * node text gathering, reflective instance creation and window insets.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.teltano.povarenok.feature.premium.PremiumActivity
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class SwitchingDelegate(
    val type: Int,
    val target: Any?
) : RefreshListener, IconChangeListener, NodeHandler, InsetsApplier, ResultCallback, ViewAction, InstanceFactory, OpenHelperFactory {
    override fun onResult(value: Any?) {
        val activity = target as PremiumActivity
        val result = value as ActivityResultInfo

        val i = PremiumActivity.INITIAL_STATE
        // For result code -1, the pending external payment is cleared, the saved poll key is
        // removed and polling restarts. Any other code leaves the model untouched.
        if (result.resultCode == -1) {
            val model = activity.viewModel
            model.setExternalPaymentPending(false)
            (model.settings.values as SavedState).remove("payment_poll_key")
            model.restartPolling(true, false)
        }
    }

    override fun onRefresh() {
        val adapter = (target as HomeFragment).adapter
        // The fragment must have set its adapter before a refresh arrives.
        if (adapter == null) {
            throw UninitializedPropertyAccessException("adapter")
        }
        adapter.refresh()
    }

    override fun onChanged() {
        val button = (target as IconHolder).iconButton
        // Copies the icon button's current content description into its tooltip each time the
        // listener fires.
        CloseableUtils.setTooltip(button, button.contentDescription)
    }

    override fun create(config: OpenHelperConfig): OpenHelper? {
        val context = target as Context
        val name = config.name as String?
        val callback = config.callback as OpenHelperCallback

        // A null or empty name goes to throwIllegalArgument instead. For example, the name "" has
        // length 0 and takes that branch.
        return if (name != null && name.length != 0) {
            DatabaseOpenHelper(context, name, callback, true, true)
        } else {
            CollectionFactory.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.")
            null
        }
    }

    override fun perform(view: View): Boolean {
        val drawer = target as DrawerLayout

        // Returns true only when both drawer checks pass and the call on the view has been made.
        // Otherwise it returns false without touching the drawer.
        return if (DrawerLayout.m(view) && drawer.i(view) != 2) {
            drawer.c(view, true)
            true
        } else {
            false
        }
    }

    override fun visit(node: Node, index: Int) {
        val builder = target as StringBuilder
        // Only data, comment and CDATA nodes add text, and other node types add nothing. For
        // example, a data node "a" followed by a comment "b" leaves "ab" in the builder.
        when (node) {
            is DataContentNode -> {
                builder.append(node.text())
            }

            is CommentContentNode -> {
                builder.append(node.text())
            }

            is CdataContentNode -> {
                builder.append(node.text())
            }
        }
    }

    override fun construct(): Any? {
        // Type 0 expects a stored no-arg constructor, while any other type expects a Class handed
        // to InstanceAllocator.
        return when (type) {

            0 -> {
                val constructor = target as Constructor<*>
                var instance: Any? = null

                try {
                    instance = constructor.newInstance()
                } catch (invocationTargetException: InvocationTargetException) {
                    val format =
                        "Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args"
                    ErrorRaiser.raise(format, invocationTargetException.cause)
                } catch (illegalAccessException: IllegalAccessException) {
                    val singletons = ReflectionSupport.shared
                    val format =
                        "Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers."
                    ErrorRaiser.raise(format, illegalAccessException)
                } catch (instantiationException: InstantiationException) {
                    val format = "Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args"
                    throw RuntimeException(format, instantiationException)
                }

                // This is still null only if ErrorRaiser.raise returns instead of throwing.
                instance
            }

            else -> {
                val c = target as Class<*>

                try {
                    InstanceAllocator.instance.newInstance(c)
                } catch (exception: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + c + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        exception
                    )
                }
            }

        }
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState? {
        when (type) {

            5 -> {
                val spec = target as MarginSpec
                // The bottom margin becomes the spec's base margin plus this inset. For example,
                // base 16 and inset 48 give 64.
                val bottomInset = insets.impl.getInsets(527).bottom
                val layoutParams = view.layoutParams
                if (layoutParams != null) {

                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = spec.baseMargin + bottomInset
                    // Assigning the params back makes the view request a layout with the new
                    // margin.
                    view.layoutParams = params
                } else {
                    ErrorRaiser.raiseNullPointer("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    return null
                }

                // The same insets object is passed on as received.
                return insets
            }

            6 -> {
                val controller = target as ToolbarController

                // The controller adjusts the margin, and the insets pass through unchanged.
                ToolbarController.adjustTopMargin(controller, view)

                return insets
            }

            else -> {
                val dispatcher = target as InsetsDispatcher
                val listeners = dispatcher.listeners

                val impl = insets.impl
                // Both values merge the 519 and 64 insets, one as currently shown and one ignoring
                // visibility.
                val systemInsets = InsetValues.combine(impl.getInsets(519), impl.getInsets(64))
                val ignoringInsets = InsetValues.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64))

                // Listeners are notified only when either merged value differs from the stored
                // pair. Because the new pair is stored first, a second identical dispatch skips
                // the loop.
                if (systemInsets != dispatcher.insets || ignoringInsets != dispatcher.ignoringInsets) {
                    dispatcher.insets = systemInsets
                    dispatcher.ignoringInsets = ignoringInsets
                    // Listeners run from last to first, and each receives both values before
                    // update() runs.
                    var i = listeners.size - 1

                    while (i >= 0) {
                        val entry = listeners[i] as InsetsListenerEntry
                        entry.insets = systemInsets
                        entry.ignoringInsets = ignoringInsets
                        entry.update()
                        --i
                    }
                }

                return insets
            }

        }

    }
}
