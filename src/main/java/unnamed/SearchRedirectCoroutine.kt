/*
 * Turns a search query into a link and opens it in the main activity: a successful repository
 * result supplies the link, and an error falls back to a site search URL.
 */
package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import java.net.URLEncoder

@Suppress("unused", "UNCHECKED_CAST", "UseExpressionBody", "ControlFlowWithEmptyBody",
    "UnnecessaryVariable", "NAME_SHADOWING")
private suspend fun MainActivity.searchRedirectCoroutine(query: String) {
  val result = this.recipeRepository.searchRecipes(query)
  // The fallback encodes the query in windows-1251, not UTF-8.
  val href: String = when (result) {
    is SuccessResult -> result.data as String
    // fall back to the site's own search page
    is ErrorResult2 -> "https://www.povarenok.ru/recipes/search/" + "?name=" + URLEncoder.encode(query, "windows-1251")
  }
  openSection(href)
}
