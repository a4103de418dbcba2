package unnamed

import java.util.LinkedHashMap

// Copies the given preferences into a new mutable instance and applies the transform to the copy
class CopyAndTransformCoroutine(
    private val transform: suspend (HeadersBuilder) -> Unit   // the lambda code that gets executed after copying
) {

    /**
     * The transform only ever receives the copy, so entries in the original are never modified by
     * it.
     */
    suspend fun invoke(original: HeadersBuilder): HeadersBuilder {
        // Step 1: read-only map of all entries
        val originalMap = original.asMap()

        // Step 2: create a NEW mutable HeadersBuilder with COPIED map
        //         new LinkedHashMap(originalMap) = copy of the entries
        val copy = HeadersBuilder(LinkedHashMap(originalMap), false)

        // Step 3: Execute the transform lambda on the COPY
        transform(copy)

        // Step 4: Return the transformed copy
        return copy
    }
}
