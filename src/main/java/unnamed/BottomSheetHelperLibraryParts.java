package unnamed;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Library startup code the decompiler merged into BottomSheetHelper: emoji2's
 * EmojiCompatInitializer (an androidx.startup Initializer that loads the emoji font on a
 * background thread). The app does not use it and the real emoji2 library would replace it;
 * kept out of the build (build-exclude.txt).
 */
final class BottomSheetHelperLibraryParts implements Initializer {
    @Override
    public void initialize(CoroutineUtils coroutineUtils) {
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque workQueue = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The pool has no core threads and at most one worker. The worker ends after 15 idle
        // seconds, so nothing stays alive after initialization.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, workQueue, namedThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new InitRunnable(this, coroutineUtils, threadPoolExecutor,2));
    }

}
