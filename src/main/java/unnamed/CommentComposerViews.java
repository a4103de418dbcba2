/*
 * Keeps direct references to the recipe screen's comment composer views, handed in once and never
 * reassigned, so screen code reads them as fields instead of looking them up by id; getRoot
 * exposes the outer LinearLayout as the binding's root.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.teltano.povarenok.feature.recipes.detail.CommentEditText;

/** The comment composer of the recipe screen (the commentComposer block of activity_recipe_detail). */
public final class CommentComposerViews implements ViewBindingBase {
    /**
     * The outer layout of the composer, returned by getRoot.
     */
    public final LinearLayout container;
    public final LinearLayout composerAuthPanel;
    public final MaterialButton composerCancelReply;
    public final MaterialButton composerClearPhotos;
    public final TextView composerError;
    public final CommentEditText composerInput;
    public final TextInputLayout composerInputLayout;
    public final MaterialButton composerLoginButton;
    public final MaterialButton composerOpenWebButton;
    /**
     * Photo selection spans a count label, a preview LinearLayout and a HorizontalScrollView, so
     * code that changes the chosen photos may need to update all three.
     */
    public final TextView composerPhotoCount;
    public final HorizontalScrollView composerPhotoPreviewScroll;
    public final LinearLayout composerPhotoPreviews;
    public final ProgressBar composerProgress;
    /**
     * A Material toggle group, so the selected option is read as a checked button id, not as a
     * number.
     */
    public final MaterialButtonToggleGroup composerRatingGroup;
    public final LinearLayout composerReplyPanel;
    public final TextView composerReplyTarget;
    public final LinearLayout composerReviewPanel;
    public final MaterialButton composerSelectPhotos;
    public final MaterialButton composerSubmit;

    /**
     * Arguments come in field order; several share a type (MaterialButton, LinearLayout,
     * TextView), so swapping two of the same type still compiles and silently binds the wrong
     * view.
     */
    public CommentComposerViews(LinearLayout container, LinearLayout composerAuthPanel, MaterialButton composerCancelReply, MaterialButton composerClearPhotos, TextView composerError, CommentEditText composerInput, TextInputLayout composerInputLayout, MaterialButton composerLoginButton, MaterialButton composerOpenWebButton, TextView composerPhotoCount, HorizontalScrollView composerPhotoPreviewScroll, LinearLayout composerPhotoPreviews, ProgressBar composerProgress, MaterialButtonToggleGroup composerRatingGroup, LinearLayout composerReplyPanel, TextView composerReplyTarget, LinearLayout composerReviewPanel, MaterialButton composerSelectPhotos, MaterialButton composerSubmit) {
        this.container = container;
        this.composerAuthPanel = composerAuthPanel;
        this.composerCancelReply = composerCancelReply;
        this.composerClearPhotos = composerClearPhotos;
        this.composerError = composerError;
        this.composerInput = composerInput;
        this.composerInputLayout = composerInputLayout;
        this.composerLoginButton = composerLoginButton;
        this.composerOpenWebButton = composerOpenWebButton;
        this.composerPhotoCount = composerPhotoCount;
        this.composerPhotoPreviewScroll = composerPhotoPreviewScroll;
        this.composerPhotoPreviews = composerPhotoPreviews;
        this.composerProgress = composerProgress;
        this.composerRatingGroup = composerRatingGroup;
        this.composerReplyPanel = composerReplyPanel;
        this.composerReplyTarget = composerReplyTarget;
        this.composerReviewPanel = composerReviewPanel;
        this.composerSelectPhotos = composerSelectPhotos;
        this.composerSubmit = composerSubmit;
    }

    /**
     * Satisfies ViewBindingBase; since container is final, every call returns the same view.
     */
    @Override
    public View getRoot() {
        return container;
    }
}
