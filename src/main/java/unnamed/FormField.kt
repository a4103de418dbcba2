package unnamed

/** The cookbook bookmark of a recipe page: its id and the spart value of the delete call. */
data class FormField(val id: Int?, val spart: String?)
