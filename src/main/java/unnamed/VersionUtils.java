/*
 * Unrelated static helpers: thread id lookup, a string match that accepts one pair of parentheses,
 * indented list joining, font weight adjustment from the configuration, checks for a closed
 * marker, and numeric version parsing with a comparison against 29. It also declares the abstract
 * isActive, setActive and setPending for subclasses, which share no state with the static methods.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

public abstract class VersionUtils {
   public static final int DEFAULT_INDEX = 0;

   public static final long currentThreadId() {
      return Thread.currentThread().getId();
   }

   // True when text equals expected, or when text is expected wrapped in a single balanced pair of parentheses.
   public static final boolean matchesParenthesized(String text, String expected) {
      // Fails with NullPointerException on null text; an exact match, including "" against "",
      // returns true before any scanning.
      text.getClass();
      if (text.equals(expected)) {
         return true;
      } else if (text.length() == 0) {
         return false;
      } else {
         // position always equals index here, so both count characters from the start.
         int depth = 0;
         int index = 0;
         int position = 0;

         while(true) {
            if (index >= text.length()) {
               // The loop reached the end with depth 0 only if the first '(' closes at the last
               // character. One pair is stripped and the inside trimmed, so "( abc )" matches
               // "abc" but "((abc))" compares "(abc)" and fails.
               if (depth == 0) {
                  String inner = StringUtils.trim(text.substring(1, text.length() - 1)).toString();
                  return EqualityUtil.areEqual(inner, expected);
               }

               // Unbalanced text such as "(abc" ends with depth 1 and fails.
               return false;
            }

            char current = text.charAt(index);
            int nextPosition = position + 1;
            if (position == 0 && current != '(') {
               return false;
            }

            // A ')' that brings depth to 0 before the end, as in "(a)(b)", breaks out and returns
            // false.
            if (current == '(') {
               ++depth;
            } else if (current == ')' && --depth == 0 && position != text.length() - 1) {
               break;
            }

            ++index;
            position = nextPosition;
         }

         return false;
      }
   }

   public static final String joinLines(Collection that) {
      if (!that.isEmpty()) {
         // Joins with ",\n" between "\n" and "\n" and indents each line by four spaces, then
         // closes with "},"; an empty collection gives " }".
         return kotlin.text.StringsKt.prependIndent(CollectionUtils.joinToString(that, ",\n", "\n", "\n", null, 56), "    ").concat("},");
      } else {
         return " }";
      }
   }

   public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
      // Integer.MAX_VALUE is Configuration's undefined value, and 0 means no change; both, a null
      // typeface and API below 31 return null.
      if (Build.VERSION.SDK_INT >= 31
         && configuration.fontWeightAdjustment != Integer.MAX_VALUE
         && configuration.fontWeightAdjustment != 0
         && typeface != null) {
         int weight = typeface.getWeight();
         // Example: weight 400 plus adjustment 300 gives 700, while 900 plus 300 is clamped to
         // 1000.
         return Typeface.create(typeface, EqualityUtil.coerceIn(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
      } else {
         return null;
      }
   }

   /**
    * Returns any value other than ClosedMarker.INSTANCE unchanged; for the marker it calls
    * illegalState and returns null if that call returns.
    */
   public static final Object asSegment(Object value) {
      if (value != ClosedMarker.INSTANCE) {
         return value;
      }
      Failures.illegalState("Does not contain segment");
      return null;
   }

   public static final boolean isSentinel(Object value) {
      return value == ClosedMarker.INSTANCE;
   }

   // Splits a version such as "v1.2.3" into its numeric parts, skipping parts that are not numbers.
   public static ArrayList parseVersionParts(String version) {
      // Example: "v10.0.3" loses its leading "v" and splits on "." into 10, 0 and 3.
      Iterable parts = StringUtils.split(StringUtils.removePrefix(version, "v"), new String[]{"."}, 6);
      ArrayList list = new ArrayList<>();
      for (String part : (Iterable<String>) parts) {
         Integer number = NumberParser.parse(part);
         if (number != null) {
            list.add(number);
         }
      }
      return list;
   }

   // Compares the version part by part against "29"; missing parts count as 0.
   public static boolean isGreaterThan29(String version) {
      version.getClass();
      // The baseline parses to the single part 29, and the loop runs over the longer list, padding
      // the shorter one with zeros.
      ArrayList baseline = parseVersionParts("29");
      ArrayList parts = parseVersionParts(version);
      int max = Math.max(baseline.size(), parts.size());
      Integer zero = 0;
      int index = 0;
      int result;
      while (true) {
         if (index >= max) {
            result = 0;
            break;
         }
         // Example: "29.0.1" matches 29 and 0 and first differs at the third part, 0 against 1;
         // "29" never differs, so result stays 0 and the method returns false.
         int left = ((Number) (index >= 0 && index < baseline.size() ? baseline.get(index) : zero)).intValue();
         // Text with no numeric parts, such as "abc", parses to an empty list and is compared as 0
         // at the first part.
         int right = ((Number) (index >= 0 && index < parts.size() ? parts.get(index) : zero)).intValue();
         if (left != right) {
            result = EqualityUtil.compare(left, right);
            break;
         }
         index++;
      }
      return result < 0;
   }

   public abstract boolean isActive();

   public abstract void setActive(boolean active);

   public abstract void setPending(boolean pending);
}
