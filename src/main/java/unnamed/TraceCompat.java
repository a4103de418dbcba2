/*
 * Static helpers: SQL placeholder lists, duration formatting, checking whether app tracing is on,
 * log lines for scheduled tasks, view visibility setters, id copying and rebuilding a response
 * with a replaced body. The only shared state is the Trace reflection cache (the tag value and the
 * isTagEnabled method), filled on first use below API 29. The constructor fixes kind at 0, which
 * makes hashCode and toString use the class display name.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.logging.Logger;

public abstract class TraceCompat {
   /**
    * Value of Trace.TRACE_TAG_APP read by reflection; it is passed to isTagEnabled on each call.
    */
   public static long tagAppValue;
   public static Method isTagEnabledMethod;
   public static Method beginSectionMethod;
   public static Method endSectionMethod;
   public final int kind;

   public TraceCompat() {
      kind = 0;
   }

   /**
    * Example: count 3 appends "?,?,?", and a count of 0 or less appends nothing.
    */
   public static final void appendPlaceholders(int count, StringBuilder stringBuilder) {
      for(int index = 0; index < count; ++index) {
         stringBuilder.append("?");
         if (index < count - 1) {
            stringBuilder.append(",");
         }
      }

   }

   // Rounds a nanosecond duration to s, ms or µs and pads it to six characters.
   public static final String formatDuration(long nanos) {
      // Example: 1234567 ns gives (1234567+500000)/1000000 = 1, padded to "  1 ms", and 999499 ns
      // stays in µs as 999 µs. Setting the thresholds at 999500 keeps rounding from producing 1000
      // of a unit. Negative values subtract half a unit instead.
      return String.format("%6s",
            Arrays.copyOf(new Object[]{nanos <= -999500000L ? (nanos - 500000000L) / 1000000000L + " s "
            : nanos <= -999500L ? (nanos - 500000L) / 1000000L + " ms"
            : nanos <= 0L ? (nanos - 500L) / 1000L + " \u00b5s"
            : nanos < 999500L ? (nanos + 500L) / 1000L + " \u00b5s"
            : nanos < 999500000L ? (nanos + 500000L) / 1000000L + " ms" : (nanos + 500000000L) / 1000000000L + " s "}, 1));
   }

   /**
    * API 29 and higher uses TraceApi29 directly; older versions go through reflection.
    */
   public static final boolean isTraceEnabled() {
      if (Build.VERSION.SDK_INT >= 29) {
         return TraceApi29.isEnabled();
      }
      try {
         Method isTagEnabled = isTagEnabledMethod;
         if (isTagEnabled == null) {
            // The field and method are looked up only while the cached method is null; after that,
            // the static fields let later calls skip the lookup.
            tagAppValue = Trace.class.getField("TRACE_TAG_APP").getLong(null);
            Class[] parameterTypes = {long.class};
            isTagEnabled = Trace.class.getMethod("isTagEnabled", parameterTypes);
            isTagEnabledMethod = isTagEnabled;
         }
         if (isTagEnabled == null) {
            throw new IllegalArgumentException("Required value was null.");
         }
         Object result = isTagEnabled.invoke(null, tagAppValue);
         result.getClass();
         return (Boolean) result;
      } catch (Exception e) {
         // An exception thrown inside isTagEnabled is rethrown, with a checked cause wrapped in
         // RuntimeException. Any other reflection failure is logged at verbose level and reported
         // as tracing off.
         if (e instanceof InvocationTargetException) {
            Throwable ite = ((InvocationTargetException) e).getCause();
            if (ite instanceof RuntimeException) {
               throw (RuntimeException) ite;
            }
            throw new RuntimeException(ite);
         }
         Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
         return false;
      }
   }

   public static final void logMessage(Logger logger, ScheduledTask song, WorkQueue track, String mark) {
      // The mark is left-aligned and padded to 22 characters, so the task names that follow line
      // up across log lines.
      String tagMark = String.format("%-22s", Arrays.copyOf(new Object[]{mark}, 1));
      logger.fine(track.name + " " + tagMark + ": " + song.name);
   }

   /**
    * Null or blank text hides the view with GONE (8); otherwise the view becomes VISIBLE (0) and
    * gets the text.
    */
   public static final void setTextOrHide(TextView textView, CharSequence value) {
      if (value != null) {
         if (!StringUtils.isBlank(value)) {
            textView.setVisibility(0);
            textView.setText(value);
            return;
         }
      }

      textView.setVisibility(8);
   }

   /**
    * Carries over only id and generation; a null source fails with NullPointerException.
    */
   public static final GenerationalId copy(WorkSpecRecord source) {
      source.getClass();
      return new GenerationalId(source.id, source.generation);
   }

   public static final HttpResponse buildWithSettings(HttpResponse builder) {
      builder.getClass();
      HttpResponseBuilder settingsBuilder = builder.newBuilder();
      HttpResponseBody body = builder.body;
      // The body is replaced by an UnreadableBody that keeps the original content type and length;
      // the rest of the response is copied through newBuilder.
      settingsBuilder.body = new UnreadableBody(body.contentType(), body.contentLength());
      return settingsBuilder.build();
   }

   public static final void setVisibleOrGone(View view, boolean visible) {
      view.getClass();
      // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view takes no layout space.
      view.setVisibility(visible ? 0 : 8);
   }

   @Override
   public int hashCode() {
      // kind is always 0 from the constructor, so the hash is that of the display name, and two
      // instances of the same class hash alike.
      switch (kind) {
         case 0:
            return toString().hashCode();
         default:
            return super.hashCode();
      }
   }

   @Override
   public String toString() {
      switch (kind) {
         case 0: {
            // Uses the display name of the runtime class, so subclasses print their own name.
            String name = ReflectionFactory.classOf(getClass()).getDisplayName();
            name.getClass();
            return name;
         }
         default:
            return super.toString();
      }
   }
}
