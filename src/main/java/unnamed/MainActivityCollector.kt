package unnamed

import com.teltano.povarenok.feature.main.MainActivity

class MainActivityCollector(
    private val activity: MainActivity,
) : SuspendLambda(2) {
    /**
     * Typed Nothing, so it never returns normally and ends only by throwing or cancellation.
     */
    override suspend operator fun invoke(): Nothing {
        activity.authRepository.events.delegate.collect(
            action = MainActivityEvent(activity, 0),
        )
    }
}
