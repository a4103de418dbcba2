/*
 * Returns an AnimatedImageDecoder only for sources whose header bytes match GIF, an extended WebP,
 * or, on API 30 and up, an ftyp brand; otherwise returns null. All instances are equal.
 */
package unnamed;

import android.os.Build;

public final class PlatformSupportFactory implements DecoderFactory {

    public PlatformSupportFactory() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlatformSupportFactory;
    }

    @Override
    public int hashCode() {
        return PlatformSupportFactory.class.hashCode();
    }

    @Override
    public Decoder create(SourceResult request, SharedResource options) {
        PeekSource source = request.source.bufferedSource();
        // request(17) makes sure byte 16 is buffered before its 0x02 bit is tested; the WebP
        // branch also needs RIFF at 0, WEBP at 8 and VP8X at 12.
        return (source.rangeEquals(0L, ImageHeaders.GIF_89A) || source.rangeEquals(0L, ImageHeaders.GIF_87A) || (source.rangeEquals(0L, ImageHeaders.RIFF)
                && source.rangeEquals(8L, ImageHeaders.WEBP) && source.rangeEquals(12L, ImageHeaders.VP8X) && source.request(17L) &&
                ((source.buffer().getByte(16L) & 2) > 0))
                || (Build.VERSION.SDK_INT >= 30 && source.rangeEquals(4L, ImageHeaders.FTYP) && (source.rangeEquals(8L,
                ImageHeaders.MSF1) || source.rangeEquals(8L, ImageHeaders.HEVC) || source.rangeEquals(8L, ImageHeaders.HEVX)))) ? new AnimatedImageDecoder(request.source,
                options) : null;
    }
}
