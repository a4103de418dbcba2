package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's Gson instance under the name its callers use. */
class GsonParser(private val gson: Gson = Gson()) {
    fun <T> fromJson(json: String, type: TypeTokenWrapper<T>): T = gson.fromJson(json, type.type)

    fun <T> parse(json: String, type: TypeTokenWrapper<T>): T = fromJson(json, type)

    fun toJson(value: Any?): String = gson.toJson(value)
}

/** The target type of a parse (a class or a generic type). */
open class TypeTokenWrapper<T>(val type: Type) {
    constructor(type: Class<T>) : this(type as Type)
}

typealias JsonTypeRef<T> = TypeTokenWrapper<T>

/** The same target type under the name the sections sheet's asset reads use. */
class TypeReference<T>(type: Type) : TypeTokenWrapper<T>(type)
