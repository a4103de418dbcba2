/*
 * Converts java.time values and Calendar to and from flat JSON objects of long fields. kind picks
 * the type, and fieldNames gives the JSON keys in the order the type's numbers are read and
 * written. Reading collects the values by key position and builds the type; writing extracts the
 * numbers and emits them under the same keys.
 */
package unnamed;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.Period;
import java.time.Year;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class JavaTimeTypeAdapter extends TypeAdapter {
    public final List fieldNames;
    /**
     * kind selects the type: 0 Year, 1 YearMonth, 2 Duration, 3 Instant, 4 LocalDate, 5 LocalTime,
     * 6 MonthDay, 7 Period. Any other value is a Calendar.
     */
    public final int kind;

    public JavaTimeTypeAdapter(String[] fieldNames, int kind) {
        this.kind = kind;
        this.fieldNames = Arrays.asList(fieldNames);
    }

    @Override // unnamed.TypeAdapter
    public final Object read(JsonReader jsonReader) throws JsonParseException {
        // 9 is the null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        int size = this.fieldNames.size();
        // Fields missing from the JSON stay 0. If fieldNames holds four names and only the first
        // two arrive, as 9 and 30, kind 5 yields 09:30.
        long[] values = new long[size];
        // 4 is the end-of-object token
        while (jsonReader.peek() != 4) {
            // Unknown keys are skipped. A key that appears twice keeps its last value.
            int index = this.fieldNames.indexOf(jsonReader.nextName());
            if (index < 0) {
                jsonReader.skipValue();
            } else {
                values[index] = jsonReader.nextLong();
            }
        }
        jsonReader.endObject();
        // Math.toIntExact throws ArithmeticException for values outside int range instead of
        // wrapping. The java.time factories then reject values that are out of their own range.
        switch (this.kind) {
            case 0:
                return Year.of(Math.toIntExact(values[0]));
            case 1:
                return YearMonth.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
            case 2:
                return Duration.ofSeconds(values[0], values[1]);
            case 3:
                return Instant.ofEpochSecond(values[0], values[1]);
            case 4:
                return LocalDate.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
            case 5:
                return LocalTime.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]), Math.toIntExact(values[3]));
            case 6:
                return MonthDay.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
            case 7:
                return Period.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
            default:
                // The calendar is built from six values in constructor order: year, month, day of
                // month, hour of day, minute and second.
                return new GregorianCalendar(NumberValidator.toInt(values[0]), NumberValidator.toInt(values[1]), NumberValidator.toInt(values[2]), NumberValidator.toInt(values[3]), NumberValidator.toInt(values[4]), NumberValidator.toInt(values[5]));
        }
    }

    @Override // unnamed.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        long[] values;
        switch (this.kind) {
            case 0:
                values = new long[]{((Year) obj).getValue()};
                break;
            case 1:
                YearMonth yearMonth = (YearMonth) obj;
                values = new long[]{yearMonth.getYear(), yearMonth.getMonthValue()};
                break;
            case 2:
                Duration duration = (Duration) obj;
                values = new long[]{duration.getSeconds(), duration.getNano()};
                break;
            case 3:
                Instant instant = (Instant) obj;
                values = new long[]{instant.getEpochSecond(), instant.getNano()};
                break;
            case 4:
                LocalDate localDate = (LocalDate) obj;
                values = new long[]{localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth()};
                break;
            case 5:
                LocalTime localTime = (LocalTime) obj;
                values = new long[]{localTime.getHour(), localTime.getMinute(), localTime.getSecond(), localTime.getNano()};
                break;
            case 6:
                MonthDay monthDay = (MonthDay) obj;
                values = new long[]{monthDay.getMonthValue(), monthDay.getDayOfMonth()};
                break;
            case 7:
                Period period = (Period) obj;
                values = new long[]{period.getYears(), period.getMonths(), period.getDays()};
                break;
            default:
                Calendar calendar = (Calendar) obj;
                // These six reads must yield the fields in the order that read passes to the
                // GregorianCalendar constructor, so a written calendar reads back the same.
                values = new long[]{calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13)};
                break;
        }
        // Exactly fieldNames.size() entries are written, so fieldNames must not be longer than the
        // values the kind produces.
        for (int i = 0; i < this.fieldNames.size(); i++) {
            jsonWriter.name((String) this.fieldNames.get(i));
            jsonWriter.value(values[i]);
        }
        jsonWriter.endObject();
    }
}
