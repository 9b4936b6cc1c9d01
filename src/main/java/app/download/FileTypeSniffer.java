/*
 * Describes a pending download from the server's point of view and cleans the names downloads are
 * saved under. load sends a blocking HEAD request built from the WebView's cookies and the page's
 * user agent, turns the response headers into a DownloadRequest, and hands the outcome to exactly
 * one of its two callbacks. usableType and sanitizeFileSegment are pure static helpers that read
 * DownloadHelper's shared tables: the generic types, the MIME pattern and the bidirectional
 * controls.
 */
package app.download;

import android.util.Log;
import android.webkit.CookieManager;

import com.dorviria.classeh.App;

import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What a download is: asks the server (a HEAD request through the app's HTTP client) for the
 * type and name it gives, and keeps the names downloads are saved under safe.
 */
public final class FileTypeSniffer {
    /** Longest file name kept; longer ones are cut before their extension. */
    public static final int MAX_NAME_LENGTH = 120;

    /** The page's user agent, sent with the HEAD request as with the download itself. */
    public final String userAgent;

    public FileTypeSniffer(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Asks the server for source's Content-Type, Content-Disposition and Content-Length, on the
     * calling thread, with the WebView's cookies for source and the page's user agent, as the
     * download goes (DownloadHelper.enqueueDownload), so that a file behind the school's login is
     * described as itself. A 2xx answer goes to onResult as a DownloadRequest; a failed request
     * or any other status runs onFailure.
     */
    public final void load(String source, Function0 onFailure, Function1 onResult) {
        DownloadRequest found = null;
        try {
            // getValue on App.httpClient yields the shared client, which is cast from the holder's
            // loose type.
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) App.httpClient.getValue();
            Request.Builder head = new Request.Builder().url(source).head();
            // getCookie returns null when the WebView holds no cookies for the url, and then no
            // Cookie header is sent.
            String cookies = CookieManager.getInstance().getCookie(source);
            if (cookies != null) {
                head.header("Cookie", cookies);
            }
            if (userAgent != null) {
                head.header("User-Agent", userAgent);
            }
            // execute blocks, so load must not run on the main thread. Any throw here, from a
            // malformed url to a timeout, jumps to the catch and leaves found null.
            Response response = client.newCall(head.build()).execute();
            try {
                if (response.isSuccessful()) {
                    String length = response.header("Content-Length");
                    // A missing, blank or non-numeric Content-Length all give -1. For example,
                    // "abc" gives -1, while " 2048 " gives 2048 after the trim.
                    long size = -1L;
                    if (length != null) {
                        try {
                            size = Long.parseLong(length.trim());
                        } catch (NumberFormatException e) {
                            size = -1L;
                        }
                    }
                    // userAgent stays null because this describes the server's answer, not the
                    // page's request.
                    found = new DownloadRequest(source, null, response.header("Content-Disposition"), response.header("Content-Type"), size);
                }
            } finally {
                // Closing in finally releases the connection whether or not the status was 2xx.
                response.close();
            }
        } catch (Exception e) {
            // Not an http(s) url, or no answer: the page's own description stands.
            Log.w("Downloads", "no type from the server for a download", e);
        }
        // The callbacks run outside the try, so an exception thrown by onResult is not caught and
        // cannot also trigger onFailure; exactly one callback runs per call.
        if (found != null) {
            onResult.invoke(found);
        } else {
            onFailure.invoke();
        }
    }

    /**
     * mimeType lower-cased and without parameters when it names a real type; null when it is
     * missing, malformed or one that says nothing (DownloadHelper.GENERIC_MIME_TYPES).
     */
    public static String usableType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        // Everything after the first ';' is dropped and the case is folded with Locale.ROOT. For
        // example, "Text/HTML; charset=UTF-8" becomes "text/html" before the checks.
        int semicolon = mimeType.indexOf(';');
        String type = (semicolon >= 0 ? mimeType.substring(0, semicolon) : mimeType).trim().toLowerCase(Locale.ROOT);
        // A type passes only if it is outside the generic set and the MIME pattern matches the
        // whole string, not just a part of it.
        if (DownloadHelper.Companion.getGENERIC_MIME_TYPES().contains(type)
                || !DownloadHelper.Companion.getMIME_TYPE_PATTERN().matches(type)) {
            return null;
        }
        return type;
    }

    /**
     * A file name that is safe to save under: bidirectional controls and other control characters
     * are dropped (so "gpj.exe" cannot pose as "exe.jpg"), path separators and the characters
     * file systems refuse become '_', surrounding spaces and dots go, a name cut to
     * MAX_NAME_LENGTH keeps its extension, and nothing left gives "download". "report.pdf" stays
     * as it is.
     */
    public static String sanitizeFileSegment(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Characters are filtered one at a time, so a removed character simply closes the gap
            // between its neighbours.
            if (DownloadHelper.Companion.getBIDI_CONTROL_CHARS().contains(c) || Character.isISOControl(c)) {
                continue;
            }
            // Each of the nine reserved characters maps to '_'. For example, "a/b:c" becomes
            // "a_b_c".
            sb.append("/\\:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        String safe = sb.toString().trim();
        // Leading dots are stripped so that no dotfile or ".." prefix remains. For example,
        // "..notes.txt" becomes "notes.txt". The loop below then drops trailing dots and spaces.
        int start = 0;
        while (start < safe.length() && safe.charAt(start) == '.') {
            start++;
        }
        int end = safe.length();
        while (end > start && (safe.charAt(end - 1) == '.' || safe.charAt(end - 1) == ' ')) {
            end--;
        }
        // The final trim removes spaces left behind the dots. For example, ". name" is " name"
        // after the loops and "name" here.
        safe = safe.substring(start, end).trim();
        if (safe.length() > MAX_NAME_LENGTH) {
            // An extension is kept only if its dot is not the first character and it is at most
            // ten characters including the dot. For example, a 130-character name ending in ".pdf"
            // keeps its first 116 characters plus ".pdf", 120 in all.
            int dot = safe.lastIndexOf('.');
            String ext = dot > 0 && safe.length() - dot <= 10 ? safe.substring(dot) : "";
            safe = safe.substring(0, MAX_NAME_LENGTH - ext.length()) + ext;
        }
        // A name reduced to nothing, such as "..." or one made only of control characters, falls
        // back to "download".
        return safe.isEmpty() ? "download" : safe;
    }
}
