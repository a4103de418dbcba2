package unnamed;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * The component of one view model (Hilt's view-model component): it builds the app's view models
 * with their SavedStateHandle and their dependencies from the application graph.
 */
public final class ViewModelCImpl implements ViewModelComponent, dagger.hilt.internal.GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final CookbookComponent singleton;
    public final Application application;
    public final SavedStateHandle savedStateHandle;

    public ViewModelCImpl(CookbookComponent singleton, Application application, SavedStateHandle savedStateHandle) {
        this.singleton = singleton;
        this.application = application;
        this.savedStateHandle = savedStateHandle;
    }

    /** The view models Hilt builds; any other is left to the screen's default factory. */
    public static Map<Class<?>, Boolean> keySet() {
        Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
        keys.put(SessionViewModel.class, Boolean.TRUE);
        keys.put(ViewModelStream.class, Boolean.TRUE);
        keys.put(LastViewedViewModel.class, Boolean.TRUE);
        keys.put(CommentsViewModel.class, Boolean.TRUE);
        keys.put(PremiumViewModel.class, Boolean.TRUE);
        return keys;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        Map<Class<?>, javax.inject.Provider<ViewModel>> map = new LinkedHashMap<>();
        map.put(LastViewedViewModel.class, () -> new LastViewedViewModel((ViewedRecipeRepository) singleton.provider46.get()));
        map.put(ViewModelStream.class, () -> new ViewModelStream((CookbookRepository) singleton.provider30.get()));
        map.put(SessionViewModel.class, () -> new SessionViewModel((AuthSessionManager) singleton.provider13.get(),
                (CookbookRepository2) singleton.provider40.get(), new SuggestionRepository((CookbookRepository2) singleton.provider40.get())));
        map.put(CommentsViewModel.class, () -> new CommentsViewModel(
                new RecipeRepository((CookbookRepository) singleton.provider30.get()),
                (RecipeCommentRepository) singleton.provider51.get(), (CookbookRepository2) singleton.provider40.get(),
                (AuthSessionManager) singleton.provider13.get(), (ViewedRecipeRepository) singleton.provider46.get(),
                (PremiumAccessManager) singleton.provider23.get(), savedStateHandle));
        map.put(PremiumViewModel.class, () -> new PremiumViewModel((AuthSessionManager) singleton.provider13.get(),
                (PaymentRepository) singleton.provider48.get(), (TributeCheckoutService) singleton.provider49.get(),
                (PremiumAccessManager) singleton.provider23.get(), application, savedStateHandle));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /** Builds the component of a new view model. */
    public static final class Builder implements ViewModelComponentBuilder {
        public final CookbookComponent singleton;
        public final Application application;
        public SavedStateHandle savedStateHandle;

        public Builder(CookbookComponent singleton, Application application) {
            this.singleton = singleton;
            this.application = application;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelCImpl(singleton, application, savedStateHandle);
        }
    }
}
