/*
 * Turns each emitted list of cache entities into recipe items for the downstream collector. The id
 * is used as the title when the title is null, and the remaining fields are null, false or empty.
 */
package unnamed

class MappingFlowCollector(
    val downstream: kotlinx.coroutines.flow.FlowCollector<List<RecipeItem>>
) : kotlinx.coroutines.flow.FlowCollector<List<CacheEntity>> {
    override suspend fun emit(entities: List<CacheEntity>) {
        downstream.emit(entities.map { entity ->
            RecipeItem(
                null, entity.title ?: entity.id, entity.id, entity.details,
                null, null, null, null, null, null, null, null,
                emptyList(), false, false, null
            )
        })
    }
}
