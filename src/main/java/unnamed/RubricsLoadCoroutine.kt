/*
 * On invoke, runs the recipe sync in CookbookSyncTasks for the stored owner id and rubric list.
 */
package unnamed

class RubricsLoadCoroutine(
    private val owner: RubricsRepository,
    private val ownerId: String,
    private val rubrics: List<Rubric>,
    completion: Continuation2?
) : SuspendLambda(1, completion) {

    override suspend fun invoke(): Unit {
        CookbookSyncTasks.syncRecipes(this.owner, this.ownerId, this.rubrics)
    }
}
