/*
 * Turns the plain-text answers a site gives to comment posts, edits and form submissions into
 * AuthResult values. parseStatus is the shared first step: it trims and lower-cases the body, then
 * maps a status word, or a known phrase inside a longer text, to a Payload, or to null when
 * nothing matches. parse adds a JSON read of id and html for reply answers, and falls back to
 * idPattern and htmlPatterns when the JSON is broken. parseEdit and parseSubmission wrap
 * parseStatus directly. The pattern fields are static and built once with the class.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class CommentStatusParser {
    /**
     * Group 1 captures the digits after an id key written with or without single or double quotes,
     * so both 'id': 57 and id:57 give 57.
     */
    public static final Pattern idPattern = new Pattern("(?:[\"']?id[\"']?\\s*:\\s*)(\\d+)");
    public static final List htmlPatterns;

    static {
        int dotAll = java.util.regex.Pattern.DOTALL;
        // Tried in list order, double-quoted value first; (.*) is greedy and DOTALL lets it span
        // lines, so the capture runs to the last quote that is followed by a closing brace.
        htmlPatterns = ArrayLists.asList(new Pattern[]{
           new Pattern("(?:[\"']?html[\"']?\\s*:\\s*)\"(.*)\"\\s*\\}", dotAll),
               new Pattern("(?:[\"']?html[\"']?\\s*:\\s*)'(.*)'\\s*\\}", dotAll)});
    }

    public static Payload parseStatus(String bodyText) {
        // Forces a NullPointerException on a null body before any work is done.
        bodyText.getClass();
        // Whole words are compared after trimming and Locale.ROOT lower-casing, so " Closed " maps
        // to ClosedPayload whatever the device locale.
        String lower = TextUtils2.trim(bodyText).toString().toLowerCase(Locale.ROOT);
        lower.getClass();
        if (lower.equals("cspam")) {
            return CSpamPayload.INSTANCE;
        }
        // antiflood skips every check below and lands on the final return.
        if (!lower.equals("antiflood")) {
            if (lower.equals("same")) {
                return SamePayload.INSTANCE;
            }
            if (lower.equals("silent")) {
                return SilentPayload.INSTANCE;
            }
            if (lower.equals("closed")) {
                return ClosedPayload.INSTANCE;
            }
            if (lower.equals("captcha")) {
                return CaptchaPayload.INSTANCE;
            }
            if (lower.equals("error")) {
                return new ErrorWrapper(new ErrorResult2("Server rejected comment", null, AuthError.Unknown, null, null, null, null));
            }
            if (lower.equals("expired")) {
                return new ValidationError(ReviewFormError.EDIT_EXPIRED);
            }
            // From here on the text is searched for phrases rather than matched whole, and the
            // checks run in order, so a text that holds both a captcha phrase and a closed phrase
            // counts as captcha.
            if (TextUtils2.contains(lower, "captcha", false) || TextUtils2.contains(lower,
                    "\u043a\u0430\u043f\u0447", false)) {
                return CaptchaPayload.INSTANCE;
            }
            if (TextUtils2.contains(lower, "\u043e\u0431\u0441\u0443\u0436\u0434\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e", false) || TextUtils2.contains(lower, "\u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438 \u0437\u0430\u043a\u0440\u044b\u0442\u044b", false)) {
                return ClosedPayload.INSTANCE;
            }
            // Either of these two phrases falls through to AntiFloodPayload; without them only the
            // last phrase can still give SamePayload, and otherwise the body names no status.
            if (!TextUtils2.contains(lower, "\u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0447\u0430\u0441\u0442\u043e", false) && !TextUtils2.contains(lower, "10 \u0441\u0435\u043a\u0443\u043d\u0434", false)) {
                if (!TextUtils2.contains(lower, "\u0442\u0430\u043a\u043e\u0439 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439", false)) {
                    return null;
                }
                return SamePayload.INSTANCE;
            }
        }
        return AntiFloodPayload.INSTANCE;
    }

    /**
     * Reads the answer to a reply post: a status word, or the new comment's id and html (JSON, or
     * found by pattern in a broken JSON answer).
     */
    public final AuthResult<Payload> parse(String text) {
            text.getClass();
            // A recognised status wins over any id or html that the same body might carry.
            Object parsedStatus = CommentStatusParser.parseStatus(text);

            if (parsedStatus != null)
                return new SuccessResult(parsedStatus);

            // Unwraps an answer wrapped as a call: ({"id":5}); loses the semicolon, then the
            // parentheses, and ends as {"id":5}.
            String payload = TextUtils2.trim(text).toString();
            payload = TextUtils2.removeSuffix(payload, ";");
            payload = TextUtils2.removePrefix(payload, "(");
            payload = TextUtils2.removeSuffix(payload, ")");

            payload = TextUtils2.trim(payload).toString();

            Object idObj;
            Object htmlObj;

            Object resultFile;
            try {
                // A parse error, or a JSON value that is not an object, is caught and stored as a
                // Result failure, which the next step turns into null so that the pattern fallback
                // can run.
                resultFile = JsonParser.parseString(payload).getAsJsonObject();

            } catch (Throwable e) {
                resultFile = kotlin.ResultKt.createFailure(e);
            }

            JsonObject json = (JsonObject) (resultFile instanceof kotlin.Result.Failure ? null : resultFile);

            if (json != null) {
                try {
                    // id must be a JSON primitive whose text NumberParser.parseLong reads; an
                    // object or array gives null, and a thrown error becomes a failure that is
                    // mapped to null below.
                    JsonElement element = json.get("id");
                    if (element != null)
                        idObj = element.isJsonPrimitive() ? NumberParser.parseLong(element.getAsString()) : null;
                    else
                        idObj = null;
                } catch (Throwable e) {
                    idObj = kotlin.ResultKt.createFailure(e);
                }
            } else
                idObj = null;

            Long id = (Long) (idObj instanceof kotlin.Result.Failure ? null : idObj);

            if (json != null) {
                try {
                    JsonElement element = json.get("html");
                    if (element != null)
                        htmlObj = element.isJsonPrimitive() ? element.getAsString() : null;
                    else
                        htmlObj = null;
                } catch (Throwable e) {
                    htmlObj = kotlin.ResultKt.createFailure(e);
                }
            } else
                htmlObj = null;

            String html = (String) (htmlObj instanceof kotlin.Result.Failure ? null : htmlObj);

            // The JSON is enough when it gives an id or non-blank html, so {"id":7,"html":""}
            // succeeds with id 7 and an empty html.
            if (id != null || (html != null && !TextUtils2.isBlank(html)))
                return new SuccessResult(new CommentSuccess(id, html, null));

            // Regex fallback for bodies that are not valid JSON; it searches the unwrapped
            // payload.
            PatternMatcher idMatcher = CommentStatusParser.idPattern.find(payload);

            String idString = null;
            if (idMatcher != null) {
                List<String> groups = idMatcher.groups();
                String value = (String) ListUtils.getOrNull(1, groups);
                if (value != null)
                    idString = value;
            }

            id = null;
            if (idString != null)
                id = NumberParser.parseLong(idString);

            String escapedHtml = null;
            // The first pattern whose group 1 is present supplies the html, and later patterns are
            // not tried.
            for (Object patternObj : CommentStatusParser.htmlPatterns) {
                PatternMatcher matcher = ((Pattern) patternObj).find(payload);
                String result_ = null;
                if (matcher != null) {
                    List<String> groups = matcher.groups();
                    String value = (String) ListUtils.getOrNull(1, groups);
                    if (value != null)
                        result_ = value;
                }

                if (result_ != null) {
                    escapedHtml = result_;
                    break;
                }
            }

            // Undoes JavaScript string escapes in a fixed order, with doubled backslashes
            // collapsed last.
            if (escapedHtml != null) {
                escapedHtml = TextReplacer.replace(escapedHtml, "\\\"", "\"", false);  // Двойные кавычки
                escapedHtml = TextReplacer.replace(escapedHtml, "\\'", "'", false);   // Одинарные кавычки
                escapedHtml = TextReplacer.replace(escapedHtml, "\\/", "/", false);   // Слеши
                escapedHtml = TextReplacer.replace(escapedHtml, "\\n", "\n", false);  // Переводы строк
                escapedHtml = TextReplacer.replace(escapedHtml, "\\r", "\r", false);  // Возвраты каретки
                escapedHtml = TextReplacer.replace(escapedHtml, "\\\\", "\\", false);
            }

            // Same acceptance test as the JSON branch, applied to the pattern results.
            if (id != null || (escapedHtml != null && !TextUtils2.isBlank(escapedHtml)))
                return new SuccessResult(new CommentSuccess(id, escapedHtml, null));

            // Returned directly as the error result instead of wrapped in SuccessResult, unlike
            // the status cases.
            return new ErrorResult2("Unexpected comment response", null, AuthError.ParseError, null, null, null, null);
    }

    /** Reads the answer to an edit: null when the edit was saved, else the status it names. */
    public final AuthResult<Payload> parseEdit(String text) {
        // Every outcome is a SuccessResult; a refusal travels inside it as the Payload.
        return new SuccessResult(parseStatus(text));
    }

    /**
     * Reads the page a form post (question, comment, review) ended on: back on the recipe page
     * means accepted (null); otherwise the status the page names, or a generic refusal.
     */
    public final AuthResult<Payload> parseSubmission(String body, String url, int recipeId) {
        // For recipeId 42 the final url must contain /recipes/show/42/; the trailing slash keeps
        // recipe 4 from matching a url for 42.
        if (TextUtils2.contains(url, "/recipes/show/" + recipeId + "/", false)) {
            return new SuccessResult(null);
        }
        Payload status = parseStatus(body);
        if (status != null) {
            return new SuccessResult(status);
        }
        // Even a refusal is a SuccessResult carrying an ErrorWrapper payload, so callers must read
        // the outcome from the payload.
        return new SuccessResult(new ErrorWrapper(new ErrorResult2("Submission was not accepted", null, AuthError.Server, null, null, null, null)));
    }
}
