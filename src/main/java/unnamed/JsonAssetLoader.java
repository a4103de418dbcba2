/*
 * Reads JSON lists of recipe categories and national cuisines from app assets, parses them with a
 * shared GsonParser and memoizes each result in a static map keyed by asset file name. Both
 * loaders follow the same path: cache lookup, UTF-8 read, close, parse and store. A read failure
 * is logged and gives an empty list without caching, so a later call tries the asset again.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class JsonAssetLoader {
    /**
     * Keyed by asset file name; a cached list is returned directly, so every caller shares the
     * same instance.
     */
    public static final LinkedHashMap<String, List<Object>> cache = new LinkedHashMap<>();
    public static final GsonParser gson = new GsonParser();
    /** The same parser, under the name the sections sheet's own asset reads use. */
    public static final GsonParser jsonMapper = gson;

    public static List loadRecipeCategories(Context context) {
        List<Object> cached = cache.get("recipe_categories.json");
        // A missing entry means the asset has not been loaded yet; a parse that yielded null is
        // stored as null and is therefore read again on the next call.
        if (cached != null) {
            return cached;
        }
        try {
            InputStream inputStream = context.getAssets().open("recipe_categories.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, TextCharsets.UTF_8), 8192);
            String json;
            try {
                json = ReaderUtils.readAll(reader);
            } catch (Throwable error) {
                CloseableUtils.closeFinally(reader, error);
                throw error;
            }
            reader.close();
            Type type = new RecipeCategoriesType().type;
            // The generic type from RecipeCategoriesType, wrapped in a type token, tells the
            // parser what list to build.
            List<Object> categories = (List<Object>) gson.fromJson(json, new TypeTokenWrapper<>(type));
            cache.put("recipe_categories.json", categories);
            return categories;
        } catch (IOException error) {
            // The asset could not be read; fall back to an empty list.
            LogConfig.logger.logInfo(new Object[0]);
            return kotlin.collections.EmptyList.INSTANCE;
        }
    }

    /**
     * Same flow as the category loader, using the cuisines asset, the type from
     * NationalCuisinesType and a separate cache key.
     */
    public static List loadNationalCuisines(Context context) {
        List<Object> cached = cache.get("national_cuisines.json");
        if (cached != null) {
            return cached;
        }
        try {
            InputStream inputStream = context.getAssets().open("national_cuisines.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, TextCharsets.UTF_8), 8192);
            String json;
            try {
                json = ReaderUtils.readAll(reader);
            } catch (Throwable error) {
                CloseableUtils.closeFinally(reader, error);
                throw error;
            }
            reader.close();
            Type type = new NationalCuisinesType().type;
            List<Object> cuisines = (List<Object>) gson.fromJson(json, new TypeTokenWrapper<>(type));
            cache.put("national_cuisines.json", cuisines);
            return cuisines;
        } catch (IOException error) {
            // The asset could not be read; fall back to an empty list.
            LogConfig.logger.logInfo(new Object[0]);
            return kotlin.collections.EmptyList.INSTANCE;
        }
    }
}
