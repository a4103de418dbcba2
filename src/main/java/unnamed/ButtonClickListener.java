package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltano.povarenok.feature.auth.LoginActivity;
import com.teltano.povarenok.feature.premium.PremiumActivity;

/**
 * The premium screen's buttons, by kind: 0 check payment, 1 login, 2 open the pending checkout's
 * bot link, 3 pay with Telegram Stars, 4 Play purchase (not offered in this build), 5 retry,
 * 6 support, 7 terms (both open the bot, the one address the code gives), 8 trial.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final int kind;

    public ButtonClickListener(PremiumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PremiumViewModel viewModel = activity.getViewModel();
        switch (kind) {
            case 0:
                viewModel.setExternalPaymentPending(true);
                viewModel.restartPolling(true, false);
                break;
            case 1:
                activity.paymentResultLauncher.launch(new Intent(activity, LoginActivity.class));
                break;
            case 2: {
                String link = viewModel.getState().getValue().botUrl;
                if (link != null && activity.openUri(Uri.parse(link))) {
                    activity.paymentCheckPending = true;
                }
                break;
            }
            case 3:
                viewModel.startStarsCheckout();
                break;
            case 5:
                viewModel.launchInit();
                break;
            case 6:
            case 7:
                activity.openUri(Uri.parse("https://t.me/example_bot"));
                break;
            case 8:
                viewModel.claimTrial();
                break;
            default:
                break;
        }
    }
}
