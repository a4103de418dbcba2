/*
 * Holds the premium screen's views and gives ten of them a second field name, each assigned from
 * the same constructor argument as its first name. Only the twenty views passed to the constructor
 * exist. The second names are extra references, not extra views, so changing which argument feeds
 * a field in the constructor changes what both names point to.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of activity_premium. The renderer (PremiumFunctionAdapter) reads some of them under
 * other names; those names are the same views.
 */
public final class ActivityPremiumBinding implements ViewBindingBase {
    public final LinearLayout root;
    public final TextView accountText;
    public final MaterialButton checkPaymentButton;
    public final MaterialButton loginButton;
    public final MaterialButton openBotButton;
    public final MaterialCardView playBillingGroup;
    public final MaterialButton playBotButton;
    public final MaterialCardView playBotGroup;
    public final MaterialButton playPurchaseButton;
    public final TextInputEditText playSlugText;
    public final TextView premiumActiveBadge;
    public final ScrollView premiumScroll;
    public final ProgressBar progress;
    public final TextView purchaseOptionSeparator;
    public final MaterialButton retryButton;
    public final TextView statusText;
    public final MaterialButton supportButton;
    public final MaterialButton termsButton;
    public final MaterialToolbar toolbar;
    public final MaterialButton trialButton;

    // The renderer's names.
    public final MaterialCardView googlePlayGroup;
    /**
     * googlePlayGroup is playBillingGroup, googlePlayButton is playPurchaseButton, optionsDivider
     * is purchaseOptionSeparator, botGroup is playBotGroup, botPriceText is playSlugText and
     * botButton is playBotButton.
     */
    public final MaterialButton googlePlayButton;
    public final TextView optionsDivider;
    public final MaterialCardView botGroup;
    public final TextInputEditText botPriceText;
    public final MaterialButton botButton;
    /**
     * pendingGroup, refreshButton and loginRequiredText are MaterialButtons whatever their names
     * say: they are checkPaymentButton, retryButton and loginButton; activeText is
     * premiumActiveBadge.
     */
    public final MaterialButton pendingGroup;
    public final MaterialButton refreshButton;
    public final MaterialButton loginRequiredText;
    public final TextView activeText;

    /**
     * The first twenty fields take their parameters in declaration order; the ten second-name
     * fields take no parameters of their own.
     */
    public ActivityPremiumBinding(LinearLayout root, TextView accountText, MaterialButton checkPaymentButton,
            MaterialButton loginButton, MaterialButton openBotButton, MaterialCardView playBillingGroup,
            MaterialButton playBotButton, MaterialCardView playBotGroup, MaterialButton playPurchaseButton,
            TextInputEditText playSlugText, TextView premiumActiveBadge, ScrollView premiumScroll, ProgressBar progress,
            TextView purchaseOptionSeparator, MaterialButton retryButton, TextView statusText,
            MaterialButton supportButton, MaterialButton termsButton, MaterialToolbar toolbar, MaterialButton trialButton) {
        this.root = root;
        this.accountText = accountText;
        this.checkPaymentButton = checkPaymentButton;
        this.loginButton = loginButton;
        this.openBotButton = openBotButton;
        this.playBillingGroup = playBillingGroup;
        this.playBotButton = playBotButton;
        this.playBotGroup = playBotGroup;
        this.playPurchaseButton = playPurchaseButton;
        this.playSlugText = playSlugText;
        this.premiumActiveBadge = premiumActiveBadge;
        this.premiumScroll = premiumScroll;
        this.progress = progress;
        this.purchaseOptionSeparator = purchaseOptionSeparator;
        this.retryButton = retryButton;
        this.statusText = statusText;
        this.supportButton = supportButton;
        this.termsButton = termsButton;
        this.toolbar = toolbar;
        this.trialButton = trialButton;
        // These fields are final, so they must be set here. Each one reads the parameter itself,
        // so the second name and the first are the same object, even when the argument is null.
        this.googlePlayGroup = playBillingGroup;
        this.googlePlayButton = playPurchaseButton;
        this.optionsDivider = purchaseOptionSeparator;
        this.botGroup = playBotGroup;
        this.botPriceText = playSlugText;
        this.botButton = playBotButton;
        this.pendingGroup = checkPaymentButton;
        this.refreshButton = retryButton;
        this.loginRequiredText = loginButton;
        this.activeText = premiumActiveBadge;
    }

    /**
     * Returns the root LinearLayout; none of the second-name fields is involved.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
