/*
 * Renews the auth session on the IO dispatcher whenever WorkManager runs this job, and turns the
 * renewal outcome into a work result.
 */
package com.teltano.povarenok.feature.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AuthSessionManager
import unnamed.RenewSessionResult

class AuthRenewalWorker(
  context: Context,
  parameters: WorkerParameters,
  private val authRepository: AuthSessionManager,
) : CoroutineWorker(context, parameters) {
  override suspend fun doWork(): Result {
    return when (withContext(Dispatchers.IO) { authRepository.renewSession() }) {
      RenewSessionResult.Renewed,
      RenewSessionResult.NoSession,
      RenewSessionResult.SessionRevoked,
      RenewSessionResult.NotRenewed -> Result.success()

      // Only a transient failure asks WorkManager to reschedule; every other outcome, including a
      // revoked session, ends the work as a success.
      RenewSessionResult.TemporaryFailure -> Result.retry()
    }
  }
}
