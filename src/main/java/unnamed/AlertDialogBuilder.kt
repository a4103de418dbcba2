package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Material's alert-dialog builder with its parameters as fields, the shape the code writes
 * (AlertController.AlertParams): what is set in [params] is applied when the dialog is created.
 */
class AlertDialogBuilder(context: Context, themeResId: Int) : MaterialAlertDialogBuilder(context, themeResId) {
    @JvmField
    val params = AlertParams(getContext())

    override fun create(): AlertDialog {
        params.message?.let { setMessage(it) }
        params.view?.let { setView(it) }
        setCancelable(params.cancelable)
        params.onCancelListener?.let { setOnCancelListener(it) }
        return super.create()
    }
}

/** The dialog's parameters as the code sets them on [AlertDialogBuilder.params]. */
class AlertParams(@JvmField val context: Context) {
    @JvmField
    var message: CharSequence? = null

    @JvmField
    var view: View? = null

    @JvmField
    var cancelable: Boolean = true

    @JvmField
    var onCancelListener: DialogInterface.OnCancelListener? = null
}
