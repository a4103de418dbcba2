/*
 * Turns a RichText's fragments into a SpannableStringBuilder for a TextView, rendering smile codes
 * according to a SmileMode. It first tears down each DrawableSpan still on the view's current
 * text, cancelling its pending image request, stopping animation, and detaching its drawable
 * callback and attach listener. Fragments are then appended in order: text as is, EmptyBlock as a
 * newline, image blocks and hidden smiles only as spacing, and visible smiles either as a
 * one-character span whose drawable loads asynchronously or as the smile's text.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class SmileyTextBuilder {
    public final Context context;
    public SmileyTextBuilder(Context context) {
        this.context = context;
    }

    /**
     * Adds one space when the builder ends in non-whitespace and the fragment after index is a
     * TextValue starting with non-whitespace, so text around a dropped block stays apart: "hi", a
     * dropped smile, then "there" gives "hi there", while " there" adds nothing. A missing next
     * fragment or a null or empty value adds nothing.
     */
    public static void appendSpaceIfNeeded(
            SpannableStringBuilder stringBuilder,
            RichText richText,
            int index
    ) {
        Object obj = ListUtils.getOrNull(index + 1,
                richText.fragments);
        TextValue contentBlock_;
        if (obj instanceof TextValue) {
            contentBlock_ = (TextValue) obj;
        } else {
            contentBlock_ = null;
        }

        Character endChar = TextUtils2.lastCharOrNull(stringBuilder);
        if (endChar != null && !EqualityUtil.isWhitespace(endChar) && contentBlock_ != null) {
            String shardText = contentBlock_.value;
            Character startChar = null;
            if (shardText != null) {
                if (!(shardText.length() == 0))
                    startChar = shardText.charAt(0);

                if (startChar != null && !EqualityUtil.isWhitespace(startChar))
                    stringBuilder.append(' ');
            }
        }
    }

    public final SpannableStringBuilder buildSpannable(
            RichText richText,
            SmileMode recipeItem,
            TextView textView
    ) {
        richText.getClass();
        recipeItem.getClass();
        Spanned spanned;

        // Only styled text can carry spans from an earlier build; a plain String skips the
        // teardown.
        CharSequence s = textView.getText();
        if (s instanceof Spanned) {
            spanned = (Spanned) s;
        } else {
            spanned = null;
        }

        if (spanned != null) {
            Object[] smileySpanArray = spanned.getSpans(0, spanned.length(), DrawableSpan.class);
            smileySpanArray.getClass();
            int length = smileySpanArray.length;

            for (int i2 = 0; i2 < length; i2++) {
                DrawableSpan smileySpan = (DrawableSpan) smileySpanArray[i2];
                // The suspended flag makes each span's teardown happen at most once.
                if (!smileySpan.suspended) {
                    smileySpan.suspended = true;
                    coil.request.Disposable pendingRequest = smileySpan.pendingRequest;
                    if (pendingRequest != null) pendingRequest.dispose();
                    smileySpan.pendingRequest = null;
                    smileySpan.stopAnimation();
                    smileySpan.drawable.setCallback(null);
                    View view = smileySpan.view;
                    if (view != null) {
                        view.removeOnAttachStateChangeListener(smileySpan);
                    }
                }
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int n = 0;
        for (Object o : richText.fragments) {
            int i3 = n + 1;
            // n is the fragment index; it turns negative only if the counter overflows past
            // Integer.MAX_VALUE, which throwIndexOverflow reports.
            if (n >= 0) {
                ContentBlock contentBlock = (ContentBlock) o;
                if (contentBlock instanceof TextValue) {
                    builder.append(((TextValue) contentBlock).value);
                } else if (EqualityUtil.areEqual(contentBlock, EmptyBlock.INSTANCE)) {
                    builder.append('\n');
                } else if (!(contentBlock instanceof SmileBlock)) {
                    if (!(contentBlock instanceof ImageBlock)) {
                        Failures.noWhenBranchMatched();
                        return null;
                    }
                    appendSpaceIfNeeded(builder, richText, n);
                } else if (recipeItem == SmileMode.HIDDEN) {
                    appendSpaceIfNeeded(builder, richText, n);
                } else {

                    String it = ((SmileBlock) contentBlock).code;
                    LinkedHashMap map = SmileCatalog.smilesByFileName;
                    // Lowercasing with Locale.ROOT keeps the lookup independent of the device
                    // locale; an unknown code gives a null entry.
                    String lowerCaseQuery2 = it.toLowerCase(Locale.ROOT);
                    lowerCaseQuery2.getClass();
                    SmileEntry entry = (SmileEntry) map.get(lowerCaseQuery2);
                    // ordinal 1 draws the smile as an image, ordinal 2 writes its text
                    switch (recipeItem.ordinal()) {
                        case 0: {
                            appendSpaceIfNeeded(builder, richText, n);
                            break;
                        }
                        case 1: {
                            Context context = this.context;
                            Drawable placeholder = null;
                            if (entry != null) placeholder = androidx.core.content.ContextCompat.getDrawable(context, entry.iconRes);
                            // An unknown code or a missing drawable falls back to spacing only,
                            // like a hidden smile.
                            if (entry == null || placeholder == null) {
                                appendSpaceIfNeeded(builder, richText, n);
                                break;
                            } else {
                                DrawableSpan smileySpan = new DrawableSpan(placeholder, textView);
                                // The span covers exactly the one placeholder character appended
                                // next, from start to start + 1.
                                int start = builder.length();
                                builder.append('\ufffc');
                                builder.setSpan(smileySpan, start, builder.length(), 33);

                                ImageRequestBuilder loaderBuilder = new ImageRequestBuilder(context);

                                loaderBuilder.data = entry.iconRes;

                                // The key depends only on iconRes, so every span of the same smile
                                // uses the same memory cache key.
                                String cacheKey = StringUtil.concatInt("povarenok-smile-", entry.iconRes);
                                loaderBuilder.memoryCacheKey = new CacheKey(cacheKey);

                                // Refers to smileySpan's setDrawable, so the target hands the
                                // loaded drawable to this span.
                                Loader flaggedState = new Loader(1,
                                        smileySpan,
                                        DrawableSpan.class,
                                        "setDrawable",
                                        "setDrawable(Landroid/graphics/drawable/Drawable;)V",
                                        0,
                                        9);

                                loaderBuilder.target = new DrawableTarget(flaggedState);


                                loaderBuilder.resolvedLifecycle = null;
                                loaderBuilder.resolvedSizeResolver = null;
                                loaderBuilder.resolvedScale = null;

                                coil.request.ImageRequest request = loaderBuilder.build();

                                coil.request.Disposable requestHandle = coil.Coil.imageLoader(context).enqueue(request);

                                // A span suspended while enqueue ran has its new request disposed
                                // at once; otherwise the handle is kept so a later build's
                                // teardown can cancel it.
                                if (smileySpan.suspended) {
                                    requestHandle.dispose();
                                } else {
                                    smileySpan.pendingRequest = requestHandle;
                                }

                                break;
                            }
                        }
                        case 2: {
                            // append returns the builder, never null, so spacing is added only
                            // when the entry is missing.
                            if ((entry != null ? builder.append(entry.text) : null) == null) {
                                appendSpaceIfNeeded(builder, richText, n);
                            }
                            break;
                        }
                        default: {
                            Failures.noWhenBranchMatched();
                            return null;
                        }
                    }
                }
                n = i3;
            } else {
                ArrayLists.throwIndexOverflow();
                throw null;
            }
        }
        return builder;
    }
}
