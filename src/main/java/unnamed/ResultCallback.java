package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.teltano.povarenok.feature.main.MainActivity;

/**
 * Results the main screen receives: kind 0 back from settings, 1 back from the login screen, 2 the
 * login dialog's fragment result; after each the drawer shows the current account, and after a
 * login from the dialog the user's cookbook rubrics are read.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult>, FragmentResultListener {
    public final MainActivity activity;
    public final int kind;

    public ResultCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.drawerController.startObserving();
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        activity.loginDialogShowingFlag.set(false);
        activity.drawerController.startObserving();
        // A login from the dialog reads the user's cookbook rubrics, as a login found at the start does.
        if (result.getBoolean(LoginDialogFragment.RESULT_SUCCESS)) {
            ((SessionViewModel) activity.viewModel.getValue()).scheduleRefresh(true);
        }
    }
}
