package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teltano.povarenok.feature.premium.PremiumActivity;

import java.util.List;

/**
 * Intents of the premium screen. source is the ExtraSource (by its order) the screen reports as
 * where it was opened from: the main screen opens it from the drawer (2) and from a link (4).
 */
public final class PremiumIntents {
    private PremiumIntents() {
    }

    public static Intent create(Context context, int source) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra("extra_payment_return", false);
        intent.putExtra("extra_source", ExtraSource.values()[source].key());
        return intent;
    }

    /** A link to the premium page: its first path segment is "premium". */
    public static boolean isPremiumUrl(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        return !segments.isEmpty() && segments.get(0).equalsIgnoreCase("premium");
    }
}
