/*
 * Renders a tree of comments into one vertical LinearLayout, with one row view per comment.
 * bindCommentTree works through the tree depth first. It takes a pooled view for an identical row
 * when one is free, or else inflates and fills a new row. It puts that view at the next child
 * position and records the row and view in the caller's list, so parents always precede their
 * replies. The caller owns both the pool map and the output list across passes. clear removes
 * every row and resets the stored comments and rendered state.
 */
package unnamed;

import kotlin.collections.EmptyList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.teltano.povarenok.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class CommentViewBinder {
    public final CommentCallbacks callbacks;
    public final LinearLayout container;
    public List comments;
    public final Loader imageLoader;
    public SmileMode renderedState;
    /**
     * Built from the container's context; it turns RichText into spannables for the given
     * SmileMode and target TextView.
     */
    public final SmileyTextBuilder textRenderer;

    public CommentViewBinder(LinearLayout linearLayout, CommentCallbacks commentCallbacks, Loader loader) {
        this.container = linearLayout;
        this.callbacks = commentCallbacks;
        this.imageLoader = loader;
        // requireNonNull makes construction fail at once if the container has no context, instead
        // of failing later when rows are rendered.
        this.textRenderer = new SmileyTextBuilder(Objects.requireNonNull(linearLayout.getContext()));
        this.comments = EmptyList.INSTANCE;
    }

    /**
     * Binds one comment and then its replies, recursively. map pools reusable row views by
     * CommentRow, and list collects one PageParserEntry per placed row in display order. depth is
     * the raw nesting depth, which grows by one per reply level. A row is placed at index
     * list.size(), so callers must start a pass with an empty list and a container whose earlier
     * children may be reordered or replaced.
     */
    public static final void bindCommentTree(LinkedHashMap map, CommentViewBinder binder, SmileMode smileMode, ArrayList list, Comment comment, int depth) {
        LinearLayout container = binder.container;
        Comment rowComment;
        int level;
        // Rows are keyed by the comment without its replies and by the capped nesting level
        CommentRow commentRow = new CommentRow(rowComment = Comment.copyWithChildren(comment, EmptyList.INSTANCE), level = AppUtils.coerceAtMost(depth, 3));
        GrowableDeque commentViewPool = (GrowableDeque) map.get(commentRow);
        View view;
        bound:
        {
            // A pooled view is reused exactly as it is, with no rebinding, because its key already
            // matches this row's content and level. removeFirst hands each pooled view out at most
            // once. Only when there is no pool or the pool is empty is a fresh row inflated and
            // filled below.
            if (commentViewPool == null || (view = (View) (commentViewPool.isEmpty() ? null : commentViewPool.removeFirst())) == null) {
                SmileyTextBuilder smileyTextBuilder = binder.textRenderer;
                View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_recipe_comment, (ViewGroup) container, false);
                // missingId starts at the actions layout and each failed lookup below overwrites
                // it with that view's id. The failure path is reached only when one of the nine
                // required children is absent, and it names the first missing one.
                int missingId = R.id.commentActions;
                LinearLayout actionsLayout = (LinearLayout) ElementSelector.find(inflate, R.id.commentActions);
                if (actionsLayout != null) {
                    TextView authorView = (TextView) ElementSelector.find(inflate, R.id.commentAuthor);
                    if (authorView != null) {
                        TextView dateView = (TextView) ElementSelector.find(inflate, R.id.commentDate);
                        if (dateView != null) {
                            MaterialButton editButton = (MaterialButton) ElementSelector.find(inflate, R.id.commentEdit);
                            if (editButton != null) {
                                LinearLayout imagesLayout = (LinearLayout) ElementSelector.find(inflate, R.id.commentImages);
                                if (imagesLayout != null) {
                                    MaterialButton quoteButton = (MaterialButton) ElementSelector.find(inflate, R.id.commentQuote);
                                    if (quoteButton != null) {
                                        TextView quotedTextView = (TextView) ElementSelector.find(inflate, R.id.commentQuotedText);
                                        if (quotedTextView != null) {
                                            MaterialButton replyButton = (MaterialButton) ElementSelector.find(inflate, R.id.commentReply);
                                            if (replyButton != null) {
                                                TextView textView = (TextView) ElementSelector.find(inflate, R.id.commentText);
                                                if (textView != null) {
                                                    LinearLayout itemView = (LinearLayout) inflate;
                                                    view = itemView;
                                                    String author = rowComment.author;
                                                    Long id = rowComment.id;
                                                    List images = rowComment.images;
                                                    // A comment without an author shows a localized
                                                    // placeholder instead of an empty label.
                                                    if (author == null) {
                                                        author = container.getContext().getString(R.string.comment_author_unknown);
                                                    }
                                                    authorView.setText(author);
                                                    setTextOrHide(dateView, rowComment.date);
                                                    RichText richText = rowComment.quote;
                                                    // The quote is rendered with smileys only when
                                                    // present; setTextOrHide hides the view for a null
                                                    // or blank result.
                                                    setTextOrHide(quotedTextView, richText != null ? smileyTextBuilder.buildSpannable(richText, smileMode, quotedTextView) : null);
                                                    RichText richText2 = rowComment.text;
                                                    // The body prefers rendered rich text and falls back
                                                    // to plainText. When both are null, the body view is
                                                    // hidden.
                                                    setTextOrHide(textView, richText2 != null ? smileyTextBuilder.buildSpannable(richText2, smileMode, textView) : rowComment.plainText);
                                                    // The indent uses the already capped level, so depth
                                                    // 5 gives level 3 and a left padding of 3 ×
                                                    // spacing_l, while a top-level comment gets none.
                                                    // The other three paddings are kept.
                                                    int indent = AppUtils.coerceAtMost(level, 3);
                                                    itemView.setPadding(container.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_l) * indent, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
                                                    // The image strip is shown only when there are URLs.
                                                    // Each URL gets its own new ImageView with a bottom
                                                    // margin of spacing_s, loaded through
                                                    // AppUtils.loadImage. Images are added only while a
                                                    // freshly inflated row is being filled, so a reused
                                                    // row never receives them twice.
                                                    ViewUtils.setVisibleIf(imagesLayout, !images.isEmpty());
                                                    Iterator it = images.iterator();
                                                    while (it.hasNext()) {
                                                        String str = (String) it.next();
                                                        ImageView imageView = new ImageView(container.getContext());
                                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                                                        layoutParams.bottomMargin = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_s);
                                                        imageView.setLayoutParams(layoutParams);
                                                        imageView.setAdjustViewBounds(true);
                                                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                        imageView.setContentDescription(imageView.getContext().getString(R.string.comment_image_content_description));
                                                        AppUtils.loadImage(imageView, str);
                                                        imagesLayout.addView(imageView);
                                                    }
                                                    // Actions are offered only for comments that have an
                                                    // id. The listeners share rowComment and differ only
                                                    // by the code: 0 on reply, 1 on quote and 2 on edit.
                                                    // Edit is also hidden unless the comment is
                                                    // editable.
                                                    ViewUtils.setVisibleIf(actionsLayout, id != null);
                                                    if (id != null) {
                                                        replyButton.setOnClickListener(new CommentClickListener(binder, rowComment, 0));
                                                        quoteButton.setOnClickListener(new CommentClickListener(binder, rowComment, 1));
                                                        ViewUtils.setVisibleIf(editButton, rowComment.editable);
                                                        editButton.setOnClickListener(new CommentClickListener(binder, rowComment, 2));
                                                    }
                                                    break bound;
                                                }
                                                missingId = R.id.commentText;
                                            } else {
                                                missingId = R.id.commentReply;
                                            }
                                        } else {
                                            missingId = R.id.commentQuotedText;
                                        }
                                    } else {
                                        missingId = R.id.commentQuote;
                                    }
                                } else {
                                    missingId = R.id.commentImages;
                                }
                            } else {
                                missingId = R.id.commentEdit;
                            }
                        } else {
                            missingId = R.id.commentDate;
                        }
                    } else {
                        missingId = R.id.commentAuthor;
                    }
                }
                // The required views are all looked up before anything else, so this path returns
                // without adding the view to the container or recording an entry.
                Failures.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return;
            }
        }
        // The number of rows already recorded in this pass is the index this row must occupy. For
        // example, with three entries in list, the view must sit at child 3.
        int size = list.size();
        // A view already in the right slot is left untouched. Otherwise it is first removed if it
        // is elsewhere in this container, because addView needs a view with no parent, and then it
        // is inserted at the slot.
        if (container.getChildAt(size) != view) {
            if (view.getParent() == container) {
                container.removeView(view);
            }
            container.addView(view, size);
        }
        // The entry is recorded only after placement, which keeps list.size() equal to the next
        // free child index.
        list.add(new PageParserEntry(commentRow, view));
        // Replies come from the original comment, not from rowComment, whose reply list was
        // emptied for the key. Recursing here places each reply directly after its parent's row.
        Iterator it2 = comment.replies.iterator();
        while (it2.hasNext()) {
            bindCommentTree(map, binder, smileMode, list, (Comment) it2.next(), depth + 1);
        }
    }

    /**
     * Null text and blank text both collapse the view to GONE, so an empty label leaves no gap.
     * Any other text makes the view visible again, which a reused view may need.
     */
    public static void setTextOrHide(TextView textView, CharSequence charSequence) {
        if (charSequence == null || TextUtils2.isBlank(charSequence)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(charSequence);
    }

    /**
     * Removes every row view and forgets the stored comments and rendered state. A later render
     * therefore starts with an empty container.
     */
    public final void clear() {
        this.container.removeAllViews();
        this.comments = EmptyList.INSTANCE;
        this.renderedState = null;
    }
}
