/*
 * Converts java.time values to and from JSON objects, handing each component to one of two inner
 * adapters chosen by kind. Kind 0 handles LocalDateTime as an object with "date" and "time", using
 * firstAdapter for the date and secondAdapter for the time. Every other kind handles OffsetTime as
 * "time" and "offset", using firstAdapter for the time and secondAdapter for the offset. Reading
 * accepts fields in any order and skips unknown names, while writing emits them in a fixed order.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;

public final class TimeBasedTypeAdapter extends ValueAdapter {
    public final int kind;
    public final ValueAdapter firstAdapter;
    public final ValueAdapter secondAdapter;

    /**
     * The kind comes last, and the roles of the two adapters depend on it. Passing them in the
     * wrong order would read each component with the other's adapter.
     */
    public TimeBasedTypeAdapter(ValueAdapter firstAdapter, ValueAdapter secondAdapter, int kind) {
        super();
        this.kind = kind;
        this.firstAdapter = firstAdapter;
        this.secondAdapter = secondAdapter;
    }

    @Override
    public final Object read(JsonInput reader) throws MalformedURLException, UnknownHostException, JsonFormatException {
        int i = this.kind;
        ValueAdapter secondAdapter = this.secondAdapter;
        ValueAdapter firstAdapter = this.firstAdapter;
        switch (i) {
            case 0:
                LocalTime localTime = null;
                LocalDate localDate = null;
                reader.beginObject();
                // Reads name and value pairs until peekToken returns 4, after which endObject
                // closes the object. A repeated name overwrites the earlier value.
                while (reader.peekToken() != 4) {
                    String f0 = reader.nextName();
                    if (f0.equals("date")) {
                        localDate = (LocalDate) firstAdapter.read(reader);
                    } else if (f0.equals("time")) {
                        localTime = (LocalTime) secondAdapter.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Both fields are required; each one is checked by checkNotNull with its JSON name
                // and the reader.
                JsonFieldChecks.checkNotNull(localDate, "date", reader);
                JsonFieldChecks.checkNotNull(localTime, "time", reader);
                return LocalDateTime.of(localDate, localTime);
            default:
                LocalTime localTime2 = null;
                ZoneOffset zoneOffset = null;
                reader.beginObject();
                while (reader.peekToken() != 4) {
                    String f02 = reader.nextName();
                    if (f02.equals("offset")) {
                        zoneOffset = (ZoneOffset) secondAdapter.read(reader);
                    } else if (f02.equals("time")) {
                        localTime2 = (LocalTime) firstAdapter.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                JsonFieldChecks.checkNotNull(localTime2, "time", reader);
                JsonFieldChecks.checkNotNull(zoneOffset, "offset", reader);
                return OffsetTime.of(localTime2, zoneOffset);
        }
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) throws IOException {
        int i = this.kind;
        ValueAdapter secondAdapter = this.secondAdapter;
        ValueAdapter firstAdapter = this.firstAdapter;
        switch (i) {
            case 0:
                // A kind-0 adapter must only be given LocalDateTime values, or this cast throws
                // ClassCastException.
                LocalDateTime localDateTime = (LocalDateTime) obj;
                jsonWriter.beginObject();
                jsonWriter.name("date");
                firstAdapter.write(jsonWriter, localDateTime.toLocalDate());
                jsonWriter.name("time");
                secondAdapter.write(jsonWriter, localDateTime.toLocalTime());
                jsonWriter.endObject();
                return;
            default:
                // Any other kind expects an OffsetTime here, and it writes the offset after the
                // time.
                OffsetTime offsetTime = (OffsetTime) obj;
                jsonWriter.beginObject();
                jsonWriter.name("time");
                firstAdapter.write(jsonWriter, offsetTime.toLocalTime());
                jsonWriter.name("offset");
                secondAdapter.write(jsonWriter, offsetTime.getOffset());
                jsonWriter.endObject();
                return;
        }
    }
}
