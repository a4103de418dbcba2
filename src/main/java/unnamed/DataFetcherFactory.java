/*
 * Returns a fetcher for a load request based on the kind fixed at construction. The data argument
 * is cast to the type that kind expects, so passing another type throws ClassCastException. The
 * Uri kinds return null when the Uri fails their check, while kinds 1, 2, 4 and 5 always build a
 * fetcher.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;

public final class DataFetcherFactory implements FetcherFactory {
    // selects which kind of source this factory handles
    public final int kind;

    public DataFetcherFactory(int kind) {
        this.kind = kind;
    }
    @Override
    public final DataFetcher create(Object data, SharedResource sharedResource) {
        // Kinds 1, 2 and 4 all use InMemoryFetcher and are told apart by its last argument; kind 5
        // ignores sharedResource.
        switch (kind) {
            case 0: {
                Uri uri = (Uri) data;
                return UriChecks.isAssetUri(uri)
                        ? new UriFetcher(uri, sharedResource, 0) : null;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) data;
                return new InMemoryFetcher(bitmap, sharedResource, 0);
            }
            case 2: {
                ByteBuffer byteBuffer = (ByteBuffer) data;
                return new InMemoryFetcher(byteBuffer, sharedResource, 1);
            }
            case 3: {
                Uri uri = (Uri) data;
                return EqualityUtil.areEqual(uri.getScheme(), "content")
                        ? new UriFetcher(uri, sharedResource, 1) : null;
            }
            case 4: {
                Drawable drawable = (Drawable) data;
                return new InMemoryFetcher(drawable, sharedResource, 2);
            }
            case 5: {
                File file = (File) data;
                return new FileFetcher(file);
            }
            // Every kind outside 0 to 5, negatives included, lands here and expects a Uri.
            default:
                Uri uri = (Uri) data;
                return EqualityUtil.areEqual(uri.getScheme(), "android.resource")
                        ? new UriFetcher(uri, sharedResource, 2) : null;
        }
    }
}
