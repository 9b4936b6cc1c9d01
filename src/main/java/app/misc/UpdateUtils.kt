/*
 * Tries candidate bases one by one through a fetch function until one answers with a config, and
 * names the update APK by version code.
 */
package app.misc

import app.config2.ConfigNetworkError
import app.config2.ConfigOk
import app.config2.ConfigRefused
import app.config2.ConfigResult

class UpdateUtils {
    /**
     * Tries the candidates in order and returns the first ConfigOk; when none, the last refusal,
     * or ConfigNetworkError when no base answered.
     */
    suspend fun processSequentially(candidates: List<String>, fetch: suspend (String) -> ConfigResult): ConfigResult {
        var refused: ConfigRefused? = null
        for (base in candidates) {
            // Results that are neither ConfigOk nor ConfigRefused are skipped. With [a, b, c],
            // where a refuses, b fails and c refuses, c's refusal is returned; an empty list gives
            // ConfigNetworkError.
            when (val result = fetch(base)) {
                is ConfigOk -> return result
                is ConfigRefused -> refused = result
            }
        }
        return refused ?: ConfigNetworkError
    }

    companion object {
        /** The update APK's file name in the app's Downloads folder, e.g. "classeh-42.apk". */
        @JvmStatic
        fun apkFileName(versionCode: Int): String = "classeh-$versionCode.apk"
    }
}
