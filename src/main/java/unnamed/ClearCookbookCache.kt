package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Очищает кэш книги рецептов и обновляет UI
 */
suspend fun clearCookbookCache(activity: MainActivity) {
    val authRepository = activity.getAuthRepository()
    // Очищаем данные в фоновом потоке
    withContext(Dispatchers.IO) {
        // The stored cache is cleared on IO before the in-memory state is reset.
        authRepository.clearCache()
    }

    // Сбрасываем кэш в памяти
        val cookbookRepository = activity.cookbookRepository
        val categoryRepository = cookbookRepository.categoryRepository
        LogConfig.logVerbose()
        // Token and categories are dropped so memory does not keep values the store no longer
        // holds.
        categoryRepository.csrfToken = null
    categoryRepository.categories.setValue(null)

    // Обновляем данные в UI
    activity.runOnUiThread { activity.updateCookbookUi() }
    }
