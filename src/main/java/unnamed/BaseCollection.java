/*
 * Empty abstract base joining java.util.Collection with Kotlin's KMappedMarker.
 */
package unnamed;

import java.util.Collection;

public abstract class BaseCollection implements Collection, kotlin.jvm.internal.markers.KMappedMarker {
}
