/*
 * Stands for one activity's retained scope. It holds the singleton graph, the
 * SavedStateHandleHolder it was built with and its own retained lifecycle. It builds activity
 * components that share the graph and point back to it. The static builder creates it and passes
 * on the holder it was given unchanged, or null if savedStateHandleHolder was never called.
 */
package unnamed;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The component an activity keeps across configuration changes (Hilt's retained activity
 * component): it builds the activity components of the graph.
 */
public final class ActivityRetainedCImpl implements ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final CookbookComponent singleton;
    public final SavedStateHandleHolder savedStateHandleHolder;
    /**
     * A new RetainedLifecycleImpl for each retained component, returned unchanged by every
     * getActivityRetainedLifecycle call.
     */
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public ActivityRetainedCImpl(CookbookComponent singleton, SavedStateHandleHolder savedStateHandleHolder) {
        this.singleton = singleton;
        this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }

    /**
     * Each call gives a new builder; activity(...) must come before build(), which passes the
     * stored activity or null.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Every activity component built here receives the same singleton and this
                // retained component, so they share one lifecycle and one holder.
                return new ActivityCImpl(singleton, ActivityRetainedCImpl.this, activity);
            }
        };
    }

    /** The builder the application component hands to Hilt's retained component manager. */
    public static ActivityRetainedComponentBuilder builder(CookbookComponent singleton) {
        // Each builder keeps its own holder field; build() can be called more than once, and each
        // call creates a separate retained component.
        return new ActivityRetainedComponentBuilder() {
            private SavedStateHandleHolder holder;

            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                this.holder = holder;
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedCImpl(singleton, holder);
            }
        };
    }
}
