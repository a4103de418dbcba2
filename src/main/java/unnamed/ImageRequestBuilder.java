package unnamed;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import coil.request.ImageRequest;
import coil.size.Scale;
import coil.size.SizeResolver;
import coil.target.Target;

/**
 * Coil's ImageRequest.Builder in the field-setting form the smile renderer uses: the data, the
 * memory cache key and the target; the resolved lifecycle, size and scale stay Coil's defaults
 * when null.
 */
public final class ImageRequestBuilder {
    public final Context context;
    public Object data;
    public CacheKey memoryCacheKey;
    public Target target;
    public Lifecycle resolvedLifecycle;
    public SizeResolver resolvedSizeResolver;
    public Scale resolvedScale;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public ImageRequest build() {
        ImageRequest.Builder builder = new ImageRequest.Builder(context).data(data).target(target);
        if (memoryCacheKey != null) builder.memoryCacheKey(memoryCacheKey.key);
        if (resolvedLifecycle != null) builder.lifecycle(resolvedLifecycle);
        if (resolvedSizeResolver != null) builder.size(resolvedSizeResolver);
        if (resolvedScale != null) builder.scale(resolvedScale);
        return builder.build();
    }
}
