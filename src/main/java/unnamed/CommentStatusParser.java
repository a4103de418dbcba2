package unnamed;

import java.util.List;
import java.util.Locale;

public final class CommentStatusParser {
    /**
     * Captures the digits after an id key, quoted or not.
     */
    public static final Pattern idPattern = new Pattern("(?:[\"']?id[\"']?\\s*:\\s*)(\\d+)");
    public static final List htmlPatterns;

    static {
        RegexOption dotAll = RegexOption.DOT_MATCHES_ALL;
        // Two patterns cover double- and single-quoted values; DOT_MATCHES_ALL lets the value span
        // lines, and the greedy group runs to the last quote before a brace.
        htmlPatterns = ArrayLists.asList(new Pattern[]{
           new Pattern("(?:[\"']?html[\"']?\\s*:\\s*)\"(.*)\"\\s*\\}", RegexOptions.of(dotAll)),
               new Pattern("(?:[\"']?html[\"']?\\s*:\\s*)'(.*)'\\s*\\}", RegexOptions.of(dotAll))});
    }

    /**
     * Trims and lowercases with Locale.ROOT, then checks exact keywords before substring
     * fallbacks; returns null when nothing matches. A null body throws at once.
     */
    public static Payload2 parseStatus(String bodyText) {
        bodyText.getClass();
        String lower = TextUtils2.trim(bodyText).toString().toLowerCase(Locale.ROOT);
        lower.getClass();
        if (lower.equals("cspam")) {
            return CSpamPayload.INSTANCE;
        }
        // "antiflood" skips every check and reaches AntiFloodPayload at the end.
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
                return new ErrorWrapper(new ErrorResult2("Server rejected comment", null, null, null, null, null, null, 126));
            }
            if (lower.equals("expired")) {
                return new ValidationError(ReviewFormError.EDIT_EXPIRED);
            }
            // The false flag means case-sensitive, which is enough because the text is already
            // lowercased.
            if (TextUtils2.contains(lower, "captcha", false) || TextUtils2.contains(lower,
                    "\u043a\u0430\u043f\u0447", false)) {
                return CaptchaPayload.INSTANCE;
            }
            if (TextUtils2.contains(lower, "\u043e\u0431\u0441\u0443\u0436\u0434\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e", false) || TextUtils2.contains(lower, "\u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438 \u0437\u0430\u043a\u0440\u044b\u0442\u044b", false)) {
                return ClosedPayload.INSTANCE;
            }
            // Either of these phrases means anti-flood; otherwise the next phrase means
            // SamePayload, and anything else gives null.
            if (!TextUtils2.contains(lower, "\u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0447\u0430\u0441\u0442\u043e", false) && !TextUtils2.contains(lower, "10 \u0441\u0435\u043a\u0443\u043d\u0434", false)) {
                if (!TextUtils2.contains(lower, "\u0442\u0430\u043a\u043e\u0439 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439", false)) {
                    return null;
                }
                return SamePayload.INSTANCE;
            }
        }
        return AntiFloodPayload.INSTANCE;
    }
}
