/*
 * Holds view references for a recipe list item. The static bind inflates item_recipe without
 * attaching it and looks up six child views in a fixed order. It then builds a binding from the
 * card root and those views, and the first missing view stops the lookup and names itself in the
 * error. The second constructor reuses the same seven Object fields for an image config, span
 * factory, mapper, work database, share handler, list and the application context. Which
 * constructor built an instance therefore decides what each field holds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.google.android.material.card.MaterialCardView;
import com.teltano.povarenok.R;
import com.teltano.povarenok.core.ui.RecipeMetaRow;

import java.util.ArrayList;

public final class RecipeItemBinding implements BindingRoot {
    public final Object root;
    public final Object author;
    public final Object date;
    public final Object description;
    public final Object title;
    public final Object image;
    public final Object metaRow;

    /**
     * With attachToRoot false, group only supplies layout parameters, and the caller must add the
     * returned view itself.
     */
    public static RecipeItemBinding bind(LayoutInflater inflater, ViewGroup group) {
        View inflate = inflater.inflate(R.layout.item_recipe, group, false);
        // id always holds the view currently being looked up, so after a failed lookup it names
        // the missing view; for example, a layout without recipeDate reports recipeDate.
        int id = R.id.recipeAuthor;
        TextView author = (TextView) ElementSelector.findViewById(
                inflate, R.id.recipeAuthor);
        if (author != null) {
            id = R.id.recipeDate;
            TextView date = (TextView) ElementSelector.findViewById(
                    inflate, R.id.recipeDate);
            if (date != null) {
                id = R.id.recipeDescription;
                TextView description = (TextView) ElementSelector.findViewById(
                        inflate, R.id.recipeDescription);
                if (description != null) {
                    id = R.id.recipeImage;
                    ImageView image = (ImageView) ElementSelector.findViewById(
                            inflate, R.id.recipeImage);
                    if (image != null) {
                        id = R.id.recipeMetaRow;
                        RecipeMetaRow metaRow = (RecipeMetaRow) ElementSelector.findViewById(
                                inflate, R.id.recipeMetaRow);
                        if (metaRow != null) {
                            id = R.id.recipeTitle;
                            TextView title = (TextView) ElementSelector.findViewById(
                                    inflate, R.id.recipeTitle);
                            if (title != null) {
                                // Arguments follow constructor order, not lookup order: image and
                                // metaRow come before title.
                                return new RecipeItemBinding(
                                        (MaterialCardView) inflate,
                                        author,
                                        date,
                                        description,
                                        image,
                                        metaRow,
                                        title);
                            }
                        }
                    }
                }
            }
        }

        // The message carries the missing view's full resource name. bind returns null only if
        // this call returns.
        cq0.s(
                ("Missing required view with ID: ").concat(
                        inflate.getResources().getResourceName(id)));
        return null;
    }

    /**
     * The inflated card is kept as root and is what getRoot returns.
     */
    public RecipeItemBinding(
            MaterialCardView rootView,
            TextView author,
            TextView date,
            TextView description,
            ImageView image,
            RecipeMetaRow metaRow,
            TextView title) {
        this.root = rootView;
        this.author = author;
        this.date = date;
        this.description = description;
        this.image = image;
        this.metaRow = metaRow;
        this.title = title;
    }

    /**
     * Only context and metaInfoMapper are null-checked; the other arguments are stored unchecked.
     */
    public RecipeItemBinding(
            Context context,
            ImageConfig imageConfig,
            ContentSpanFactory contentSpanFactory,
            MetaInfoMapper metaInfoMapper,
            WorkDatabase backgroundDispatcher,
            ShareHandler shareHandler,
            ArrayList interactionScopeJob) {
        context.getClass();
        metaInfoMapper.getClass();
        this.root = imageConfig;
        this.author = contentSpanFactory;
        this.date = metaInfoMapper;
        this.description = backgroundDispatcher;
        this.title = shareHandler;
        this.image = interactionScopeJob;
        // The application context is stored rather than the one passed in, so this object holds no
        // reference to a shorter-lived context such as an Activity.
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        this.metaRow = appContext;
    }

    @Override
    public View getRoot() {
        return (MaterialCardView) this.root;
    }
}
