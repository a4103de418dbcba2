package unnamed

import com.google.gson.annotations.SerializedName

// Values the backend's JSON carries by name (Gson writes and reads enum names).

enum class TrialStatus { AVAILABLE, USED }

enum class LoginFailureType { NETWORK_ERROR, UNEXPECTED_ERROR, INVALID_CREDENTIALS, SITE_ERROR, UNEXPECTED_RESPONSE }

enum class SessionEndReason { LOGOUT, SESSION_EXPIRED }

enum class LinkType { LOGIN, RECIPE_DETAIL, SESSION_SEEN }

enum class TelegramCheckoutStatus { PENDING, PAID, REFUNDED, CANCELLED, EXPIRED }

enum class TributeCheckoutStatus { CREATING, PENDING, PAID, REFUNDED, PAYMENT_FAILED }

enum class Currency { EUR }

typealias TributeCurrency = Currency

typealias dj2 = SerializedName
