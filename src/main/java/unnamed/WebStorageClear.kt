/*
 * Deletes all data held by the WebView WebStorage singleton when invoked.
 */
package unnamed

import android.webkit.WebStorage

class WebStorageClear {
    suspend operator fun invoke(): Unit {
        WebStorage.getInstance().deleteAllData()
    }
}
