package unnamed;

import org.jsoup.select.Evaluator;
import org.jsoup.select.QueryParser;

/** jsoup's QueryParser: a CSS query compiled to an Evaluator. */
public final class Evaluators {
    private Evaluators() {
    }

    public static Evaluator byTags(String query) {
        return QueryParser.parse(query);
    }
}
