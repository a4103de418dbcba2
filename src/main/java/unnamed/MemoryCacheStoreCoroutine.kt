/*
 * Runs a decode through the owning engine, then stores a bitmap result in the memory cache's
 * strong cache when the request allows memory-cache writes and a cache key is present. The outcome
 * is wrapped in a LoadSuccess. Before caching, it registers or releases the shared system
 * callbacks under their lock, depending on whether the loader reference still holds a loader.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable

class MemoryCacheStoreCoroutine(private val owner: DecodeEngine, private val request: ImageRequest, private val mappedData: Any, private val options: SharedResource, private val eventListener: EventListenerHolder, private val cacheKey: CacheKey?, private val chain: InterceptorChain) {
    suspend fun invoke(): Any? {
        val drawableResult = owner.execute(request, mappedData, options, eventListener)
        val callbacks = owner.systemCallbacks
        // Registers the memory callbacks once while the loader is alive, otherwise releases them.
        synchronized(callbacks) {
            val imageLoader = callbacks.imageLoaderRef.get() as ImageLoader?
            if (imageLoader != null) {
                // Application stays null until the first registration, so registration happens at
                // most once while it stays set.
                if (callbacks.application == null) {
                    val context = imageLoader.context
                    callbacks.application = context
                    context.registerComponentCallbacks(callbacks)
                }
            } else {
                callbacks.shutdown()
            }
        }
        val cacheService = owner.memoryCacheService
        var isCachePut = false
        if (request.memoryCachePolicy.writeEnabled) {
            val memoryCache = (cacheService.imageLoader as ImageLoader).memoryCacheLazy.value as ImageMemoryCache?
            if (memoryCache != null && cacheKey != null) {
                // Only bitmap drawables are cached; other drawables leave isCachePut false.
                val bitmap = (drawableResult.drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    // The entry metadata always records whether the image was sampled, and adds
                    // the disk cache key only when one exists.
                    val mutableMap = LinkedHashMap<String, Any>()
                    mutableMap["coil#is_sampled"] = drawableResult.isSampled
                    val diskCacheKey = drawableResult.diskCacheKey
                    if (diskCacheKey != null) {
                        mutableMap["coil#disk_cache_key"] = diskCacheKey
                    }
                    memoryCache.strongCache.set(CacheKey(cacheKey.key, CollectionUtils.toImmutableMap(cacheKey.extras)), bitmap, CollectionUtils.toImmutableMap(mutableMap))
                    isCachePut = true
                }
            }
        }
        // The memory cache key is reported only when the put happened; the last flag is true only
        // for an InterceptorChainImpl whose placeholder was cached.
        return LoadSuccess(drawableResult.drawable, request, drawableResult.dataSource, if (isCachePut) cacheKey else null, drawableResult.diskCacheKey, drawableResult.isSampled, chain is InterceptorChainImpl && chain.isPlaceholderCached)
    }
}
