/*
 * Holds the recipe detail layout's views as final fields, so the activity, its collectors and the
 * block binders reach them without lookups. The constructor stores each parameter in its
 * same-named field. It then points a second set of fields at some of those views under the names
 * the binders read, so an alias and its original are one object. getRoot returns the outer
 * LinearLayout for ViewBindingBase. No view is looked up or checked for null here; the caller
 * supplies all of them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.teltano.povarenok.feature.recipes.detail.ExpandableSectionView;

/** The views of activity_recipe_detail that the recipe screen and its binders use. */
public final class DetailViews implements ViewBindingBase {
    /**
     * The outer LinearLayout that getRoot returns.
     */
    public final LinearLayout root;
    public final LinearLayout authorNotesContainer;
    /**
     * The composer's own binding. DetailStateCollector and DetailUpdateCollector reach its input,
     * reply panel, error line, login panel and photo views through it.
     */
    public final CommentComposerViews commentComposer;
    /**
     * Views of the comments card: list container, empty text, load-more and premium buttons,
     * premium message, progress bar and tab group.
     */
    public final LinearLayout commentsContainer;
    public final TextView commentsEmptyText;
    public final MaterialButton commentsLoadMoreButton;
    public final MaterialButton commentsPremiumButton;
    public final TextView commentsPremiumMessage;
    public final ProgressBar commentsProgress;
    public final MaterialButtonToggleGroup commentsTabsGroup;
    public final TextView cookingTime;
    /**
     * Every field ending in Card is an ExpandableSectionView. Several also appear under an alias
     * below, so a change made through either name lands on the same view.
     */
    public final ExpandableSectionView detailAuthorNotesCard;
    public final ExpandableSectionView detailCommentsCard;
    public final LinearLayout detailContent;
    public final TextView detailDescription;
    public final ExpandableSectionView detailDescriptionCard;
    public final ImageView detailImage;
    public final ExpandableSectionView detailImageCard;
    public final ExpandableSectionView detailInfoCard;
    public final ExpandableSectionView detailIngredientsCard;
    public final ExpandableSectionView detailNutritionCard;
    /**
     * Progress bar, retry button, and status text with its container, held apart from
     * detailContent.
     */
    public final ProgressBar detailProgress;
    public final TextView detailPurposes;
    public final MaterialButton detailRetryButton;
    public final ScrollView detailScroll;
    public final TextView detailStatus;
    public final LinearLayout detailStatusContainer;
    public final ExpandableSectionView detailStepsCard;
    public final TextView detailTags;
    public final ExpandableSectionView detailTagsCard;
    public final TextView detailTastes;
    public final TextView detailTitle;
    public final MaterialToolbar detailToolbar;
    public final ExpandableSectionView detailVideoCard;
    /**
     * The info card's author, author-more link, category, cuisine and date. authorView,
     * authorMoreView, categoryView, cuisineView and dateView refer to these same TextViews.
     */
    public final TextView infoAuthor;
    public final TextView infoAuthorMore;
    public final TextView infoCategory;
    public final TextView infoCuisine;
    public final TextView infoDate;
    /**
     * Also stored as ingredientsSection, where it is typed as a plain View.
     */
    public final MaterialButtonToggleGroup ingredientScaleGroup;
    public final LinearLayout ingredientsContainer;
    public final LinearLayout nutritionContainer;
    /**
     * The same button is exposed again as cookbookButton.
     */
    public final MaterialButton saveButton;
    public final TextView servings;
    /**
     * The similar-recipes card and its RecyclerView; the card has no alias below.
     */
    public final ExpandableSectionView similarRecipesBlock;
    public final RecyclerView similarRecycler;
    public final LinearLayout stepsContainer;
    public final MaterialButton videoButton;

    // The names the block binders (RecipeDetailBinder, DetailBlockRenderer) use for these views.
    public final ExpandableSectionView detailsSection;
    /**
     * Typed as View, so code reading this name gets only View members, such as visibility, unless
     * it casts back to MaterialButtonToggleGroup.
     */
    public final View ingredientsSection;
    public final TextView cookingTimeView;
    public final TextView servingsView;
    public final ExpandableSectionView authorNotesSection;
    /**
     * Same object as saveButton. A click listener set through either name replaces one set through
     * the other, because a view holds a single click listener.
     */
    public final MaterialButton cookbookButton;
    public final TextView authorMoreView;
    public final TextView categoryView;
    public final TextView cuisineView;
    public final TextView dateView;
    public final TextView authorView;
    public final ExpandableSectionView nutritionSection;
    public final ExpandableSectionView stepsSection;
    public final ExpandableSectionView tagsSection;
    public final TextView purposesView;
    public final TextView tagsView;
    public final TextView tastesView;

    /**
     * Takes 48 views in a fixed order. Many share a type (TextView, ExpandableSectionView,
     * MaterialButton), so a swapped pair still compiles and binds the wrong view to a field.
     */
    public DetailViews(LinearLayout root, LinearLayout authorNotesContainer, CommentComposerViews commentComposer, LinearLayout commentsContainer, TextView commentsEmptyText, MaterialButton commentsLoadMoreButton, MaterialButton commentsPremiumButton, TextView commentsPremiumMessage, ProgressBar commentsProgress, MaterialButtonToggleGroup commentsTabsGroup, TextView cookingTime, ExpandableSectionView detailAuthorNotesCard, ExpandableSectionView detailCommentsCard, LinearLayout detailContent, TextView detailDescription, ExpandableSectionView detailDescriptionCard, ImageView detailImage, ExpandableSectionView detailImageCard, ExpandableSectionView detailInfoCard, ExpandableSectionView detailIngredientsCard, ExpandableSectionView detailNutritionCard, ProgressBar detailProgress, TextView detailPurposes, MaterialButton detailRetryButton, ScrollView detailScroll, TextView detailStatus, LinearLayout detailStatusContainer, ExpandableSectionView detailStepsCard, TextView detailTags, ExpandableSectionView detailTagsCard, TextView detailTastes, TextView detailTitle, MaterialToolbar detailToolbar, ExpandableSectionView detailVideoCard, TextView infoAuthor, TextView infoAuthorMore, TextView infoCategory, TextView infoCuisine, TextView infoDate, MaterialButtonToggleGroup ingredientScaleGroup, LinearLayout ingredientsContainer, LinearLayout nutritionContainer, MaterialButton saveButton, TextView servings, ExpandableSectionView similarRecipesBlock, RecyclerView similarRecycler, LinearLayout stepsContainer, MaterialButton videoButton) {
        this.root = root;
        this.authorNotesContainer = authorNotesContainer;
        this.commentComposer = commentComposer;
        this.commentsContainer = commentsContainer;
        this.commentsEmptyText = commentsEmptyText;
        this.commentsLoadMoreButton = commentsLoadMoreButton;
        this.commentsPremiumButton = commentsPremiumButton;
        this.commentsPremiumMessage = commentsPremiumMessage;
        this.commentsProgress = commentsProgress;
        this.commentsTabsGroup = commentsTabsGroup;
        this.cookingTime = cookingTime;
        this.detailAuthorNotesCard = detailAuthorNotesCard;
        this.detailCommentsCard = detailCommentsCard;
        this.detailContent = detailContent;
        this.detailDescription = detailDescription;
        this.detailDescriptionCard = detailDescriptionCard;
        this.detailImage = detailImage;
        this.detailImageCard = detailImageCard;
        this.detailInfoCard = detailInfoCard;
        this.detailIngredientsCard = detailIngredientsCard;
        this.detailNutritionCard = detailNutritionCard;
        this.detailProgress = detailProgress;
        this.detailPurposes = detailPurposes;
        this.detailRetryButton = detailRetryButton;
        this.detailScroll = detailScroll;
        this.detailStatus = detailStatus;
        this.detailStatusContainer = detailStatusContainer;
        this.detailStepsCard = detailStepsCard;
        this.detailTags = detailTags;
        this.detailTagsCard = detailTagsCard;
        this.detailTastes = detailTastes;
        this.detailTitle = detailTitle;
        this.detailToolbar = detailToolbar;
        this.detailVideoCard = detailVideoCard;
        this.infoAuthor = infoAuthor;
        this.infoAuthorMore = infoAuthorMore;
        this.infoCategory = infoCategory;
        this.infoCuisine = infoCuisine;
        this.infoDate = infoDate;
        this.ingredientScaleGroup = ingredientScaleGroup;
        this.ingredientsContainer = ingredientsContainer;
        this.nutritionContainer = nutritionContainer;
        this.saveButton = saveButton;
        this.servings = servings;
        this.similarRecipesBlock = similarRecipesBlock;
        this.similarRecycler = similarRecycler;
        this.stepsContainer = stepsContainer;
        this.videoButton = videoButton;
        // detailsSection gets the ingredients card, not detailInfoCard, so anything done to
        // detailsSection acts on detailIngredientsCard.
        this.detailsSection = detailIngredientsCard;
        // The ingredients part of the card: the scale buttons go with the rows they scale.
        this.ingredientsSection = ingredientScaleGroup;
        // Each alias copies only the reference. Text set through cookingTimeView appears in
        // cookingTime, because both name one TextView.
        this.cookingTimeView = cookingTime;
        this.servingsView = servings;
        this.authorNotesSection = detailAuthorNotesCard;
        this.cookbookButton = saveButton;
        this.authorMoreView = infoAuthorMore;
        this.categoryView = infoCategory;
        this.cuisineView = infoCuisine;
        this.dateView = infoDate;
        this.authorView = infoAuthor;
        // The nutrition, steps and tags aliases point at their cards, so binders that show or hide
        // these sections act on the cards themselves.
        this.nutritionSection = detailNutritionCard;
        this.stepsSection = detailStepsCard;
        this.tagsSection = detailTagsCard;
        // purposesView, tagsView and tastesView are the same TextViews as detailPurposes,
        // detailTags and detailTastes, under the binders' names.
        this.purposesView = detailPurposes;
        this.tagsView = detailTags;
        this.tastesView = detailTastes;
    }

    /**
     * Declared to return View; code that needs the LinearLayout reads the root field.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
