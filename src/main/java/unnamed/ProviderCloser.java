/*
 * Releases a resource at most once, guarded by an AtomicBoolean passed in, and returns the unit
 * singleton. The resource is fixed to CountryCodeProviders.DEFAULT, and its runtime type decides
 * how it is released. An AutoCloseable is closed; an ExecutorService other than the common pool is
 * shut down and awaited. A TypedArray is recycled, a MediaMetadataRetriever or MediaDrm is
 * released, and any other type goes to Failures.noWhenBranchMatched.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProviderCloser implements CloseAction {
    /**
     * The flag comes from the caller and may be shared, so once anything has set it to true,
     * closeOnce skips the release.
     */
    final AtomicBoolean providerClosed;
    final ManagedResource resource;

    public ProviderCloser(AtomicBoolean atomicBoolean) {
        this.providerClosed = atomicBoolean;
        this.resource = CountryCodeProviders.DEFAULT;
    }

    @Override
    public Object closeOnce() {
        boolean z3 = false;
        // compareAndSet lets exactly one caller, even across threads, move the flag from false to
        // true and perform the release.
        if (this.providerClosed.compareAndSet(false, true)) {
            ManagedResource resource2 = this.resource;
            if (!(resource2 instanceof AutoCloseable)) {
                if (resource2 instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) resource2;
                    // The common pool is skipped because shutdown has no effect on it.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean z = executorService.isTerminated();
                        if (!z) {
                            executorService.shutdown();
                            // Wait for termination; an interrupt forces shutdownNow once and is re-raised afterwards
                            while (!z) {
                                try {
                                    // The loop waits in one-day slices and exits only when
                                    // termination is confirmed.
                                    z = executorService.awaitTermination(1, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    if (!z3) {
                                        executorService.shutdownNow();
                                        z3 = true;
                                    }
                                }
                            }
                            // Restoring the interrupt inside the loop would make every later
                            // awaitTermination throw at once, so it waits until after termination.
                            if (z3) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (resource2 instanceof TypedArray) {
                    ((TypedArray) resource2).recycle();
                } else if (resource2 instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) resource2).release();
                } else if ((Object) resource2 instanceof MediaDrm) {
                    ((MediaDrm) (Object) resource2).release();
                } else {
                    Failures.noWhenBranchMatched();
                    return null;
                }
            } else {
                try {
                    ((AutoCloseable) resource2).close();
                } catch (RuntimeException e) {
                    // Unchecked exceptions from close pass through as they are; checked ones are
                    // wrapped in RuntimeException, since closeOnce declares none.
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // The unit singleton is returned both after a release and when the flag was already set.
        return UnitSingleton.INSTANCE;
    }
}
