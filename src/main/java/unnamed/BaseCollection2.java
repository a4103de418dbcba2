/*
 * Abstract base for a raw Collection that also carries Kotlin's read-only mapped-collection
 * marker.
 */
package unnamed;

import java.util.Collection;

public abstract class BaseCollection2 implements Collection, kotlin.jvm.internal.markers.KMappedMarker {}
