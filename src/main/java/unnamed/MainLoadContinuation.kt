package unnamed

import com.teltano.povarenok.feature.main.MainActivity

class MainLoadContinuation(
    private val activity: MainActivity
) {
    suspend fun load() {
        // Runs the main screen block bound to this activity.
        runInActivity(activity, MainScreenBlock(activity))
    }
}
