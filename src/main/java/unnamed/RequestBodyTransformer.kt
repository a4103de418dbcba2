package unnamed

import java.io.InputStream

/**
 * Default request body transformation: adds a wildcard Accept header when none is set, wraps
 * the raw body into an outgoing body and proceeds with it when it carries a content type.
 */
class RequestBodyTransformer {

  suspend operator fun invoke(
    context: ProcessRequestContext,
    requestBody: Any,
  ) {
    val request = context.request as RequestBuilder
    val acceptHeader = request.headers["Accept"]
    if (acceptHeader == null) {
      request.headers.append("Accept", "*/*")
    }

    // Read before the Content-Type header is removed below; every body built here receives this
    // value.
    val contentType = request.contentType()

    val transformedBody =
      when (requestBody) {
        is String -> {
          // A string with no declared content type is sent as plain text.
          TextBody(requestBody, contentType ?: ContentTypes.TEXT_PLAIN)
        }
        is ByteArray -> {
          ByteArrayBody(contentType, requestBody)
        }
        is ByteStreamSource -> {
          StreamBody(context, contentType, requestBody)
        }
        is RequestBody -> {
          requestBody
        }
        is InputStream -> {
          StreamBody(request, contentType, requestBody)
        }
        else -> {
          // Unsupported body types give null, so the check below fails and the body is not
          // replaced.
          null
        }
      }

    // A null body, or one without a content type, is not passed on.
    if (transformedBody?.contentType != null) {
      // The content type now travels with the body, so the header copy is dropped.
      request.headers.values.remove("Content-Type")

      TransformLogger.logger.log(
        "Transformed with default transformers request body for " +
            "${request.url} from ${requestBody::class}",
      )

      context.proceedWith(transformedBody)
    }
  }
}
