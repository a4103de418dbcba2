package unnamed;

import android.app.Activity;
import android.app.Application;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Test application standing in for the app graph until PovarenokApp compiles: it builds the
 * activity components Hilt's managers ask for, and its injector sets the settings screen's smile
 * preferences (settingsStore); it applies the appearance as PovarenokApp does.
 */
public class HiltStandInApp extends Application implements GeneratedComponentManager<Object> {
    private final Graph graph = new Graph();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppActivityCallbacks(this));
    }

    @Override
    public Object generatedComponent() {
        return graph;
    }

    final class Graph implements GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new Retained();
            }
        };
    }
    }

    final class Retained implements GeneratedComponent, ActivityRetainedComponent,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint {
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return new RetainedLifecycleImpl();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new Injector();
                }
            };
        }
    }

    final class Injector implements GeneratedComponent, ActivityComponent, ActivityInjector {
        @Override
        public void inject(Object activity) {
            // Set by name: the settings screen's class is kept out of the build until its parts build.
            try {
                activity.getClass().getField("settingsStore").set(activity, new SmileDisplayPreferences(HiltStandInApp.this));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
