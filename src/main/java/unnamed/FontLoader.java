/*
 * Loads typefaces synchronously for a list of font queries and caches them under a key from the
 * caller. buildKey forms such a key from each query's identifier and the style. getFontSync checks
 * the 16-entry cache, fetches font info through FontFetcher, folds the fetch status and per-entry
 * result codes into one code, and builds a Typeface only when that code is 0. A successful
 * typeface is cached and wrapped in a TypefaceResult; every failure returns a TypefaceResult
 * carrying a code instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
   public static final MemoryCache fontCache = new MemoryCache(16);
   public static final ThreadPoolExecutor executor;
   public static final Object lock;
   public static final RequestMap requestMap;

   static {
      RejectionHandler rejectionHandler = new RejectionHandler();
      LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // With core size 0 and a maximum of 1, at most one worker runs queued tasks in order. The
      // unbounded deque absorbs any backlog, and the idle worker ends after 10 000 ms.
      ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 10000L, unit, deque, rejectionHandler);
      pool.allowCoreThreadTimeOut(true);
      executor = pool;
      lock = new Object();
      requestMap = new RequestMap(0);
   }

   /**
    * Example: identifiers "a" and "b" with style 400 give "a-400;b-400"; an empty list gives "".
    */
   public static String buildKey(int style, List requests) {
      StringBuilder key = new StringBuilder();

      for(int index = 0; index < requests.size(); ++index) {
         key.append(((FontQuery)requests.get(index)).identifier);
         key.append("-");
         key.append(style);
         if (index < requests.size() - 1) {
            key.append(";");
         }
      }

      return key.toString();
   }

   public static TypefaceResult getFontSync(String id, Context context, List requests, int style) {
      MemoryCache cache = fontCache;
      Trace.beginSection("getFontSync");
      try {
         // A cache hit returns at once without fetching, and the outer finally still closes the
         // trace section.
         Typeface cached = (Typeface)cache.get(id);
         if (cached != null) {
            return new TypefaceResult(cached);
         }

         FetchResult result;
         try {
            // If the font provider package is not found, the result is code -1 and nothing is
            // cached.
            result = FontFetcher.fetch(context, requests);
         } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
         }

         List fonts = (List)result.fonts;
         int status = result.statusCode;
         // 0 means success; a negative entry result maps to -3, a positive one is passed through.
         int code;
         // Only the first entry list is checked, and the first non-zero entry code decides. For
         // example, codes [0, 5, -1] give 5 and [0, -1] give -3. An empty or null list gives 1,
         // and fetch status 1 gives -2.
         if (status == 0) {
            FontEntry[] entries = (FontEntry[])fonts.get(0);
            if (entries != null && entries.length != 0) {
               code = 0;
               for (FontEntry entry : entries) {
                  int resultCode = entry.resultCode;
                  if (resultCode != 0) {
                     code = resultCode < 0 ? -3 : resultCode;
                     break;
                  }
               }
            } else {
               code = 1;
            }
         } else if (status == 1) {
            code = -2;
         } else {
            code = -3;
         }

         if (code != 0) {
            return new TypefaceResult(code);
         }

         Typeface typeface;
         // Builds with fallback across all lists only on API 29 or higher with more than one list;
         // otherwise only the first list is used.
         if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
            TypefaceBuilder impl = TypefaceFactory.IMPL;
            Trace.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
            try {
               typeface = TypefaceFactory.IMPL.createWithFallback(context, fonts, style);
            } finally {
               Trace.endSection();
            }
         } else {
            FontEntry[] entries = (FontEntry[])fonts.get(0);
            TypefaceBuilder impl = TypefaceFactory.IMPL;
            Trace.beginSection("TypefaceCompat.createFromFontInfo");
            try {
               typeface = TypefaceFactory.IMPL.createFromFontInfo(context, entries, style);
            } finally {
               Trace.endSection();
            }
         }

         // A null typeface is not cached and is reported as -3, the same code as a failed fetch.
         if (typeface != null) {
            cache.put(id, typeface);
            return new TypefaceResult(typeface);
         }

         return new TypefaceResult(-3);
      } finally {
         Trace.endSection();
      }
   }
}
