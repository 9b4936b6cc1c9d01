// The crash-report upload: an OkHttp POST through the app's HTTP client.
package app.crash;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends crash reports one request at a time on the calling thread and tags each with the install
 * id header.
 */
public final class ReportSender {
    public final String endpoint;
    public final String installId;

    public ReportSender(String endpoint, String installId) {
        this.endpoint = endpoint;
        this.installId = installId;
    }

    /** Posts one report's JSON with the install id; the HTTP status, or -1 when the request fails. */
    public int send(String json) {
        Request request = new Request.Builder()
                .url(endpoint)
                .header("X-Install-Id", installId)
                .post(RequestBody.create(json, CrashReporter.jsonMediaType))
                .build();
        // Every status, 4xx and 5xx included, is returned as it is for the caller to judge; only
        // an IOException becomes -1.
        try (Response response = ((OkHttpClient) CrashReporter.limiter.getValue()).newCall(request).execute()) {
            return response.code();
        } catch (IOException e) {
            return -1;
        }
    }
}
