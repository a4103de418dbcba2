package unnamed

import java.net.URI

/** The site the parser configs are written for; other hosts get no config (the parsers then use their defaults). */
object ConfigDomain {
    const val SITE_HOST = "povarenok.ru"

    /** The request for pageType when url (a page URL or the site's origin) is on the site, else null. */
    @JvmStatic
    fun resolve(pageType: PageType, url: String): ConfigRequest? {
        val host = runCatching { URI(url.trim()).host }.getOrNull()?.lowercase() ?: return null
        if (host != SITE_HOST && !host.endsWith(".$SITE_HOST")) return null
        return ConfigRequest(pageType)
    }

    @JvmStatic
    fun all(): List<ConfigRequest> = PageType.values().map { ConfigRequest(it) }
}
