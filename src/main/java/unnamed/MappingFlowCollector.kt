package unnamed

class MappingFlowCollector(
    val downstream: ValueCollector<List<RecipeItem>>
) : ValueCollector<List<CacheEntity>> {
    override suspend fun emit(entities: List<CacheEntity>) {
        downstream.emit(entities.map { entity ->
            RecipeItem(
                null, entity.title ?: entity.id, entity.id, entity.details,
                null, null, null, null, null, null, null, null,
                EmptyContent.INSTANCE, false, false, null
            )
        })
    }
}
