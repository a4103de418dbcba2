package unnamed

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (its clock too) until [check] gives a value; the app works on real threads too. */
fun <T> waitFor(check: () -> T?): T {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        check()?.let { return it }
        Thread.sleep(100)
    }
    throw AssertionError("nothing shown")
}

/** Runs the main looper (its clock too) until [check] holds. */
fun waitUntil(check: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (check()) return
        Thread.sleep(50)
    }
    throw AssertionError("not reached")
}
