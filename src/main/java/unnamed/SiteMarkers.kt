package unnamed

/**
 * Page titles (and parts of them) by which the site says it is down. They are compared in lower
 * case with whitespace runs collapsed (see [SiteResponseParser]).
 */
object SiteMarkers {
    @JvmField
    val unavailableTitles: Set<String> = setOf(
        "сайт временно недоступен",
        "технические работы",
    )

    @JvmField
    val unavailableTitleParts: List<String> = listOf(
        "временно недоступен",
        "технические работы",
        "502 bad gateway",
        "503 service",
    )
}
