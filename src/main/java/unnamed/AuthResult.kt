package unnamed

import java.io.IOException
import java.net.HttpURLConnection

/** Result of a backend or site call: a value, or an error with its kind and the server's code. */
sealed class AuthResult<out T>

data class SuccessResult<out T>(val value: T) : AuthResult<T>() {
    val data: T get() = value
}

data class ErrorResult2(
    val message: String,
    val originalException: Throwable? = null,
    val errorType: AuthError = AuthError.Unknown,
    val code: String? = null,
    val httpStatus: Int? = null,
    val checkoutId: String? = null,
    val status: String? = null,
) : AuthResult<Nothing>() {
    val type: AuthError get() = errorType
    val error: AuthError get() = errorType
}

typealias Success<T> = SuccessResult<T>
typealias ErrorResult = ErrorResult2
typealias ApiResult<T> = AuthResult<T>

enum class AuthError { AuthExpired, Network, Server, ParseError, ClientError, Unknown }

/** Maps a failure (an exception, or an HTTP status without one) to an error result. */
fun mapToAuthError(e: Throwable?, httpStatus: Int?): ErrorResult2 = when {
    e is IOException -> ErrorResult2("Нет соединения с сервером", e, AuthError.Network)
    httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED || httpStatus == HttpURLConnection.HTTP_FORBIDDEN ->
        ErrorResult2("Сессия истекла", e, AuthError.AuthExpired, httpStatus = httpStatus)
    httpStatus != null && httpStatus >= 500 -> ErrorResult2("Сервер недоступен", e, AuthError.Server, httpStatus = httpStatus)
    else -> ErrorResult2("Неизвестная ошибка", e, AuthError.Unknown, httpStatus = httpStatus)
}

fun IOException.toError(): ErrorResult2 = mapToAuthError(this, null)
fun <T> AuthResult<T>.getOrNull(): T? = (this as? SuccessResult<T>)?.value
