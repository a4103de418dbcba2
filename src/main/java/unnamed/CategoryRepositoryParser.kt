package unnamed

import org.jsoup.Jsoup

/**
 * Reads the rubrics of the user's cookbook from a page that links them (the rubrics page
 * /book/cats/ lists each rubric as a link to /book/<slug>/?catid=N). The first link of an id wins.
 */
object CategoryRepositoryParser {
    private val CAT_ID = Regex("[?&]catid=(\\d+)")

    fun parse(html: String): List<CookbookRubric> {
        val rubrics = LinkedHashMap<Int, CookbookRubric>()
        for (link in Jsoup.parse(html).select("a[href*=catid=]")) {
            val id = CAT_ID.find(link.attr("href"))?.groupValues?.get(1)?.toIntOrNull() ?: continue
            val name = link.text().trim()
            if (name.isNotEmpty() && id !in rubrics) rubrics[id] = CookbookRubric(name, id)
        }
        return rubrics.values.toList()
    }
}

/** The outcome of creating a rubric (CategoryRepository.createCategory). */
object CategoryAuthRequired

object CategoryTokenMissing

/** [id] is null when the new rubric could not be found on the answered page. */
data class CategoryCreated(val id: Int?)

data class CategoryCreateError(val message: String)
