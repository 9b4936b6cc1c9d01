/*
 * Works out which servers to try, fetches the config from them, and remembers the server that
 * answered with a valid one. fetchConfig builds the candidate list from the cached config's
 * base_urls and the stored base_url preference. It passes the list and fetchFrom to the shared
 * fetcher. fetchFrom asks one base through the client held in the companion, and parseResponse
 * turns the reply into ConfigOk, ConfigRefused or ConfigNetworkError.
 */
package app.config2

import android.content.Context
import android.util.Log
import app.cache.ProviderFactory
import app.misc.UpdateUtils
import com.dorviria.classeh.config.AppConfig
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import y2.readBomAsCharset
import java.io.IOException

/**
 * Fetches the app config from up to three candidate base URLs and stores
 * the base that served a valid config.
 */
class ConfigClient(private val context: Context) {
    suspend fun fetchConfig(): ConfigResult {
        val configCache = ConfigCache(context)
        // With no cached config, no configured servers are added, so only the defaults and the
        // stored base can be tried.
        val configured = configCache.getConfig()
            ?.let { config ->
                val service = config.appControls?.service as? JsonObject
                AppConfig.parseStringList(service?.get("base_urls"))
            }
            ?: emptyList()
        val stored = configCache.prefs.getString("base_url", null)
        // Known servers: the defaults, then up to four configured ones.
        val known = (ServerUrls.defaultServers + configured.take(4).mapNotNull { ServerUrls.normalizeUrl(it) }).distinct()
        // The stored base goes first if it is still known; at most three candidates are tried.
        val sticky = ServerUrls.normalizeUrl(stored)?.takeIf { it in known }
        // Example: with stored b and known [a, b, c, d], the list [b, a, b, c, d] becomes [b, a,
        // c, d], then [b, a, c].
        val candidates = ((if (sticky != null) listOf(sticky) else emptyList()) + known).distinct().take(3)
        val result = fetcher.processSequentially(candidates, ::fetchFrom)
        if (result is ConfigOk) {
            val served = result.base
            val prefs = configCache.prefs
            // The preference is written only when the served base differs from the stored one.
            if (prefs.getString("base_url", null) != served)
                prefs.edit().putString("base_url", served).apply()
        }
        return result
    }

    /** Asks [base] for the config; a request that fails is a network error. */
    fun fetchFrom(base: String): ConfigResult {
        val request = Request.Builder().url("$base/config.json").build()
        return try {
            (cache.value as OkHttpClient).newCall(request).execute().use { parseResponse(it, base) }
        } catch (e: IOException) {
            ConfigNetworkError
        }
    }

    fun parseResponse(response: Response, base: String): ConfigResult {
        val code = response.code
        // Only codes 200 to 299 reach body parsing; every other code falls through to the HTTP
        // refusal below.
        if (200 <= code) {
            if (code < 300) {
                val body = response.body
                val res = try {
                    body?.source()?.use { data ->
                        val charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                        data.readString(data.readBomAsCharset(charset))
                    }
                } catch (e: IOException) {
                    // A failure while reading the body counts as a network error, not a refusal.
                    return ConfigNetworkError
                }
                // res is null only when the response has no body.
                if (res == null) return ConfigRefused("empty body")
                val config = AppConfig.from(res)
                // Only schemaVersion 1 is accepted; a null parse result or any other version is
                // refused.
                if (config != null && config.schemaVersion == 1) {
                    return ConfigOk(config, res, base)
                }
                val msg = "not a config"
                Log.w("ConfigClient", "$base: $msg")
                return ConfigRefused(msg)
            }
        }
        val msg = "HTTP $code"
        Log.w("ConfigClient", "$base: $msg")
        return ConfigRefused(msg)
    }

    /**
     * These sit in the companion, so every ConfigClient instance shares one fetcher and one lazily
     * created client.
     */
    companion object {
        private val fetcher = UpdateUtils()
        private val cache = lazy(ProviderFactory(9))
    }
}
