/*
 * Starts an ACTION_VIEW intent for the stored URL on each tap, from the recipe screen that owns
 * the listener.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/** Opens a link (kind 1: the recipe's video) in an app that shows it. */
public final class OpenUrlClickListener implements View.OnClickListener {
    public final int kind;
    public final RecipeDetailActivity activity;
    public final String url;

    public OpenUrlClickListener(int kind, RecipeDetailActivity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        try {
            // Uri.parse does not validate the text. If no installed app handles the link,
            // ActivityNotFoundException is thrown.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // That case is only logged, so the tap does nothing visible.
            LogConfig.logVerbose(new Object[] {e});
        }
    }
}
