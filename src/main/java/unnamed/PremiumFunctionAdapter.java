/*
 * Links three PremiumActivity flows to the screen. Kind 0 draws each PremiumUiState onto the view
 * binding. Kind 1 writes a copied UI state back on a null value. Any other kind opens the URL of a
 * PremiumEvent. getFunctionDelegate returns a reference to the activity method for the kind, and
 * equals and hashCode compare those references, so two adapters match when they wrap the same
 * activity method. emit returns Unit, or null on the branches that call Failures.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.premium.PremiumActivity;

public final class PremiumFunctionAdapter implements kotlinx.coroutines.flow.FlowCollector, kotlin.jvm.internal.FunctionAdapter {
   /**
    * Picks the branch in getFunctionDelegate, hashCode and emit; 0 and 1 are matched exactly and
    * every other value takes the default branch.
    */
   public final int kind;
   public final PremiumActivity activity;

   public PremiumFunctionAdapter(PremiumActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final kotlin.Function getFunctionDelegate() {
      switch (this.kind) {
         case 0:
            return new kotlin.jvm.internal.AdaptedFunctionReference(2, this.activity, PremiumActivity.class, "render", "render(Lcom/example/povarenok/feature/premium/PremiumUiState;)V", 4);
         case 1:
            return new kotlin.jvm.internal.AdaptedFunctionReference(2, this.activity, PremiumActivity.class, "updatePlayProduct", "updatePlayProduct(Lcom/example/povarenok/core/billing/PremiumProduct;)V", 4);
         default:
            return new kotlin.jvm.internal.AdaptedFunctionReference(2, this.activity, PremiumActivity.class, "handlePremiumEvent", "handlePremiumEvent(Lcom/example/povarenok/feature/premium/PremiumEvent;)V", 4);
      }
   }

   @Override
   public final boolean equals(Object other) {
      // All three kind branches run the same test: the other object must be both a FlowCollector
      // and a FunctionAdapter before the delegates are compared.
      label33: {
         switch (this.kind) {
            case 0:
               if (!(other instanceof kotlinx.coroutines.flow.FlowCollector) || !(other instanceof kotlin.jvm.internal.FunctionAdapter)) {
                  break label33;
               }
               break;
            case 1:
               if (!(other instanceof kotlinx.coroutines.flow.FlowCollector) || !(other instanceof kotlin.jvm.internal.FunctionAdapter)) {
                  break label33;
               }
               break;
            default:
               if (!(other instanceof kotlinx.coroutines.flow.FlowCollector) || !(other instanceof kotlin.jvm.internal.FunctionAdapter)) {
                  break label33;
               }
         }

         return this.getFunctionDelegate().equals(((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Hashing the delegate keeps hashCode consistent with equals, which compares delegates too.
      switch (this.kind) {
         case 0:
            return this.getFunctionDelegate().hashCode();
         case 1:
            return this.getFunctionDelegate().hashCode();
         default:
            return this.getFunctionDelegate().hashCode();
      }
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      PremiumActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            // The state's fields are read once into locals, and the whole render below works from
            // them.
            PremiumUiState state = (PremiumUiState)value;
            boolean premiumActive = state.premiumActive;
            String statusMessage = state.statusMessage;
            boolean trialActive = state.trialActive;
            String account = state.account;
            boolean actionsEnabled = state.actionsEnabled;
            PaymentState status = state.status;
            // -1 is Activity.RESULT_OK, so whoever started the screen gets OK once any state with
            // premiumActive arrives.
            if (premiumActive) {
               activity.setResult(-1);
            }

            View progress = ((ActivityPremiumBinding)activity.getBinding()).progress;
            PaymentState loading = PaymentState.LOADING;
            // 0 and 8 are View.VISIBLE and View.GONE, so the progress view shows only while the
            // status is LOADING.
            progress.setVisibility(status == loading ? 0 : 8);
            ((ActivityPremiumBinding)activity.getBinding()).accountText.setVisibility(account != null && !kotlin.text.StringsKt.isBlank(account) ? 0 : 8);
            ((ActivityPremiumBinding)activity.getBinding()).accountText.setText(account != null ? activity.getString(R.string.premium_account, account) : null);
            ((ActivityPremiumBinding)activity.getBinding()).statusText.setVisibility(statusMessage != null && !kotlin.text.StringsKt.isBlank(statusMessage) ? 0 : 8);
            TextView statusText = ((ActivityPremiumBinding)activity.getBinding()).statusText;
            String empty = "";
            // A null message shows as an empty string rather than null.
            statusText.setText(statusMessage == null ? "" : statusMessage);
            // A linear search for the DistributionStore entry whose name is "APK"; store stays
            // null if none matches.
            kotlin.enums.EnumEntries entries = DistributionStore.getEntries();
            java.util.Iterator iterator = entries.iterator();
            Object store;
            do {
               if (!iterator.hasNext()) {
                  store = null;
                  break;
               }

               store = iterator.next();
            } while (!EqualityUtil.equal(((DistributionStore)store).name(), "APK"));

            // Every binding below is set only when that entry exists; otherwise
            // Failures.unsupported is called and emit returns null.
            if (store != null) {
               DistributionStore distributionStore = (DistributionStore)store;
               DistributionStore googlePlay = DistributionStore.GOOGLE_PLAY;
               PaymentState premium = PaymentState.PREMIUM;
               PaymentState expired = PaymentState.EXPIRED;
               PaymentState cancelled = PaymentState.CANCELLED;
               PaymentState ready = PaymentState.READY;
               // The Google Play option needs that store, enabled actions, Play available and a
               // status of READY, CANCELLED or EXPIRED, or PREMIUM during a trial. With status
               // PREMIUM and trialActive false, it stays hidden.
               boolean showGooglePlay = distributionStore == googlePlay && actionsEnabled && state.googlePlayAvailable
                       && (java.util.Arrays.asList(new PaymentState[]{ready, cancelled, expired}).contains(status) || status == premium && trialActive);
               ((ActivityPremiumBinding)activity.getBinding()).googlePlayGroup.setVisibility(showGooglePlay ? 0 : 8);
               View googlePlayButton = ((ActivityPremiumBinding)activity.getBinding()).googlePlayButton;
               boolean playPurchaseEnabled = state.playPurchaseEnabled;
               String botPrice = state.botPrice;
               // Enabling follows playPurchaseEnabled alone, separate from whether the group is
               // visible.
               googlePlayButton.setEnabled(playPurchaseEnabled);
               TextView googlePlayText = ((ActivityPremiumBinding)activity.getBinding()).googlePlayButton;
               String playPrice = state.playPrice;
               String buyText;
               // With no price yet, the button shows the loading text instead of a buy label.
               if (playPrice == null || (buyText = activity.getString(R.string.premium_buy_google_play, playPrice)) == null) {
                  buyText = activity.getString(R.string.premium_google_play_loading);
               }

               googlePlayText.setText(buyText);
               // The bot option needs enabled actions, one of five statuses (including UNAVAILABLE
               // and PREMIUM), a non-blank bot price, and either no premium or a trial. With
               // premiumActive true and trialActive false, it stays hidden whatever the price.
               boolean showBot = actionsEnabled
                       && java.util.Arrays.asList(new PaymentState[]{ready, cancelled, expired, PaymentState.UNAVAILABLE, premium}).contains(status)
                       && botPrice != null && !kotlin.text.StringsKt.isBlank(botPrice) && (!premiumActive || trialActive);
               // Analytics fire only when at least one purchase option is shown to a user without
               // full premium.
               if ((showGooglePlay || showBot) && (!premiumActive || trialActive)) {
                  ScreenViewLog screenViewLog = activity.screenViewLog;
                  // the purchase screen is reported only once
                  if (screenViewLog.loggedScreens.add("purchase_screen")) {
                     // Names the visible options: both visible gives GOOGLE_PLAY_AND_BOT, only
                     // Play gives GOOGLE_PLAY, and only the bot gives BOT.
                     PurchaseOptions options = showGooglePlay && showBot ? PurchaseOptions.GOOGLE_PLAY_AND_BOT
                             : showGooglePlay ? PurchaseOptions.GOOGLE_PLAY : PurchaseOptions.BOT;
                     AnalyticsTracker tracker = activity.analyticsTracker;
                     // An unset tracker goes to throwUninitialized with the field name, and the
                     // event is not tracked.
                     if (tracker == null) {
                        EqualityUtil.throwUninitialized("analyticsTracker");
                        throw null;
                     }

                     tracker.track(new PurchaseScreenEvent(options));
                  }
               }

               ((ActivityPremiumBinding)activity.getBinding()).optionsDivider.setVisibility(showGooglePlay && showBot ? 0 : 8);
               ((ActivityPremiumBinding)activity.getBinding()).botGroup.setVisibility(showBot ? 0 : 8);
               ((ActivityPremiumBinding)activity.getBinding()).botPriceText.setText(botPrice != null ? botPrice : empty);
               ((ActivityPremiumBinding)activity.getBinding()).botButton.setEnabled(actionsEnabled && botPrice != null && !kotlin.text.StringsKt.isBlank(botPrice));
               // The trial button is enabled by actionsEnabled and shown only when the trial is
               // AVAILABLE and the status is READY, CANCELLED or EXPIRED.
               ActivityPremiumBinding binding = (ActivityPremiumBinding)activity.getBinding();
               MaterialButton trialButton = binding.trialButton;
               trialButton.setEnabled(actionsEnabled);
               trialButton.setVisibility(state.trialAvailability == TrialStatus.AVAILABLE
                       && java.util.Arrays.asList(new PaymentState[]{ready, cancelled, expired}).contains(status) ? 0 : 8);
               Number trialDays = state.trialDays;
               // The label is rewritten only when the day count is known. For 7, the plural form
               // for 7 is picked, 7 is passed as its argument, and that text fills
               // premium_trial_button.
               if (trialDays != null) {
                  int days = trialDays.intValue();
                  Context context = binding.root.getContext();
                  Resources resources = context.getResources();
                  String daysText = resources.getQuantityString(R.plurals.premium_trial_days, days, days);
                  trialButton.setText(context.getString(R.string.premium_trial_button, daysText));
               }

               PaymentState pending = PaymentState.PENDING;
               // The pending group shows only for PENDING; the open-bot button also needs a botUrl
               // or a botDeepLink.
               boolean isPending = status == pending;
               ((ActivityPremiumBinding)activity.getBinding()).pendingGroup.setVisibility(isPending ? 0 : 8);
               ((ActivityPremiumBinding)activity.getBinding()).openBotButton.setVisibility(isPending && (state.botUrl != null || state.botDeepLink != null) ? 0 : 8);
               ((ActivityPremiumBinding)activity.getBinding()).openBotButton.setEnabled(true);
               ((ActivityPremiumBinding)activity.getBinding()).openBotButton.setText(R.string.premium_open_bot);
               ActivityPremiumBinding statusBinding = (ActivityPremiumBinding)activity.getBinding();
               MaterialButton refreshButton = statusBinding.refreshButton;
               statusBinding.loginRequiredText.setVisibility(status == PaymentState.LOGIN_REQUIRED ? 0 : 8);
               PaymentState error = PaymentState.ERROR;
               // Shown on ERROR in every case; otherwise hidden with no account or while LOADING
               // or PENDING. With an account and READY it shows the refresh-status label, and on
               // ERROR the retry label.
               refreshButton.setVisibility(status != error && (account == null || java.util.Arrays.asList(new PaymentState[]{loading, pending}).contains(status)) ? 8 : 0);
               refreshButton.setText(status == error ? R.string.premium_retry : R.string.premium_refresh_status);
               ((ActivityPremiumBinding)activity.getBinding()).activeText.setVisibility(premiumActive ? 0 : 8);
               ((ActivityPremiumBinding)activity.getBinding()).activeText.setText(trialActive ? R.string.premium_trial_active : R.string.premium_active);
            } else {
               // Without an "APK" entry nothing below is rendered, and unit is set to null so emit
               // returns null.
               Failures.unsupported("Unsupported DISTRIBUTION_STORE value: ".concat("APK"));
               unit = null;
            }

            return unit;
         }
         case 1: {
            // Only a null value is handled: the current UI state is copied through
            // PremiumUiState.copy and stored back. A non-null value goes to Failures.unreachable
            // and emit returns null.
            if (value == null) {
               PremiumViewModel viewModel = activity.getViewModel();
               PremiumStore premiumStore = activity.premiumStore;
               if (premiumStore == null) {
                  EqualityUtil.throwUninitialized("premiumStore");
                  throw null;
               }

               premiumStore.productState.getValue();
               kotlinx.coroutines.flow.MutableStateFlow uiState = viewModel.getUiState();
               PremiumUiState current = (PremiumUiState)uiState.getValue();
               boolean actionsEnabled = ((PremiumUiState)uiState.getValue()).actionsEnabled;
               uiState.setValue(PremiumUiState.copy(current, null, null, false, 5242879));
            } else {
               Failures.unreachable();
               unit = null;
            }

            return unit;
         }
         default: {
            // A null event goes to Failures.unreachable and returns null; otherwise the event's
            // URL is opened with an ACTION_VIEW intent.
            PremiumEvent event = (PremiumEvent)value;
            if (event != null) {
               // The launcher field must be set before anything opens, and an unset one stops the
               // event here.
               if (activity.externalPaymentLauncher == null) {
                  EqualityUtil.throwUninitialized("externalPaymentLauncher");
                  throw null;
               }

               String url = event.url;
               Object outcome;
               // Any throwable from startActivity, such as no app handling the URL, is kept as a
               // Result failure instead of leaving emit.
               try {
                  activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                  outcome = unit;
               } catch (Throwable t) {
                  outcome = kotlin.ResultKt.createFailure(t);
               }

               if (outcome instanceof kotlin.Result.Failure) {
                  // A failed launch shows a long toast, and emit still returns Unit.
                  Toast.makeText(activity, R.string.premium_external_offer_unavailable, 1).show();
               }
            } else {
               Failures.unreachable();
               unit = null;
            }

            return unit;
         }
      }
   }
}
