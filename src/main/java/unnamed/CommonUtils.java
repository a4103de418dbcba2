/*
 * Groups small static helpers for view visibility states, okhttp response bodies, TLS version
 * names and recipe page addresses. The text-body helper settles a charset first, then encodes the
 * text and hands the bytes to the raw-body helper. Instances also act as coroutine context keys,
 * and their kind field picks the debug text that toString returns.
 */
package unnamed;

import androidx.fragment.app.SpecialEffectsController;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okhttp3.TlsVersion;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.nio.charset.Charset;

public final class CommonUtils implements CoroutineContext.Key {
    /**
     * Chooses the toString format: 2 and 9 give keyed descriptions, and any other value falls back
     * to the default.
     */
    public final int kind;

    public CommonUtils(int kind) {
        this.kind = kind;
    }

    public static SpecialEffectsController.Operation.State visibilityOf(View view) {
        // A view that is VISIBLE (0) but fully transparent counts as INVISIBLE; every other view
        // is mapped from its visibility flag alone.
        return view.getAlpha() == 0.0F && view.getVisibility() == 0 ? SpecialEffectsController.Operation.State.INVISIBLE : visibilityFromInt(view.getVisibility());
    }

    public static ResponseBody newBody(int length, MediaType contentType, byte[] content) {
        // Checks that the range from 0 to length fits inside content before copying that many
        // bytes into a buffer.
        Util.checkOffsetAndCount(content.length, 0L, length);
        return ResponseBody.create(new Buffer().write(content, 0, length), contentType, length);
    }

    /**
     * When the media type names no charset, "; charset=utf-8" is appended and reparsed, so
     * "text/plain" becomes "text/plain; charset=utf-8"; if reparsing fails, the body gets no media
     * type. UTF-8 is used whenever no charset was found, including a null media type.
     */
    public static ResponseBody newTextBody(String text, MediaType mediaType) {
        Charset charset = null;
        if (mediaType != null) {
            Charset parsedCharset = mediaType.charset(null);
            if (parsedCharset == null) {
                String string = mediaType + "; charset=utf-8";
                try {
                    mediaType = MediaType.get(string);
                } catch (IllegalArgumentException ignored) {
                    mediaType = null;
                }
            } else {
                charset = parsedCharset;
            }
        }

        charset = charset != null ? charset : Charsets.UTF_8;

        PageParserEntry pageParserEntry = new PageParserEntry(charset, mediaType);
        Charset cs = (Charset) pageParserEntry.first();
        MediaType finalMediaType = (MediaType) pageParserEntry.second();

        byte[] byteArray = text.getBytes(cs);

        return newBody(byteArray.length, finalMediaType, byteArray);
    }

    /**
     * Maps the Java SSL protocol names onto okhttp TLS versions; any other name, such as
     * "TLSv1.4", throws.
     */
    public static TlsVersion tlsVersionOf(String javaName) {
        switch (javaName) {
            case "SSLv3":
                return TlsVersion.SSL_3_0;
            case "TLSv1":
                return TlsVersion.TLS_1_0;
            case "TLSv1.1":
                return TlsVersion.TLS_1_1;
            case "TLSv1.2":
                return TlsVersion.TLS_1_2;
            case "TLSv1.3":
                return TlsVersion.TLS_1_3;
            default:
                throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
        }
    }

    /**
     * Handles only View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other value throws.
     */
    public static SpecialEffectsController.Operation.State visibilityFromInt(int visibility) {
        switch (visibility) {
            case 0:
                return SpecialEffectsController.Operation.State.VISIBLE;
            case 4:
                return SpecialEffectsController.Operation.State.INVISIBLE;
            case 8:
                return SpecialEffectsController.Operation.State.GONE;
            default:
                throw new IllegalArgumentException(StringUtil.concat("Unknown visibility ", visibility));
        }
    }

    /**
     * Passes the id, a fixed recipe page prefix and a trailing slash to StringUtil.surround.
     */
    public static String recipeUrl(int id) {
        return StringUtil.surround(id, "https://www.povarenok.ru/recipes/show/", "/");
    }

    @Override
    public String toString() {
        // Kinds 2 and 9 print the identity hash in hex, so hash 255 appears as "ff", followed by
        // the qualified name of Bundle or Application in angle brackets.
        switch (kind) {
            case 2:
                int hashCode2 = hashCode();
                EqualityUtil.checkRadix(16);
                String string2 = Integer.toString(hashCode2, 16);
                string2.getClass();

                return StringUtil.join("CreationExtras.Key@", string2, "<", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Bundle.class).getQualifiedName(), ">");
            case 9:
                int hashCode = hashCode();
                EqualityUtil.checkRadix(16);
                String string = Integer.toString(hashCode, 16);
                string.getClass();

                return StringUtil.join("CreationExtras.Key@", string, "<", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Application.class).getQualifiedName(), ">");
            default:
                return super.toString();
        }

    }
}
