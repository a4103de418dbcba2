/*
 * Unwraps the fetch result, components and options from their Ref holders and passes them, with
 * the request, mapped data and listener, to decode.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal suspend fun ImageLoadEngine.loadMapped(
    fetchResult: Ref.ObjectRef<FetchOutcome>,
    components: Ref.ObjectRef<Components>,
    request: ImageRequest,
    mappedData: Any?,
    options: Ref.ObjectRef<LoadOptions>,
    eventListener: EventListenerHolder,
): Any? {
    return decode(fetchResult.element, components.element, request, mappedData, options.element, eventListener)
}
