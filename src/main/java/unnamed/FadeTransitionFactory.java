/*
 * Chooses how an image appears in an ImageView target: a fade of durationMillis or no transition
 * at all. Two factories are equal exactly when their durations match.
 */
package unnamed;

public final class FadeTransitionFactory implements SessionFactory {
    public final int durationMillis;

    public FadeTransitionFactory(int durationMillis) {
        this.durationMillis = durationMillis;
        // The duration must be positive; zero or a negative value is rejected at construction.
        if (durationMillis <= 0) {
            CollectionFactory.throwIllegalArgument("durationMillis must be > 0.");
            throw null;
        }
    }

    @Override // unnamed.SessionFactory
    public final TransitionSession createSession(ImageViewAnimationTarget imageViewAnimationTarget, TransitionOptions transitionOptions) {
        // Only a DataRequest can fade. Any other options get NoTransition, and so does a
        // DataRequest served from the memory cache, so images already in memory appear at once.
        if (!(transitionOptions instanceof DataRequest)) {
            return new NoTransition(imageViewAnimationTarget, transitionOptions);
        }
        return ((DataRequest) transitionOptions).strategy == CacheStrategy.MEMORY_CACHE ? new NoTransition(imageViewAnimationTarget, transitionOptions) : new FadeTransition(imageViewAnimationTarget, transitionOptions, this.durationMillis);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof FadeTransitionFactory) && this.durationMillis == ((FadeTransitionFactory) obj).durationMillis);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Boolean.hashCode(false) is the fixed 1237, so 300 ms hashes to 300 × 31 + 1237 = 10537.
        // Equal durations therefore give equal hashes, which keeps equals and hashCode consistent.
        return Boolean.hashCode(false) + (this.durationMillis * 31);
    }
}
