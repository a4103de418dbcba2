package unnamed;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

/**
 * The application's component manager (Hilt's ApplicationComponentManager): the component is
 * created on the first b() and the same one is returned after.
 */
public final class va {
    public final ApplicationComponentManager manager;

    public va(StateDrawableItem module) {
        this.manager = new ApplicationComponentManager(() -> new CookbookComponent(module));
    }

    public Object b() {
        return manager.generatedComponent();
    }
}
