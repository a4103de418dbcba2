package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Component manager of one activity (Hilt's ActivityComponentManager): the activity component is
 * built from the application graph on first use. The activity calls onHostCreated after
 * super.onCreate and onHostDestroyed after super.onDestroy, which keep the retained component's
 * SavedStateHandle in step with the activity.
 */
public final class ActivityComponents extends ActivityComponentManager {
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityComponents(Activity activity) {
        super(activity);
    }

    public void onHostCreated() {
        savedStateHandleHolder = getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(((ComponentActivity) activity).getDefaultViewModelCreationExtras());
        }
    }

    public void onHostDestroyed() {
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
