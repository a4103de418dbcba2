/*
 * Holds a Context and a fixed set of accepted MIME types, JPEG and PNG. It also builds the
 * ErrorResult2 for an unsupported or invalid image, tagged with AuthError.ParseError.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ImageValidator {

    public static final Set ALLOWED_MIME_TYPES = ArrayUtils.toSet(new String[]{"image/jpeg", "image/png"});

    public final Context context;

    public ImageValidator(Context context) {
        this.context = context;
    }

    public static ErrorResult2 unsupportedImageError() {
        return new ErrorResult2("Unsupported or invalid image", null, AuthError.ParseError, null, null, null, null);
    }
}
