/*
 * Sends one analytics event batch on the IO dispatcher with the session token and returns the API
 * result unchanged, recording in a shared flag whether ingestion refused it.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class BatchSubmitLambda(
    private val owner: ItemSyncer,
    private val batch: List<AnalyticsEvent>,
    private val rejectedByIngestion: Ref.BooleanRef
) : suspend (BackendSession) -> ApiResult {
    override suspend fun invoke(session: BackendSession): ApiResult {
        val client = owner.client
        val token = session.token
        val result = withContext(Dispatchers.IO, SendAnalyticsEventsCoroutine(batch, client, token))
        // 400 and 413 mean the batch itself was refused by ingestion.
        rejectedByIngestion.element = result is ApiError && result.code in listOf(400, 413)
        return result
    }
}
