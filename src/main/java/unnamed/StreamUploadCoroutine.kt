package unnamed

import java.io.InputStream

/**
 * Only a ByteSink body requested as an InputStream is replaced; otherwise proceedWith is not
 * called here.
 */
private suspend fun InterceptorContext.streamUploadCoroutine(container: UploadItem) {
    val typeInfo = container.typeInfo
    val body = container.body

    // Wrap raw byte bodies that are expected as an InputStream
    if (body is ByteSink && typeInfo.type == InputStream::class) {
        val parent = (context as ClientCall).callContext[ContextKeys.PARENT] as ParentHandle?
        proceedWith(UploadItem(typeInfo, UploadBlock(ByteSinkReader(0, body))))
    }
}
