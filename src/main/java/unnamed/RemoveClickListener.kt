package unnamed

import android.content.DialogInterface

/** The confirm button of the remove dialog: hands the bookmark id and spart of the recipe page to [listener]. */
class RemoveClickListener(
    private val listener: (Int, String) -> Unit,
    private val bookmarkId: Int,
    private val spart: String,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener(bookmarkId, spart)
    }
}
