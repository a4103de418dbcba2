/*
 * Feeds hand-built HTML through ItemParser and checks what each mode returns. Mode 2 gives a list
 * of RecipeItem and mode 0 gives a list of CookbookRubric, both with a RECIPE_LIST SelectorBag.
 * Mode 1 with a RECIPE_COMMENTS_FORM SelectorBag gives a CommentForm, or null without the page's
 * csrf meta. Documents are parsed with a base URL so relative links resolve to absolute ones,
 * which the link, author and image checks rely on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class ItemParserTest {
    private static final String BASE = "https://www.povarenok.ru/recipes/";

    /**
     * The image path uses the title's length, so the expected image URL can be worked out: the
     * four-letter borscht title gives /img/4.jpg. The empty rt-step span is the only step marker
     * in this markup, and the test expects hasSteps to be true.
     */
    private static String article(String href, String title, String author) {
        return "<article class=\"item-bl\">"
                + "<h2><a href=\"" + href + "\">" + title + "</a></h2>"
                + "<div class=\"m-img\"><img src=\"/img/" + title.length() + ".jpg\"></div>"
                + "<div class=\"article-breadcrumbs\"><p><a href=\"/recipes/category/2/\">Супы</a> "
                + "<a href=\"/recipes/category/30/\">Борщи</a></p></div>"
                + "<div class=\"article-footer\"><a class=\"user-link\" href=\"/users/" + author + "/\">" + author
                + "</a><span class=\"i-time\">12 мая</span><span class=\"i-up\">5</span>"
                + "<span class=\"i-likes\">10</span><span class=\"i-comments\">3</span></div>"
                + "<span class=\"rt-step\"></span>"
                + "</article>";
    }

    private static List parse(int mode, String body) {
        // Jsoup resolves relative hrefs and image sources against BASE, giving absolute URLs.
        Document doc = Jsoup.parse("<html><body>" + body + "</body></html>", BASE);
        // The raw List cast accepts whatever the parser returns, and each test casts the elements
        // to the type it expects.
        return (List) new ItemParser(mode).parse(doc, BASE, new SelectorBag(PageType.RECIPE_LIST, null));
    }

    @Test
    public void recipeListGivesTitlesIdsHrefsAndAuthors() {
        List items = parse(2, article("/recipes/show/101/", "Борщ", "anna")
                + article("https://www.povarenok.ru/recipes/show/202/", "Щи", "boris"));

        assertEquals(2, items.size());
        RecipeItem first = (RecipeItem) items.get(0);
        // The id is the number in the recipe's show path, and it is the same for relative and
        // absolute hrefs.
        assertEquals(Integer.valueOf(101), first.id);
        assertEquals("Борщ", first.title);
        assertEquals("https://www.povarenok.ru/recipes/show/101/", first.href);
        assertEquals("anna", first.author);
        assertEquals("https://www.povarenok.ru/users/anna/", first.authorUrl);
        assertEquals("https://www.povarenok.ru/img/4.jpg", first.imageUrl);
        assertEquals(Arrays.asList("Супы", "Борщи"), first.breadcrumbs);
        assertEquals("12 мая", first.dateTime);
        // likes comes from the i-likes text, not i-up, and stays a String.
        assertEquals("10", first.likes);
        assertTrue(first.hasSteps);
        assertFalse(first.hasVideo);
        RecipeItem second = (RecipeItem) items.get(1);
        assertEquals(Integer.valueOf(202), second.id);
        assertEquals("Щи", second.title);
        assertEquals("boris", second.author);
    }

    @Test
    public void repeatedRecipesAreKeptOnceByIdOrByHrefAndUntitledArticlesDropped() {
        // The second article's path with a query still carries id 101, so it is dropped. Both
        // /blog/7/ articles have no recipe id and are merged by href. The last article's title is
        // only whitespace, so it is dropped despite id 303.
        List items = parse(2, article("/recipes/show/101/", "Борщ", "anna")
                + article("/recipes/show/101/?from=top", "Борщ снова", "anna")
                + article("/blog/7/", "Заметка", "anna")
                + article("/blog/7/", "Заметка снова", "anna")
                + "<article class=\"item-bl\"><h2><a href=\"/recipes/show/303/\"> </a></h2></article>");

        assertEquals(2, items.size());
        assertEquals("Борщ", ((RecipeItem) items.get(0)).title);
        // A kept article without a recipe id has a null id, not a default number.
        assertNull(((RecipeItem) items.get(1)).id);
        assertEquals("Заметка", ((RecipeItem) items.get(1)).title);
    }

    @Test
    public void rubricsFallBackToTheGeneralListWithoutARubricSelect() {
        List rubrics = parse(0, "<p>Нет рубрик</p>");

        // With no changeBookCat select, the parser falls back to one rubric with id -1.
        assertEquals(Arrays.asList(new CookbookRubric("Общий список", -1)), rubrics);
    }

    @Test
    public void rubricOptionsSkipAllAndNonNumericValues() {
        // The expected name lacks the spaces around Супы, so names are trimmed. The all and x
        // options are skipped because their values are not numbers.
        List rubrics = parse(0, "<select onchange=\"changeBookCat(this)\">"
                + "<option value=\"all\">Все</option><option value=\"12\"> Супы </option>"
                + "<option value=\"x\">Плохая</option><option value=\"14\">Выпечка</option></select>");

        assertEquals(Arrays.asList(new CookbookRubric("Супы", 12), new CookbookRubric("Выпечка", 14)), rubrics);
    }

    @Test
    public void commentFormReadsTokensIdsAndRootCommentId() {
        String form = "<form id=\"cf_form\" action=\"/recipes/addcomment/\">"
                + "<input name=\"csrf_token\" value=\"form-token\"><input name=\"documentid\" value=\"123\">"
                + "<input name=\"documenttype\" value=\"recipe\"></form>";
        // Two tokens come from different places: the form's csrf_token input and the head's
        // csrf-token meta. Only the second script defines top_level_parentid, so the parser has to
        // look past the first.
        String page = "<html><head><meta name=\"csrf-token\" content=\"ajax-token\"></head><body>" + form
                + "<script>var a = 1;</script><script>var top_level_parentid = '987';</script></body></html>";

        CommentForm result = (CommentForm) new ItemParser(1).parse(Jsoup.parse(page, BASE), BASE,
                new SelectorBag(PageType.RECIPE_COMMENTS_FORM, null));

        // The relative action resolves against BASE, documentid becomes the int 123, and the root
        // comment id becomes the long 987.
        assertEquals(new CommentForm("https://www.povarenok.ru/recipes/addcomment/", "form-token", "ajax-token", 123,
                "recipe", 987L), result);
        // Without the page's csrf meta the form is not usable.
        assertNull(new ItemParser(1).parse(Jsoup.parse("<html><body>" + form + "</body></html>", BASE), BASE,
                new SelectorBag(PageType.RECIPE_COMMENTS_FORM, null)));
    }
}
