/*
 * Supplies parser configurations per page type. Each request is resolved to a key and file name
 * through ConfigDomain, and the lookup then tries an in-memory map, a SharedPreferences JSON entry
 * and a bundled asset, in that order. Every candidate passes validate, which checks schema, parser
 * type, params, minimum version, domain and an optional SHA-256 checksum over a canonical string.
 * Results from disk or assets are stored in the memory map under the request key. Construction
 * launches a startup coroutine and a refresh coroutine on the given scope.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages loading and caching of parser configurations.
 * <p>Priority: memory cache -> JSON disk cache -> bundled asset.
 */
public final class ConfigManager {

    /**
     * Preferences file for cached JSON; each entry is stored under CONFIG_KEY_PREFIX plus the
     * request key, so request key k is stored as config_json_k.
     */
    private static final String PREFS_NAME = "parser_config_cache";
    private static final String CONFIG_KEY_PREFIX = "config_json_";

    public final Context context;
    public final GsonParser jsonParser;
    public final OkHttpClient client;

    /**
     * Memory cache keyed by ConfigRequest.key; loadConfig revalidates an entry on every hit and
     * evicts it when it fails.
     */
    public final ConcurrentHashMap<String, ConfigResponse> configs = new ConcurrentHashMap<>();
    /**
     * loadConfig returns null for any page type that has an entry here, so only absent page types
     * are loaded.
     */
    public final ConcurrentHashMap<PageType, ConfigState> states = new ConcurrentHashMap<>();

    /**
     * Both fields are checked and set together inside synchronized (this); volatile makes their
     * values visible to threads outside that block.
     */
    public volatile boolean refreshing;
    public volatile long lastRefreshTime;

    public ConfigManager(
        final Context context,
        final OkHttpClient logger,
        final GsonParser gson,
        final CoroutineScope coroutineScope) {
        this.client = logger;
        this.jsonParser = gson;
        // Only the application context is kept, so the manager does not hold on to the component
        // that was passed in.
        this.context = context.getApplicationContext();
        AppLogger.w();

        CoroutineUtils.launch(coroutineScope, null, null, new ConfigStartupTask(this, null), 3);

        refreshConfigsIfNeeded(coroutineScope);
        AppLogger.w();
    }

    /** Triggers a background config refresh if the interval (6h) has elapsed. */
    private void refreshConfigsIfNeeded(CoroutineScope coroutineScope) {
        AppLogger.v();
        final long now = System.currentTimeMillis();
        // 6 * 60 * 60 * 1000 = 21,600,000 ms; the long literal keeps the product in long
        // arithmetic.
        final long sixHoursMs = 6L * 60 * 60 * 1000;

        // The check and both writes share one lock, so two concurrent callers cannot both pass.
        // lastRefreshTime starts at 0, so the first call on a new instance always passes.
        synchronized (this) {
            if (refreshing || now - lastRefreshTime < sixHoursMs) return;
            refreshing = true;
            lastRefreshTime = now;
        }
        CoroutineUtils.launch(coroutineScope, null, null, new ConfigRefreshTask(this, null), 3);
    }

    /**
     * Loads a config for the given page type and domain, or returns {@code null}
     * if none is available.
     */
    public ConfigResponse loadConfig(
            final PageType pageType, final String domain) {
        AppLogger.v(pageType.name(), domain);
        final ConfigState existingState = states.get(pageType);
        // A state equal to DEFAULT returns null quietly; any other non-null state is reported and
        // also returns null.
        if (EqualityUtil.areEqual(existingState, ConfigState.DEFAULT)) {
            AppLogger.v();
            return null;
        }
        if (existingState != null) {
            ErrorLog.report();
            return null;
        }
        // A null request means the domain has no config for this page type, which ends the lookup
        // before any cache is touched.
        final ConfigRequest configRequest = ConfigDomain.resolve(pageType, domain);
        if (configRequest == null) {
            AppLogger.d(pageType.name());
            ConfigLogger.log(pageType, "domain_not_supported");
            return null;
        }
        AppLogger.v(configRequest.key);
        // Check memory cache
        final ConfigResponse cached = configs.get(configRequest.key);
        if (cached != null) {
            AppLogger.v();
            // Memory hits are revalidated against the current domain; a failing entry is removed
            // and the lookup falls through to disk.
            if (validate(cached, configRequest, domain)) return cached;
            AppLogger.e();
            configs.remove(configRequest.key);
        }

        AppLogger.v();
        // Check SharedPreferences
        final ConfigResponse diskCached = loadFromCache(configRequest, domain);
        if (diskCached != null) {
            AppLogger.w();
            configs.put(configRequest.key, diskCached);
            return diskCached;
        }

        AppLogger.v();
        final ConfigResponse assetConfig = loadFromAssets(configRequest, domain);
        if (assetConfig != null) {
            AppLogger.w();
            configs.put(configRequest.key, assetConfig);
            return assetConfig;
        }

        AppLogger.d(pageType.name());
        ConfigLogger.log(pageType, "config_not_found");
        return null;
    }

    /** Validates schema, page type, params, version, domain, and checksum. */
    public static boolean validate(final ConfigResponse config, final ConfigRequest env, final String domain) {
        if (config.getSchema() != 1) {
            ConfigLogger.log(env.pageType, "unsupported_schema_" + (config.getSchema()));
            return false;
        }

        final String parserType = config.getParserType();
        PageType parsedType = null;
        // The first PageType whose display name matches the parser type wins. When none matches,
        // parsedType stays null and, for a non-null env.pageType, fails the check below.
        for (final PageType type : PageType.values()) {
            if (TextReplacer.matches(type.getDisplayName(), parserType)) {
                parsedType = type;
                break;
            }
        }
        if (parsedType != env.pageType) {
            ConfigLogger.log(env.pageType, "parser_type_mismatch_" + config.getParserType());
            return false;
        }

        final Map<String, String> remoteParams = config.getParams();
        if (remoteParams == null || remoteParams.isEmpty()) {
            AppLogger.d(env.pageType.name());
            ConfigLogger.log(env.pageType, "empty_selectors");
            return false;
        }

        // Missing selectors, extras or defaults are only logged and do not fail validation.
        if (config.getSelectors() == null
                || config.getExtras() == null
                || config.getDefaults() == null) {
            AppLogger.e(
                    env.pageType.name(),
					config.getSelectors() == null,
					config.getExtras() == null,
					config.getDefaults() == null);
        }

        final Number minVersion = config.getVersion();
        final int MAX_DUMMY_VERSION = 29;
        // The version is treated as the lowest app version the config needs: a null version or 29
        // passes, while 30 is rejected.
        if (minVersion != null && MAX_DUMMY_VERSION < minVersion.intValue()) {
            ConfigLogger.log(env.pageType, "min_app_version_" + minVersion.intValue());
            return false;
        }

        final String configDomain = config.getDomain();
        // The domain check is skipped when the config's domain is null or empty; otherwise the two
        // are compared with ignoreCase set to true.
        if (configDomain != null && !StringUtil.isNullOrEmpty(configDomain)) {
            if (!StringUtil.regionMatches(domain, configDomain, true)) {
                ConfigLogger.log(env.pageType, "domain_mismatch_" + configDomain);
                return false;
            }
        }

        final String expectedChecksum = config.getChecksum();
        // A checksum is optional; when present, the recomputed hex must equal it, ignoring case.
        if (expectedChecksum != null && !StringUtil.isNullOrEmpty(expectedChecksum)) {
            final String actualChecksum = computeChecksum(config);
            if (!actualChecksum.equalsIgnoreCase(expectedChecksum)) {
                ConfigLogger.log(env.pageType, "checksum_mismatch");
                return false;
            }
        }

        return true;
    }

    private static String computeChecksum(final ConfigResponse config) {
        final StringBuilder content = new StringBuilder();
        // Builds schema|parserType|domain|params|extras|version with the parser type, domain and
        // keys lowercased. For example, schema 1, parser Recipe, no domain, params {b=x, A=y}, no
        // extras and version 2 give 1|recipe||a=y;b=x;||2.
        content.append(config.getSchema()).append('|')
                .append(config.getParserType().toLowerCase(Locale.ROOT)).append('|')
				.append((config.getDomain() != null ? config.getDomain() : "").toLowerCase(Locale.ROOT)).append('|');

        final Map<String, String> remoteParams = config.getParams();
        if (remoteParams != null) {
            // TreeMap orders entries by the original keys before lowercasing, so keys B and a are
            // written as b then a, because uppercase letters sort first.
            for (final Map.Entry<String, String> entry : new TreeMap<>(remoteParams).entrySet()) {
                content.append(entry.getKey().toLowerCase(Locale.ROOT))
                        .append('=').append(StringUtil.trim(entry.getValue()).toString()).append(';');
            }
        }

        content.append('|');
        final Map<String, String> remoteExtras = config.getExtras();
        if (remoteExtras != null) {
            for (final Map.Entry<String, String> entry : new TreeMap<>(remoteExtras).entrySet()) {
                content.append(entry.getKey().toLowerCase(Locale.ROOT))
                        .append('=').append(StringUtil.trim(entry.getValue()).toString()).append(';');
            }
        }

        content.append('|')
                .append(config.getVersion() != null ? config.getVersion() : "");

        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] hash = digest.digest(content.toString().getBytes(StandardCharsets.UTF_8));
            return ArrayUtils.toHex(hash, "", token -> String.format("%02x", token), 30);
        } catch (final Exception e) {
            // Any exception, such as SHA-256 being unavailable, is rethrown with its own type
            // instead of being wrapped.
            throw ConfigManager.<RuntimeException>rethrow(e);
        }
    }

    /** Rethrows the given throwable unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable keeps its original type. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /** Loads and validates a config from bundled assets. */
    public ConfigResponse loadFromAssets(
            final ConfigRequest configEnv, final String domain) {
        final String assetFileName = configEnv.fileName;
        AppLogger.v(assetFileName);
        try {
            final String json;
            // try-with-resources closes the asset stream as soon as the text is read, before
            // parsing and validation.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
						context.getAssets().open(assetFileName),
						StandardCharsets.UTF_8), 8192)) {
                json = ReaderUtils.readAll(reader);
            }
			AppLogger.v(json.length());
            final ConfigResponse config = parseConfig(json);
            if (config == null) {
                AppLogger.d();
                return null;
            }

            AppLogger.v();
            if (!validate(config, configEnv, domain)) {
                AppLogger.d();
                ConfigLogger.log(configEnv.pageType, "asset_invalid");
                return null;
            }

            AppLogger.w(configEnv.pageType.name());
            return config;

        } catch (final Exception e) {
            // A missing asset or a read failure returns null; parseConfig has already turned parse
            // failures into null.
            AppLogger.i(assetFileName);
            return null;
        }
    }

    /**
     * Loads a config from the SharedPreferences cache; returns the bundled
     * asset instead if it is newer.
     */
    public ConfigResponse loadFromCache(
            final ConfigRequest configEnv, final String domain) {
        final SharedPreferences prefs =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        final String configKey = configEnv.key;
        final String cacheWithKey = CONFIG_KEY_PREFIX + configKey;
        final PageType pageType = configEnv.pageType;

        final String json = prefs.getString(cacheWithKey, null);
        if (json == null) return null;

        final ConfigResponse config = parseConfig(json);
        if (config == null) {
            // Unparseable or invalid entries are deleted so later calls go straight to the asset;
            // apply writes the removal asynchronously.
            prefs.edit().remove(CONFIG_KEY_PREFIX + configKey).apply();
            ConfigLogger.log(pageType, "cache_json_parse_failed");
            return null;
        }

        if (!validate(config, configEnv, domain)) {
            prefs.edit().remove(CONFIG_KEY_PREFIX + configKey).apply();
            ConfigLogger.log(pageType, "cache_invalid");
            return null;
        }

        // Prefer the bundled asset if it is newer
        final ConfigResponse bundledConfig = loadFromAssets(configEnv, domain);
        if (bundledConfig != null && bundledConfig.getTimestamp() > config.getTimestamp()) {
            return bundledConfig;
        }

        AppLogger.w(pageType.name());
        return config;
    }

    public ConfigResponse parseConfig(final String str) {
        try {
            // Any parser exception is logged and mapped to null, so callers need only a null
            // check.
            return jsonParser.parse(str, new TypeTokenWrapper<>(ConfigResponse.class));
        } catch (final Exception e) {
            AppLogger.wtf();
            return null;
        }
    }
}
