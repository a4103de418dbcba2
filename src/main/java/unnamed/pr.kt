package unnamed

import java.nio.charset.Charset

/** Obfuscated name of kotlin.text.Charsets: [a] is UTF-8. */
object pr {
    @JvmField
    val a: Charset = Charsets.UTF_8
}
