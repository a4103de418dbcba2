/*
 * Fills a recipe detail screen from a RecipeDetail. isApplicable says whether there is anything to
 * show, and bind shows or hides the details and ingredients sections, rebuilds the ingredient rows
 * and sets the cooking-time and servings lines. For each ingredient, bind adds a category header
 * when the category changes, splits a note off the name, rescales the amount by the context's
 * scale factor and writes a bulleted line. Views, inflater, resources and the scale all come from
 * the BindingContext.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.povarenok.R;

import java.util.List;
import java.util.Map;

public final class RecipeDetailBinder implements DetailBlock {

    @Override
    public final boolean isApplicable(RecipeDetail recipe) {
        List<IngredientLine> ingredients = recipe.getIngredients();
        if (ingredients.isEmpty()) {
            String cookingTime = recipe.getCookingTime();
            if (cookingTime == null || TextUtils2.isBlank(cookingTime)) {
                String servings = recipe.getServings();
                if (servings == null || TextUtils2.isBlank(servings)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void bind(RecipeDetail metadata, BindingContext ctx) {
        LogConfig.Tree logger = LogConfig.logger;
        metadata.getIngredients().size();
        Object[] logArgs = new Object[0];
        logger.getClass();
        LogConfig.logVerbose(logArgs);
        boolean empty = metadata.getIngredients().isEmpty();
        boolean hasIngredients = !empty;
        String cookingTime = metadata.getCookingTime();
        boolean noCookingTime = cookingTime == null || TextUtils2.isBlank(cookingTime);
        String servings = metadata.getServings();
        boolean noServings = servings == null || TextUtils2.isBlank(servings);
        // The details section uses the same any-of-three rule as isApplicable, while the
        // ingredients section depends on the list alone.
        ViewHelpers.setVisible(ctx.binding.detailsSection, !empty || !noCookingTime || !noServings);
        ViewHelpers.setVisible(ctx.binding.ingredientsSection, hasIngredients);
        ViewGroup container = ctx.binding.ingredientsContainer;
        // Clearing first keeps a repeated bind from appending a second copy of every header and
        // row.
        container.removeAllViews();
        // With no ingredients only the two text lines are set. A non-null value is formatted into
        // its string resource even when blank, and null is passed through unchanged.
        if (empty) {
            TextView textView = ctx.binding.cookingTimeView;
            String cookingTime2 = metadata.getCookingTime();
            ViewHelpers.setText(textView, cookingTime2 != null ? ctx.context.getString(R.string.detail_cooking_time, cookingTime2) : null);
            TextView textView2 = ctx.binding.servingsView;
            String servings2 = metadata.getServings();
            ViewHelpers.setText(textView2, servings2 != null ? ctx.context.getString(R.string.detail_servings, servings2) : null);
            return;
        }
        // Holds the last header written. An ingredient without a category leaves it unchanged, so
        // categories A, none, A produce a single header, while A, B, A produce three.
        String last_category = null;
        for (IngredientLine ingredient : (List<IngredientLine>) metadata.getIngredients()) {
            String string = ingredient.getCategory();
            String category = null;
            if (string != null) {
                // The category is trimmed, and a blank category counts as none and adds no header.
                String obj = TextUtils2.trim(string).toString();
                if (obj != null && !TextUtils2.isBlank(obj)) {
                    category = obj;
                }
            }
            // A category header is added only when the category changes
            if (category != null && !category.equals(last_category)) {
                // Inflated without attaching so the header can be cast and added explicitly below.
                View inflate = ctx.inflater.inflate(R.layout.item_ingredient_category, container, false);
                if (inflate == null) {
                    ExceptionHelper.throwNullPointer("rootView");
                    return;
                } else {
                    ((TextView) inflate).setText(category);
                    container.addView((TextView) inflate);
                    last_category = category;
                }
            }
            final View inflate2 = ctx.inflater.inflate(R.layout.item_ingredient, container, false);
            // id_note follows the lookup in progress, so the error at the end of the loop body
            // names whichever required view was absent.
            int id_note = R.id.ingredientNote;
            TextView text_note = (TextView) ElementSelector.findView(inflate2, R.id.ingredientNote);
            if (text_note != null) {
                id_note = R.id.ingredientText;
                TextView text_panel = (TextView) ElementSelector.findView(inflate2, R.id.ingredientText);
                if (text_panel != null) {
                    // The row's root view must be a LinearLayout for this cast.
                    LinearLayout root = (LinearLayout) inflate2;
                    String raw_name = TextUtils2.trim(ingredient.getName()).toString();
                    String amount2 = "";
                    PageParserEntry name_and_note;
                    // A blank name gives an empty name and no note; the row is still added, with
                    // empty text.
                    if (TextUtils2.isBlank(raw_name)) {
                        name_and_note = new PageParserEntry("", null);
                    } else {
                        String noteValue = ingredient.getNote();
                        String trimmedNote;
                        if (noteValue != null) {
                            trimmedNote = TextUtils2.trim(noteValue).toString();
                        } else {
                            trimmedNote = null;
                        }
                        if (trimmedNote == null) {
                            trimmedNote = "";
                        }
                        // A separate note wins. Its outer parentheses are dropped when both are
                        // present, then "(note)" is cut from the name. Example: name "Salt (to
                        // taste)" with note "(to taste)" gives name "Salt" and note "to taste".
                        if (!TextUtils2.isBlank(trimmedNote)) {
                            // Strip surrounding parentheses from the note and remove it from the name
                            int length = trimmedNote.length();
                            int openLength = "(".length();
                            String unwrapped = length >= ")".length() + openLength && TextUtils2.startsWith(trimmedNote, "(", false) && TextUtils2.endsWith(trimmedNote, ")")
                                    ? trimmedNote.substring("(".length(), trimmedNote.length() - ")".length()) : trimmedNote;
                            String stripped = TextUtils2.trim(StringOps.replace(raw_name, StringConcat.concat3("(", unwrapped, ")"), "", false)).toString();
                            name_and_note = new PageParserEntry(stripped, unwrapped);
                        } else {
                            // Split a trailing " (...)" off the name as the note
                            int bracket = TextUtils2.indexOf(raw_name, " (", 0, false, 6);
                            if (bracket > 0 && StringOps.endsWith(raw_name, ")", false)) {
                                String namePart = TextUtils2.trim(TextUtils2.take(raw_name, bracket)).toString();
                                // Moving past the space makes the note start at the opening
                                // parenthesis.
                                bracket++;
                                String notePart = TextUtils2.trim(raw_name.substring(bracket)).toString();
                                name_and_note = new PageParserEntry(namePart, notePart);
                            } else {
                                name_and_note = new PageParserEntry(raw_name, null);
                            }
                        }
                    }
                    String name2 = (String) name_and_note.getFirst();
                    String note = (String) name_and_note.getSecond();
                    String format_amount = ingredient.getAmount();
                    // With a blank name amount2 stays empty, so any amount is dropped from the
                    // row.
                    if (!TextUtils2.isBlank(name2)) {
                        Map unitAliases = MeasureUnits.titlesByKey;
                        float scale = ctx.scale;
                        LogConfig.Tree logger2 = LogConfig.logger;
                        Object[] objArr = new Object[0];
                        logger2.getClass();
                        LogConfig.logVerbose(objArr);
                        scaling: {
                            // Amounts are only rewritten when present and the scale differs from
                            // 1; otherwise the raw text is used as given.
                            if (format_amount != null && !TextUtils2.isBlank(format_amount) && scale != 1.0f) {
                                String orig = TextUtils2.trim(TextUtils2.trim(format_amount).toString()).toString();
                                // Splits a leading run of digits, spaces, dots, commas, slashes
                                // and dashes from the rest. Example: "1/2 cup" gives quantity
                                // "1/2" and unit "cup". Text without a leading number gives an
                                // empty quantity and the whole text as unit.
                                PatternMatcher match = new Pattern("^([\\d\\s.,/\\-\u2013\u2014]+)(.*)$").find(orig);
                                PageParserEntry groups;
                                if (match != null) {
                                    String matchedQty = TextUtils2.trim((String) match.groups().get(1)).toString();
                                    String matchedUnit = TextUtils2.trim((String) match.groups().get(2)).toString();
                                    if (!TextUtils2.isBlank(matchedUnit)) {
                                        String unit_raw = matchedUnit;
                                        // The unit is looked up by its normalized key, and an
                                        // unknown unit keeps its original spelling.
                                        matchedUnit = (String) unitAliases.get(MeasureUnits.normalizeKey(unit_raw));
                                        if (matchedUnit == null) {
                                            matchedUnit = unit_raw;
                                        }
                                    }
                                    groups = new PageParserEntry(matchedQty, matchedUnit);
                                } else {
                                    groups = new PageParserEntry("", orig);
                                }
                                String qty = (String) groups.getFirst();
                                String unit = (String) groups.getSecond();
                                LogConfig.logVerboseEmpty();
                                // A range needs both quantityPattern groups 1 and 3 to parse.
                                // Group 2 is kept as the separator, and whether each side contains
                                // '/' is passed to formatQuantity for that side.
                                PatternMatcher rangeMatch = MeasureUnits.quantityPattern.find(qty);
                                ParsedQuantity range;
                                if (rangeMatch != null) {
                                    String text = TextUtils2.trim((String) rangeMatch.groups().get(1)).toString();
                                    String sep = (String) rangeMatch.groups().get(2);
                                    String text2 = TextUtils2.trim((String) rangeMatch.groups().get(3)).toString();
                                    Float val_lo = MeasureUnits.parseQuantity(text);
                                    if (val_lo != null) {
                                        float lo = val_lo.floatValue();
                                        Float val_hi = MeasureUnits.parseQuantity(text2);
                                        range = val_hi != null ? new ParsedQuantity(lo, val_hi.floatValue(), sep, TextUtils2.containsChar(text, '/'), TextUtils2.containsChar(text2, '/')) : null;
                                    } else {
                                        range = null;
                                    }
                                } else {
                                    range = null;
                                }
                                if (range != null) {
                                    // Each end is scaled on its own and rejoined with the original
                                    // separator. Example: "2-3" at scale 2 becomes 4 and 6
                                    // formatted around "-".
                                    float new_lo = range.low * scale;
                                    float new_hi = range.high * scale;
                                    LogConfig.logVerboseEmpty();
                                    String str_lo = MeasureUnits.formatQuantity(new_lo, range.lowUnit);
                                    String str_hi = MeasureUnits.formatQuantity(new_hi, range.highUnit);
                                    format_amount = str_lo + range.separator + str_hi;
                                } else {
                                    Float val = MeasureUnits.parseQuantity(qty);
                                    // An unparseable single quantity leaves format_amount as the
                                    // original text, which already includes the unit, so the unit
                                    // is not appended again.
                                    if (val == null) {
                                        LogConfig.logVerboseEmpty();
                                        break scaling;
                                    }
                                    float new_qty = val.floatValue() * scale;
                                    LogConfig.logVerboseEmpty();
                                    format_amount = MeasureUnits.formatQuantity(new_qty, TextUtils2.containsChar(qty, '/'));
                                }
                                // An empty unit is skipped so no trailing space is added.
                                if (unit.length() > 0) {
                                    format_amount = format_amount + " " + unit;
                                }
                                LogConfig.logVerboseEmpty();
                            } else {
                                LogConfig.logVerboseEmpty();
                            }
                        }
                        String amount;
                        if (format_amount != null) {
                            amount = TextUtils2.trim(format_amount).toString();
                        } else {
                            amount = null;
                        }
                        if (amount == null) {
                            amount = "";
                        }
                        if (!TextUtils2.isBlank(amount)) {
                            // Prefixes an em dash and a space unless the amount already begins
                            // with a dash or an opening parenthesis. Example: name "Flour" and
                            // amount "200 g" give "• Flour — 200 g"; with no amount the row is "•
                            // Flour".
                            if (!StringOps.startsWith(amount, "\u2014", false) && !StringOps.startsWith(amount, "-", false)
                                    && !StringOps.startsWith(amount, "\u2013", false) && !StringOps.startsWith(amount, "(", false)) {
                                amount2 = "\u2014 ".concat(amount);
                            } else {
                                amount2 = amount;
                            }
                        }
                        if (!TextUtils2.isBlank(amount2)) {
                            amount2 = "\u2022 " + name2 + " " + amount2;
                        } else {
                            amount2 = "\u2022 ".concat(name2);
                        }
                    }
                    text_panel.setText(amount2);
                    // The note is set even when the name was blank.
                    ViewHelpers.setText(text_note, note);
                    container.addView(root);
                    // Skips the error below, which is reached only when one of the two row views
                    // is missing.
                    continue;
                }
            }
            ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(id_note)));
            return;
        }
        // Sets the text the same way as the empty-list path, after all rows are added.
        TextView textView3 = ctx.binding.cookingTimeView;
        String cookingTime3 = metadata.getCookingTime();
        ViewHelpers.setText(textView3, cookingTime3 != null ? ctx.context.getString(R.string.detail_cooking_time, cookingTime3) : null);
        TextView textView4 = ctx.binding.servingsView;
        String servings3 = metadata.getServings();
        ViewHelpers.setText(textView4, servings3 != null ? ctx.context.getString(R.string.detail_servings, servings3) : null);
    }
}
