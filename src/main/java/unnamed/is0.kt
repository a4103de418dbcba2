package unnamed

/** A one-argument function whose call is named `j`. */
interface is0 : (Any?) -> Any? {
    fun j(obj: Any?): Any?

    override fun invoke(p1: Any?): Any? = j(p1)
}
