package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.CookieManager
import app.filechooser.DownloadInfo
import app.filechooser.UrlRouter
import com.dorviria.classeh.MainActivity
import com.dorviria.classeh.R

/**
 * Download logic: guessing the filename a download is saved under (Content-Disposition, then the
 * URI's last path segment, then a MIME-derived extension), the DownloadManager enqueue, and the
 * status lookup for a finished download.
 */
internal class DownloadHelper(val activity: MainActivity) {

    fun getDownloadManager(): DownloadManager =
        activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Hands the download to DownloadManager. The cookies the WebView holds for [url] and the
     * given user agent are sent along; [title] is both the notification title and the file name.
     * [isPublic] saves to the shared Downloads/ directory, otherwise to the app's "Saved" folder.
     */
    fun enqueueDownload(url: String, title: String, mimeType: String?, userAgent: String?, isPublic: Boolean): Long {
        val request = DownloadManager.Request(Uri.parse(url))
        // A null or blank type is left unset rather than sent empty.
        if (!mimeType.isNullOrBlank()) request.setMimeType(mimeType)
        // Cookies for the download URL only.
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        userAgent?.let { request.addRequestHeader("User-Agent", it) }
        request.setTitle(title)
        request.setDescription(activity.getString(R.string.downloading))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        if (isPublic) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
        } else {
            // App-specific external storage, in a "Saved" subfolder.
            request.setDestinationInExternalFilesDir(activity, "Saved", title)
        }
        // The returned id is the key that getDownloadInfo queries by.
        return getDownloadManager().enqueue(request)
    }

    /**
     * Status (DownloadManager's STATUS_* constants) and file name of the given download. The name
     * comes from the local URI's last path segment, else from the title. Null when the id is
     * unknown or the query fails.
     */
    fun getDownloadInfo(id: Long): DownloadInfo? {
        return try {
            // Filtering by a single id yields at most one row. use closes the cursor on every
            // path.
            getDownloadManager().query(DownloadManager.Query().setFilterById(id))?.use {
                if (it.moveToFirst()) {
                    val localUri = it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    val title = it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))
                    val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    // Either value may be null. A blank or unparseable local URI falls back to the
                    // title, and if both are missing fileName stays null.
                    val fileName = (localUri?.let { u -> runCatching { Uri.parse(u).lastPathSegment }.getOrNull() }
                        ?.takeIf { name -> name.isNotBlank() } ?: title?.takeIf { name -> name.isNotBlank() })
                    DownloadInfo().also { info -> info.status = status; info.fileName = fileName }
                } else null // no row for this id
            }
        } catch (e: Exception) {
            // A missing column or a failed query is reported the same way as an unknown id: null.
            Log.w("Downloads", "could not read download $id", e)
            null
        }
    }

    companion object {

        /** Content types that say nothing about the actual payload. */
        val GENERIC_MIME_TYPES = setOf(
            "application/octet-stream",
            "binary/octet-stream",
            "application/binary",
            "application/force-download",
            "application/x-download",
            "application/download",
            "application/unknown",
        )

        /** A well-formed `type/subtype` MIME type. */
        val MIME_TYPE_PATTERN = Regex("[a-z0-9][a-z0-9!#\$&^_.+-]*/[a-z0-9][a-z0-9!#\$&^_.+-]*")

        /** Unicode bidirectional control characters. */
        val BIDI_CONTROL_CHARS = setOf(
            '\u061c', '\u200e', '\u200f', '\u202a', '\u202b', '\u202c',
            '\u202d', '\u202e', '\u2066', '\u2067', '\u2068', '\u2069',
        )

        /**
         * Extension derived from the MIME subtype (`image/jpeg` → `jpg`, `image/svg+xml` → `svg`,
         * `image/x-png` → `png`, otherwise the subtype itself if it is 2 to 5 characters long).
         *
         * @param fallback The extension returned when no usable one can be derived.
         */
        fun getExtensionFromMimeType(mimeType: String, fallback: String): String {
            // Subtype without parameters.
            val subtype = mimeType.substringAfter('/', "").substringBefore(';').trim()

            // A type with no slash, or with nothing after it, gets the fallback. "video/quicktime"
            // (9 characters) gets "mp4".
            if (subtype.isEmpty()) return fallback
            return when (subtype) {
                "jpeg" -> "jpg"
                "svg+xml" -> "svg"
                "x-png" -> "png"
                else -> subtype.takeIf { it.length in 2..5 } ?: fallback
            }
        }

        /**
         * Guesses the filename a download should be saved under. Order:
         *
         * 1. The `Content-Disposition` `filename` parameter.
         * 2. The URI's last path segment, if it ends in a 2 to 5 character alphanumeric extension.
         * 3. The URI's base name (or `file_<ms>`) with an extension derived from the MIME type,
         *    `bin` if there is none.
         *
         * APK downloads always end in `.apk`.
         */
        fun guessFileName(url: String, contentDisposition: String?, mimeType0: String?): String {
            val isApk = UrlRouter.isApkDownload(url, mimeType0)
            // For APKs the given MIME type is replaced. Its subtype is longer than 5 characters,
            // so the derived extension is "bin", and the final check turns "x.bin" into "x.apk".
            val mimeType = if (isApk) "application/vnd.android.package-archive" else mimeType0
            if (contentDisposition != null) {
                // filename parameter: double-quoted, single-quoted or bare value
                val pattern = Regex(
                    """filename[^;=\n]*=(?:"([^"]*)"|'([^']*)'|([^;\n]*))""",
                    RegexOption.IGNORE_CASE,
                )
                val m = pattern.find(contentDisposition)
                if (m != null) {
                    // Only one alternative can match, so at most one group is set. An empty quoted
                    // value such as filename="" leaves every group empty, and the code falls
                    // through to the URL.
                    var fileName = (m.groups[1]?.value ?: "").ifEmpty { m.groups[2]?.value ?: "" }
                    if (fileName.isEmpty()) fileName = m.groups[3]?.value ?: ""
                    fileName = fileName.trim()
                    // A blank filename parameter is not returned; the URL-based guesses are used
                    // instead.
                    if (fileName.isNotEmpty()) {
                        val safeDisposition = FileTypeSniffer.sanitizeFileSegment(fileName)
                        // substringBeforeLast('.') keeps the whole name when it has no dot, so
                        // "setup" becomes "setup.apk" and "setup.zip" becomes "setup.apk".
                        return if (isApk && !safeDisposition.endsWith(".apk", ignoreCase = true)) {
                            "${safeDisposition.substringBeforeLast('.')}.apk"
                        } else {
                            safeDisposition
                        }
                    }
                }
            }

            val baseName = try {
                // Any parse failure yields null, which is treated like a URL without a path
                // segment.
                Uri.parse(url).lastPathSegment
                    ?.substringBefore('?')
                    ?.substringBefore('#') // defensive: a query/fragment that leaked into the path segment
            } catch (_: Throwable) {
                null
            }
            if (!baseName.isNullOrEmpty() && baseName.contains('.')) {
                val ext = baseName.substringAfterLast('.')
                // "report.pdf" and "a.tar.gz" pass. "v1.0" (one character) and "page.backup" (six
                // characters) fail and go on to the MIME-derived extension. isLetterOrDigit also
                // accepts non-ASCII letters.
                if (ext.length in 2..5 && ext.all { it.isLetterOrDigit() }) {
                    val safeBase = FileTypeSniffer.sanitizeFileSegment(baseName)
                    return if (isApk && !safeBase.endsWith(".apk", ignoreCase = true)) {
                        "${safeBase.substringBeforeLast('.')}.apk"
                    } else {
                        safeBase
                    }
                }
            }

            // Extension derived from the MIME type.
            val ext = if (mimeType != null) {
                // The checks are case-sensitive substring tests tried in order. A type containing
                // both "word" and "spreadsheet" gets "docx". "application/pdf;charset=x" still
                // matches through startsWith.
                when {
                    mimeType.startsWith("image/") -> getExtensionFromMimeType(mimeType, "jpg")
                    mimeType.startsWith("video/") -> getExtensionFromMimeType(mimeType, "mp4")
                    mimeType.startsWith("audio/") -> getExtensionFromMimeType(mimeType, "mp3")
                    mimeType.startsWith("application/pdf") -> "pdf"
                    mimeType.startsWith("application/zip") -> "zip"
                    mimeType.contains("word") -> "docx"
                    mimeType.contains("excel") || mimeType.contains("spreadsheet") -> "xlsx"
                    mimeType.contains("powerpoint") || mimeType.contains("presentation") -> "pptx"
                    else -> getExtensionFromMimeType(mimeType, "bin")
                }
            } else {
                "bin"
            }

            // Last resort: the URL's base name, or a timestamped placeholder, with the
            // MIME-derived extension.
            val placeholderBase = if (!baseName.isNullOrEmpty()) {
                // A base name with no dot is kept whole ("download" → "download.bin"). ".htaccess"
                // leaves an empty base, so the timestamp placeholder is used.
                val safeBase = baseName.substringBeforeLast('.')
                if (safeBase.isNotEmpty()) safeBase else "file_${System.currentTimeMillis()}"
            } else {
                "file_${System.currentTimeMillis()}"
            }
            // For example, ".../download?id=7" with "image/webp" gives "download.webp".
            val fileName = "$placeholderBase.$ext"
            val safe = FileTypeSniffer.sanitizeFileSegment(fileName)
            return if (isApk && !safe.endsWith(".apk", ignoreCase = true)) {
                "${safe.substringBeforeLast('.')}.apk"
            } else {
                safe
            }
        }

    }
}
