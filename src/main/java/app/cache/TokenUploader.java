/*
 * Posts the device's push token, with its install id, to the config server. The base url comes
 * from the saved preference and falls back to the first default server. The request is
 * synchronous, and any error ends in a log line.
 */
package app.cache;

import android.content.Context;
import android.util.Log;

import app.config.DeviceId;
import app.config2.ConfigCache;
import app.config2.ServerUrls;
import app.filechooser.HttpClientHolder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends a new push token to the school's server: POST {base}/push/token with the JSON body
 * {"token": ..., "install_id": ...}. The base is the one that last served the config (the
 * "base_url" preference of ConfigCache), else the first default server.
 */
public final class TokenUploader {

    public static final TokenUploader INSTANCE = new TokenUploader();

    private TokenUploader() {
    }

    /** Runs on the caller's thread; a failure is logged and the token is not kept for later. */
    public static void upload(Context context, String token) {
        // A saved base that normalizeUrl turns into null also falls back to the default server.
        String base = ServerUrls.normalizeUrl(new ConfigCache(context).prefs.getString("base_url", null));
        if (base == null) {
            base = ServerUrls.defaultServers.get(0);
        }
        try {
            String body = new JSONObject()
                    .put("token", token)
                    .put("install_id", DeviceId.instance.getInstallId(context))
                    .toString();
            Request request = new Request.Builder()
                    .url(base + "/push/token")
                    .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8")))
                    .build();
            // Try-with-resources closes the response and frees the connection whether or not the
            // call succeeded; the body is never read.
            try (Response response = ((OkHttpClient) HttpClientHolder.client.getValue()).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w("TokenUploader", "token refused: HTTP " + response.code());
                }
            }
        } catch (Exception e) {
            // This one catch covers JSON, url-building and network failures alike;
            // Request.Builder.url throws when the base is malformed.
            Log.w("TokenUploader", "token not sent", e);
        }
    }
}
