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

/**
 * kind selects the target: 0 renders PremiumUiState, 1 handles a Play product update, anything
 * else handles a PremiumEvent.
 */
public final class PremiumFunctionAdapter implements kotlinx.coroutines.flow.FlowCollector, kotlin.jvm.internal.FunctionAdapter {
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
            PremiumUiState state = (PremiumUiState)value;
            boolean premiumActive = state.premiumActive;
            String statusMessage = state.statusMessage;
            boolean trialActive = state.trialActive;
            String account = state.account;
            boolean actionsEnabled = state.actionsEnabled;
            PremiumStatus status = state.status;
            if (premiumActive) {
               // -1 is Activity.RESULT_OK, set whenever premium is active.
               activity.setResult(-1);
            }

            View progress = ((PremiumBinding)activity.getBinding()).progress;
            PremiumStatus loading = PremiumStatus.LOADING;
            // 0 is View.VISIBLE and 8 is View.GONE throughout this method.
            progress.setVisibility(status == loading ? 0 : 8);
            ((PremiumBinding)activity.getBinding()).accountText.setVisibility(account != null && !rr2.F(account) ? 0 : 8);
            ((PremiumBinding)activity.getBinding()).accountText.setText(account != null ? activity.getString(R.string.premium_account, account) : null);
            ((PremiumBinding)activity.getBinding()).statusText.setVisibility(statusMessage != null && !rr2.F(statusMessage) ? 0 : 8);
            TextView statusText = ((PremiumBinding)activity.getBinding()).statusText;
            String empty = "";
            statusText.setText(statusMessage == null ? "" : statusMessage);
            // Takes the first DistributionStore whose name is "APK". If none matches, the render
            // reports it as unsupported and returns null.
            kotlin.enums.EnumEntries entries = DistributionStore.$ENTRIES;
            java.util.Iterator iterator = entries.iterator();
            Object store;
            do {
               if (!iterator.hasNext()) {
                  store = null;
                  break;
               }

               store = iterator.next();
            } while (!f51.b(((DistributionStore)store).name(), "APK"));

            if (store != null) {
               DistributionStore distributionStore = (DistributionStore)store;
               DistributionStore googlePlay = DistributionStore.GOOGLE_PLAY;
               PremiumStatus premium = PremiumStatus.PREMIUM;
               PremiumStatus expired = PremiumStatus.EXPIRED;
               PremiumStatus cancelled = PremiumStatus.CANCELLED;
               PremiumStatus ready = PremiumStatus.READY;
               // The Play option needs the store to be GOOGLE_PLAY, actions enabled, Play
               // available, and a status of READY, CANCELLED or EXPIRED, or PREMIUM during a
               // trial.
               boolean showGooglePlay = distributionStore == googlePlay && actionsEnabled && state.googlePlayAvailable
                       && (mb.s0(new PremiumStatus[]{ready, cancelled, expired}).contains(status) || status == premium && trialActive);
               ((PremiumBinding)activity.getBinding()).googlePlayGroup.setVisibility(showGooglePlay ? 0 : 8);
               View googlePlayButton = ((PremiumBinding)activity.getBinding()).googlePlayButton;
               boolean playPurchaseEnabled = state.playPurchaseEnabled;
               String botPrice = state.botPrice;
               googlePlayButton.setEnabled(playPurchaseEnabled);
               TextView googlePlayText = ((PremiumBinding)activity.getBinding()).googlePlayButton;
               String playPrice = state.playPrice;
               String buyText;
               // With no Play price yet, the button shows the loading text.
               if (playPrice == null || (buyText = activity.getString(R.string.premium_buy_google_play, playPrice)) == null) {
                  buyText = activity.getString(R.string.premium_google_play_loading);
               }

               googlePlayText.setText(buyText);
               // The bot option needs actions enabled, a listed status and a non-blank bot price.
               // It is hidden for a full (non-trial) premium.
               boolean showBot = actionsEnabled
                       && mb.s0(new PremiumStatus[]{ready, cancelled, expired, PremiumStatus.UNAVAILABLE, premium}).contains(status)
                       && botPrice != null && !rr2.F(botPrice) && (!premiumActive || trialActive);
               // Analytics are sent only when some purchase option is visible to a user without
               // full premium.
               if ((showGooglePlay || showBot) && (!premiumActive || trialActive)) {
                  ScreenViewLog screenViewLog = activity.screenViewLog;
                  // the purchase screen is reported only once
                  if (screenViewLog.loggedScreens.add("purchase_screen")) {
                     // If both options are shown the event reports GOOGLE_PLAY_AND_BOT, otherwise
                     // it reports whichever single one is shown.
                     PurchaseOptions options = showGooglePlay && showBot ? PurchaseOptions.GOOGLE_PLAY_AND_BOT
                             : showGooglePlay ? PurchaseOptions.GOOGLE_PLAY : PurchaseOptions.BOT;
                     AnalyticsTracker tracker = activity.analyticsTracker;
                     if (tracker == null) {
                        // analyticsTracker must be assigned before a render logs the screen. If it
                        // is not, this path ends in a throw.
                        f51.P("analyticsTracker");
                        throw null;
                     }

                     tracker.track(new PurchaseScreenEvent(options));
                  }
               }

               ((PremiumBinding)activity.getBinding()).optionsDivider.setVisibility(showGooglePlay && showBot ? 0 : 8);
               ((PremiumBinding)activity.getBinding()).botGroup.setVisibility(showBot ? 0 : 8);
               ((PremiumBinding)activity.getBinding()).botPriceText.setText(botPrice != null ? botPrice : empty);
               ((PremiumBinding)activity.getBinding()).botButton.setEnabled(actionsEnabled && botPrice != null && !rr2.F(botPrice));
               PremiumBinding binding = (PremiumBinding)activity.getBinding();
               MaterialButton trialButton = binding.trialButton;
               trialButton.setEnabled(actionsEnabled);
               // The trial button appears only when a trial is AVAILABLE and status is READY,
               // CANCELLED or EXPIRED.
               trialButton.setVisibility(state.trialAvailability == TrialAvailability.AVAILABLE
                       && mb.s0(new PremiumStatus[]{ready, cancelled, expired}).contains(status) ? 0 : 8);
               Number trialDays = state.trialDays;
               if (trialDays != null) {
                  int days = trialDays.intValue();
                  Context context = binding.root.getContext();
                  Resources resources = context.getResources();
                  // days is passed twice: once to choose the plural form and once as the format
                  // argument.
                  String daysText = resources.getQuantityString(R.plurals.premium_trial_days, days, days);
                  trialButton.setText(context.getString(R.string.premium_trial_button, daysText));
               }

               PremiumStatus pending = PremiumStatus.PENDING;
               boolean isPending = status == pending;
               ((PremiumBinding)activity.getBinding()).pendingGroup.setVisibility(isPending ? 0 : 8);
               ((PremiumBinding)activity.getBinding()).openBotButton.setVisibility(isPending && (state.botUrl != null || state.botDeepLink != null) ? 0 : 8);
               ((PremiumBinding)activity.getBinding()).openBotButton.setEnabled(actionsEnabled);
               ((PremiumBinding)activity.getBinding()).openBotButton.setText(R.string.premium_open_bot);
               PremiumBinding statusBinding = (PremiumBinding)activity.getBinding();
               MaterialButton refreshButton = statusBinding.refreshButton;
               statusBinding.loginRequiredText.setVisibility(status == PremiumStatus.LOGIN_REQUIRED ? 0 : 8);
               PremiumStatus error = PremiumStatus.ERROR;
               // Refresh shows on ERROR, or when an account is known and status is neither LOADING
               // nor PENDING. With no account and status READY, it is hidden.
               refreshButton.setVisibility(status != error && (account == null || mb.s0(new PremiumStatus[]{loading, pending}).contains(status)) ? 8 : 0);
               // The same button reads as retry on ERROR and as refresh status otherwise.
               refreshButton.setText(status == error ? R.string.premium_retry : R.string.premium_refresh_status);
               ((PremiumBinding)activity.getBinding()).activeText.setVisibility(premiumActive ? 0 : 8);
               ((PremiumBinding)activity.getBinding()).activeText.setText(trialActive ? R.string.premium_trial_active : R.string.premium_active);
            } else {
               Failures.unsupported("Unsupported DISTRIBUTION_STORE value: ".concat("APK"));
               unit = null;
            }

            return unit;
         }
         case 1: {
            // Only a null product is handled. Any other value goes to BranchFailure.raise() and
            // the result is null.
            if (value == null) {
               PremiumViewModel viewModel = activity.getViewModel();
               PremiumStore premiumStore = activity.premiumStore;
               if (premiumStore == null) {
                  f51.P("premiumStore");
                  throw null;
               }

               premiumStore.productState.getValue();
               kotlinx.coroutines.flow.MutableStateFlow uiState = viewModel.uiState;
               PremiumUiState current = (PremiumUiState)uiState.getValue();
               boolean actionsEnabled = ((PremiumUiState)uiState.getValue()).actionsEnabled;
               uiState.setValue(PremiumUiState.copy(current, null, null, false, 5242879));
            } else {
               BranchFailure.raise();
               unit = null;
            }

            return unit;
         }
         default: {
            PremiumEvent event = (PremiumEvent)value;
            if (event != null) {
               // externalPaymentLauncher must be assigned before an event is handled, even though
               // the URL is opened with startActivity.
               if (activity.externalPaymentLauncher == null) {
                  f51.P("externalPaymentLauncher");
                  throw null;
               }

               String url = event.url;
               Object outcome;
               try {
                  // Any failure to start the viewer is caught and shown as a long toast (1 is
                  // Toast.LENGTH_LONG) rather than propagated.
                  activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                  outcome = unit;
               } catch (Throwable t) {
                  outcome = kotlin.ResultKt.createFailure(t);
               }

               if (outcome instanceof kotlin.Result.Failure) {
                  Toast.makeText(activity, R.string.premium_external_offer_unavailable, 1).show();
               }
            } else {
               // A null event is treated as unreachable.
               Failures.unreachable();
               unit = null;
            }

            return unit;
         }
      }
   }
}
