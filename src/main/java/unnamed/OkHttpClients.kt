package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request

// The OkHttp client under the names the code gives it (library: OkHttp).
typealias Logger2 = OkHttpClient
typealias ln1 = OkHttpClient
typealias hc2 = Request

fun hc2(builder: Request.Builder): Request = builder.build()
