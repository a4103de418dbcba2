/*
 * Status event holding an optional message, compared and hashed by that message alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent implements StatusEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorEvent)) return false;
        ErrorEvent that = (ErrorEvent) other;
        // Intrinsics.areEqual treats two null messages as equal, and hashCode maps a null message
        // to 0 to match.
        return Intrinsics.areEqual(message, that.message);
    }

    @Override
    public int hashCode() {
        return message == null ? 0 : message.hashCode();
    }

    @Override
    public String toString() {
        return StringConcat.concat("Error(message=", message, ")");
    }
}
