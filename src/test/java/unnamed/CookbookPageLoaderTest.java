/*
 * Checks that CookbookPageLoader.parseCookbookPage turns a cookbook page's HTML into recipes,
 * rubrics and a last page number. The loader's ConfigManager is built on the real application
 * context and a scope owned by this test. The page and article helpers build only the markup the
 * parser reads: a changeBookCat rubric select, item-bl article blocks, and a pagination block with
 * data-pages and data-page or some other element in its place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import java.util.Arrays;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cookbook pages are parsed with the bundled parser configs (assets/parser_configs). */
@RunWith(RobolectricTestRunner.class)
public class CookbookPageLoaderTest {
    private static final String URL = "https://www.povarenok.ru/book/anna/";
    /**
     * Cancelling this job in cancelScope also cancels the scope handed to ConfigManager, so no
     * coroutine started in that scope outlives the test.
     */
    private final CompletableJob job = JobKt.Job(null);
    private final CookbookPageLoader loader = new CookbookPageLoader(new ConfigManager(
            ApplicationProvider.getApplicationContext(), new OkHttpClient(), new GsonParser(new Gson()),
            CoroutineScopeKt.CoroutineScope(job)));

    @After
    public void cancelScope() {
        job.cancel(null);
    }

    /**
     * The select holds an all option and one numbered rubric, which lets the tests see the all
     * option left out of the rubric list.
     */
    private static String page(String pagination, String articles) {
        return "<html><body><div id=\"book-content\">"
                + "<select onchange=\"changeBookCat(this.value)\"><option value=\"all\">Все рецепты</option>"
                + "<option value=\"3\">Супы</option></select>" + articles + pagination + "</div></body></html>";
    }

    private static String article(int id, String title) {
        return "<article class=\"item-bl\"><h2><a href=\"/recipes/show/" + id + "/\">" + title + "</a></h2></article>";
    }

    @Test
    public void cookbookPageGivesRecipesRubricsAndLastPage() {
        String html = page("<div class=\"pagination\" data-pages=\"4\" data-page=\"2\"></div>",
                article(11, "Борщ") + article(12, "Щи"));

        // The requested page 2 equals data-page 2, so the page is accepted, and data-pages 4
        // becomes the last page.
        CookbookPage result = loader.parseCookbookPage(2, html, URL);

        assertEquals(2, result.getRecipes().size());
        assertEquals(Integer.valueOf(12), result.getRecipes().get(1).id);
        assertEquals(Arrays.asList(new CookbookRubric("Супы", 3)), result.getRubrics());
        assertEquals(4, result.getLastPage());
    }

    @Test
    public void pageOtherThanTheRequestedOneIsRejected() {
        // Here data-page 1 does not match the requested page 2, which the loader rejects with the
        // message checked below.
        String html = page("<div class=\"pagination\" data-pages=\"4\" data-page=\"1\"></div>", article(11, "Борщ"));

        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> loader.parseCookbookPage(2, html, URL));
        assertEquals("Сервер вернул другую страницу книги", error.getMessage());
    }

    @Test
    public void emptyCookbookGivesOnlyTheGeneralList() {
        // There are no articles and no pagination block here. The select is still present, yet the
        // result is a single rubric with id -1, an empty recipe list and last page 1.
        CookbookPage result = loader.parseCookbookPage(1, page("<p>В книге пока нет рецептов</p>", ""), URL);

        assertEquals(0, result.getRecipes().size());
        assertEquals(Arrays.asList(new CookbookRubric("Общий список", -1)), result.getRubrics());
        assertEquals(1, result.getLastPage());
    }
}
