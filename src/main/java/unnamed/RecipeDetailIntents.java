/*
 * Builds the intent that opens RecipeDetailActivity for a URL, optionally scrolled to comments. It
 * also holds an integer kind that only toString reads. accepts always returns false, the flow
 * factory emits one START command, and the scroll callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

public class RecipeDetailIntents {
    public final int kind;

    public RecipeDetailIntents(int i) {
        this.kind = i;
    }

    public boolean accepts(CharSequence resultUrl) {
        return false;
    }

    /**
     * The URL and flag go under the "extra_url" and "extra_scroll_to_comments" extra keys.
     */
    public static Intent createIntent(Context context, String url, boolean scrollToComments) {
        Intent intent = new Intent(context, RecipeDetailActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_scroll_to_comments", scrollToComments);
        return intent;
    }

    public kotlinx.coroutines.flow.Flow create(kotlinx.coroutines.flow.StateFlow contentHolder) {
        return kotlinx.coroutines.flow.FlowKt.flowOf(kotlinx.coroutines.flow.SharingCommand.START);
    }

    /** The intent of MainNavigator's calls (the same as createIntent). */
    public static Intent create(Context context, String url, boolean scrollToComments) {
        return createIntent(context, url, scrollToComments);
    }

    @Override
    public String toString() {
        // Kinds 1 and 9 print "CreationExtras.Key@" with the hex hash and a class name. Kind 3
        // gives a fixed label, and any other kind gives Object's default text.
        switch (this.kind) {
            case 1: {
                int hashCode = hashCode();
                kotlin.text.CharsKt.checkRadix(16);
                String num = Integer.toString(hashCode, 16);
                return StringConcat.concat5("CreationExtras.Key@", num, "<", androidx.lifecycle.viewmodel.CreationExtras.Key.class.getName(), ">");
            }
            case 3:
                return "SharingStarted.Eagerly";
            case 9: {
                int hashCode = hashCode();
                kotlin.text.CharsKt.checkRadix(16);
                String num2 = Integer.toString(hashCode, 16);
                return StringConcat.concat5("CreationExtras.Key@", num2, "<", String.class.getName(), ">");
            }
            default:
                return super.toString();
        }
    }

    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }
}
