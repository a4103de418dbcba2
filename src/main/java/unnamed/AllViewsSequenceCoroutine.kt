package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

// Yields the view and, for a view group, all of its descendants
internal suspend fun SequenceScope<View>.AllViewsSequenceCoroutine(view: View) {
    yield(view)
    if (view is ViewGroup) {
        // The root comes first; descendants covers every nested level, so no recursion is needed.
        yieldAll(view.descendants)
    }
}
