/*
 * Bundles the dispatcher policies and bitmap config that an image request is keyed on, with
 * value-based equals and hashCode over those fields. The no-argument constructor fills every field
 * from shared defaults, so two keys built this way compare equal and hash alike.
 */
package unnamed;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCacheKey {

    public final WorkDispatcher memoryCachePolicy;

    public final WorkDispatcher diskCachePolicy;

    public final WorkDispatcher networkCachePolicy;

    public final WorkDispatcher resizePolicy;

    public final Bitmap.Config bitmapConfig;

    /**
     * memoryCachePolicy takes the scheduler's dispatcher, while disk, network and resize all end
     * up holding DirectDispatcher.INSTANCE.
     */
    public ImageCacheKey() {
        DefaultWorkDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
        SchedulerDispatcher schedulerDispatcher = SchedulerDefaults.instance.dispatcher;
        DirectDispatcher directDispatcher = DirectDispatcher.INSTANCE;
        Bitmap.Config config = BitmapDefaults.config;
        this.memoryCachePolicy = schedulerDispatcher;
        this.diskCachePolicy = directDispatcher;
        // The chain depends on order: diskCachePolicy must be set before it is copied into
        // networkCachePolicy, which is then copied into resizePolicy.
        this.networkCachePolicy = this.diskCachePolicy;
        this.resizePolicy = this.networkCachePolicy;
        this.bitmapConfig = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageCacheKey)) {
            return false;
        }
        ImageCacheKey imageCacheKey = (ImageCacheKey) obj;
        // Equal only when all four policies match by areEqual and both keys use the same
        // Bitmap.Config.
        return Intrinsics.areEqual(this.memoryCachePolicy, imageCacheKey.memoryCachePolicy) && Intrinsics.areEqual(this.diskCachePolicy, imageCacheKey.diskCachePolicy) && Intrinsics.areEqual(this.networkCachePolicy, imageCacheKey.networkCachePolicy) && Intrinsics.areEqual(this.resizePolicy, imageCacheKey.resizePolicy) && SessionFactory.defaultInstance.equals(SessionFactory.defaultInstance) && this.bitmapConfig == imageCacheKey.bitmapConfig;
    }

    /**
     * Each step adds one component's hash and multiplies by 31, so reordering the steps changes
     * the result. Beyond the four policies and bitmapConfig, the terms come from constants: the
     * SessionConfig class, ScalingMode.AUTOMATIC, CacheMode.ENABLED and the fixed mixBoolean
     * arguments.
     */
    @Override
    public final int hashCode() {
        int hash = this.memoryCachePolicy.hashCode() * 31;
        hash = (this.diskCachePolicy.hashCode() + hash) * 31;
        hash = (this.networkCachePolicy.hashCode() + hash) * 31;
        hash = (this.resizePolicy.hashCode() + hash) * 31;
        hash = (SessionConfig.class.hashCode() + hash) * 31;
        hash = (ScalingMode.AUTOMATIC.hashCode() + hash) * 31;
        hash = StringUtil.mixBoolean(StringUtil.mixBoolean((this.bitmapConfig.hashCode() + hash) * 31, 31, true), 923521, false);
        CacheMode enabled = CacheMode.ENABLED;
        hash = (enabled.hashCode() + hash) * 31;
        hash = (enabled.hashCode() + hash) * 31;
        return enabled.hashCode() + hash;
    }
}
