/*
 * Supplies a URL-related value for a HomeFragment, chosen by kind. Kind 0 reads the section URL
 * from the fragment's arguments, falling back to a fixed recipes URL. Kind 1 strips sorting
 * parameters from the lazily held query. Any other kind passes that query to
 * UrlClassifier.classify.
 */
package unnamed;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public final class RecipeUrlProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    /**
     * Holds the HomeFragment whose arguments and query are read.
     */
    public final HomeFragment viewModel;

    public RecipeUrlProvider(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.viewModel = homeFragment;
    }

    @Override
    public final Object invoke() {
        HomeFragment homeFragment = this.viewModel;
        switch (this.kind) {
            case 0: {
                BaseBundle arguments = homeFragment.getArguments();
                // Falls back to the fixed URL when there are no arguments or they lack
                // section_url.
                if (arguments != null) {
                    String sectionUrl = arguments.getString("section_url");
                    if (sectionUrl != null) {
                        return sectionUrl;
                    }
                }
                return "https://www.povarenok.ru/recipes/";
            }
            case 1: {
                String query = (String) homeFragment.queryLazy.getValue();
                // Throws NullPointerException if the lazy query yields null.
                query.getClass();
                List parts = TextUtils2.split(query, new String[]{"?"}, 2);
                String url;
                // A single part means there is no '?' in the query, so the query is returned
                // unchanged.
                if (parts.size() == 1) {
                    url = query;
                } else {
                    // Drop sorting parameters from the query string.
                    Iterable params = TextUtils2.split((CharSequence) parts.get(1), new String[]{"&"}, 6);
                    ArrayList keptParams = new ArrayList();
                    for (Object param : params) {
                        String paramText = (String) param;
                        // Drops parameters that start with sort=, order= or orderby=, e.g.
                        // 'a?sort=new&page=2' keeps only page=2 and becomes 'a?page=2'.
                        if (!TextReplacer.startsWith(paramText, "sort=", false) && !TextReplacer.startsWith(paramText, "order=", false) && !TextReplacer.startsWith(paramText, "orderby=", false)) {
                            keptParams.add(param);
                        }
                    }
                    // When every parameter was a sorting one, the '?' is dropped too, e.g.
                    // 'a?sort=new' becomes 'a'.
                    if (keptParams.isEmpty()) {
                        url = (String) parts.get(0);
                    } else {
                        Object base = parts.get(0);
                        String joined = ListUtils.joinToString(keptParams, "&", null, null, null, 62);
                        url = base + "?" + joined;
                    }
                }
                return url;
            }
            default:
                // Passes the raw query, sorting parameters included.
                return UrlClassifier.classify((String) homeFragment.queryLazy.getValue());
        }
    }
}
