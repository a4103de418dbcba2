/*
 * Checks that PovarenokRecipeExtractor reads a recipe page into a RecipeDetail, and that it gives
 * null for a page without a recipe heading. Each test parses its HTML with Jsoup, passing URL as
 * the base URI. It then hands parse the document, the same URL and a SelectorBag for
 * PageType.RECIPE_DETAIL. PAGE has an element for every field the first test asserts, so a broken
 * selector shows up as one failing assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.jsoup.Jsoup;
import org.junit.Test;

public class PovarenokRecipeExtractorTest {
    private static final String URL = "https://www.povarenok.ru/recipes/show/123/";

    /**
     * The ingredients sit in two lists, each after a paragraph whose strong text names the group.
     * The saved-in-cookbook link passes its bookmark values as deleteFavor arguments. The
     * more-recepts block holds one similar recipe with its own i-likes count.
     */
    private static final String PAGE = "<html><body>"
            + "<div class=\"article-header\"><span class=\"i-time\">1 марта 2024</span></div>"
            + "<h1 itemprop=\"name\">Борщ</h1>"
            + "<div class=\"m-img\"><img src=\"/img/main.jpg\"></div>"
            + "<div class=\"article-breadcrumbs\"><p>Кухня: <a href=\"/recipes/kitchen/30/\">Русская</a></p>"
            + "<p><a href=\"/recipes/category/2/\">Супы</a></p></div>"
            + "<div class=\"article-text\"><p>Классический борщ.</p></div>"
            + "<a class=\"user-link\" href=\"/users/anna/\">Анна</a>"
            + "<span class=\"i-up\">5</span><span class=\"i-likes\">10</span><span class=\"i-comments\">3</span>"
            + "<p class=\"menu_favor\"><a onclick=\"deleteFavor(15, 'abc'); return false;\" href=\"#\">Добавлен в книгу</a></p>"
            + "<div class=\"ingredients-bl\">"
            + "<p><strong>Для бульона:</strong></p>"
            + "<ul><li><span>Говядина</span> — <span>500 г</span></li></ul>"
            + "<p><strong>Для заправки:</strong></p>"
            + "<ul><li><span>Масло</span> (холодное) — <span>50 г</span></li>"
            + "<li><span>Соль</span> — по вкусу</li></ul>"
            + "</div>"
            + "<time itemprop=\"totalTime\">2 ч</time><span itemprop=\"recipeYield\">6</span>"
            + "<div class=\"video-bl\"><iframe src=\"https://rutube.ru/play/embed/0123456789abcdef0123456789abcdef/\"></iframe></div>"
            + "<ul itemprop=\"recipeInstructions\">"
            + "<li class=\"cooking-bl\"><div><p>Сварить бульон.</p></div><img src=\"/img/s1.jpg\"></li>"
            + "<li class=\"cooking-bl\"><div><p>Добавить свеклу.</p></div></li>"
            + "</ul>"
            + "<div>Подавать со сметаной.</div>"
            + "<div class=\"article-tags\"><p><b>Назначение:</b> <a href=\"/recipes/dest/1/\">На обед</a></p>"
            + "<p><b>Теги:</b> <a href=\"/recipes/tags/2/\">суп</a> <a href=\"/recipes/tags/3/\">свекла</a></p></div>"
            + "<div id=\"nae-value-bl\"><table><tr><td colspan=\"4\">На 100 г</td></tr><tr>"
            + "<td><strong itemprop=\"calories\">120 ккал</strong></td><td><strong itemprop=\"proteinContent\">8 г</strong></td>"
            + "<td><strong itemprop=\"fatContent\">5 г</strong></td><td><strong itemprop=\"carbohydrateContent\">10 г</strong></td>"
            + "</tr></table></div>"
            + "<div class=\"more-recepts\"><div class=\"recipe-small-bl\"><h4><a href=\"/recipes/show/7/\">Щи</a></h4>"
            + "<span class=\"i-likes\">4</span></div></div>"
            + "</body></html>";

    @Test
    public void recipePageGivesTitleIngredientsStepsAndMainFields() {
        RecipeDetail detail = (RecipeDetail) new PovarenokRecipeExtractor().parse(Jsoup.parse(PAGE, URL), URL,
                new SelectorBag(PageType.RECIPE_DETAIL, null));

        assertEquals(Integer.valueOf(123), detail.getId());
        assertEquals("Борщ", detail.getTitle());
        assertEquals("https://www.povarenok.ru/img/main.jpg", detail.getImageUrl());
        assertEquals("Классический борщ.", detail.getDescription());
        // Each row takes the group name from the nearest strong header above its list. The
        // parenthesised "(холодное)" becomes the third field. The salt row has no second span, so
        // it is expected to take its trailing text "по вкусу" as the amount.
        assertEquals(Arrays.asList(
                new IngredientLine("Говядина", "500 г", null, "Для бульона:"),
                new IngredientLine("Масло", "50 г", "холодное", "Для заправки:"),
                new IngredientLine("Соль", "по вкусу", null, "Для заправки:")), detail.getIngredients());
        // Steps come back as a raw List of RichStep. The first step's image is resolved against
        // the base URI, and the second step has no img, so its image is null.
        List steps = detail.getSteps();
        assertEquals(2, steps.size());
        assertEquals("Сварить бульон.", ((RichStep) steps.get(0)).getText());
        assertEquals("https://www.povarenok.ru/img/s1.jpg", ((RichStep) steps.get(0)).getImageUrl());
        assertEquals("Добавить свеклу.", ((RichStep) steps.get(1)).getText());
        assertNull(((RichStep) steps.get(1)).getImageUrl());
        assertEquals("Подавать со сметаной.", detail.getAuthorNotes());
        // The iframe's "/play/embed/<id>/" address is expected back as the "/video/<id>/" page
        // address with the same id.
        assertEquals("https://rutube.ru/video/0123456789abcdef0123456789abcdef/", detail.getVideoUrl());
        // The colspan cell's text becomes the portion label, followed by the four strong values in
        // calories, protein, fat and carbohydrate order.
        assertEquals(Arrays.asList(new NutritionItem("На 100 г", "120 ккал", "8 г", "5 г", "10 г")), detail.getNutrition());
        assertEquals("2 ч", detail.getCookingTime());
        assertEquals("6", detail.getServings());
        assertEquals(Arrays.asList(new TagLink("На обед", "https://www.povarenok.ru/recipes/dest/1/")), detail.getPurposes());
        assertEquals(2, detail.getTags().size());
        // Both breadcrumb anchors count as categories, but only the one in the "Кухня:" paragraph
        // is the cuisine.
        assertEquals(Arrays.asList("Русская", "Супы"), detail.getCategories());
        assertEquals("Русская", detail.getCuisine());
        assertEquals("1 марта 2024", detail.getDateText());
        assertEquals("Анна", detail.getAuthor());
        // The user link's "/users/" path is expected rewritten to "/userrecipes/" with the same
        // name segment.
        assertEquals("https://www.povarenok.ru/userrecipes/anna/", detail.getAuthorUrl());
        assertEquals("5", detail.getRating());
        assertEquals(Arrays.asList(new SimilarRecipe("Щи", "https://www.povarenok.ru/recipes/show/7/", null, "4", null)),
                detail.getSimilar());
        // The menu_favor paragraph marks the recipe as saved, and its onclick arguments give
        // bookmark id 15 and the value "abc".
        assertTrue(detail.isSavedInCookbook());
        assertEquals(Integer.valueOf(15), detail.getBookmarkId());
        assertEquals("abc", detail.getBookmarkSpart());
    }

    @Test
    public void pageWithoutHeadingIsNotARecipe() {
        // The body has no h1 with itemprop name, so parse returns null.
        assertNull(new PovarenokRecipeExtractor().parse(Jsoup.parse("<html><body><p>Ошибка</p></body></html>", URL),
                URL, new SelectorBag(PageType.RECIPE_DETAIL, null)));
    }
}
