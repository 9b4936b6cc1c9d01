package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import app.update.DownloadViewHolder;

import com.dorviria.classeh.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {
    @Test
    public void pageDownloadGoesToDownloadManagerAndTheBarFollowsIt() throws Exception {
        File root = Files.createTempDirectory("school").toFile();
        new File(root, "app.example/files").mkdirs();
        Files.writeString(new File(root, "app.example/files/get").toPath(), "%PDF");
        SchoolServer server = new SchoolServer(root, 443, new File(System.getProperty("classeh.server.keystore")), false);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            CookieManager.getInstance().setCookie("https://app.example/", "sid=42");
            String url = "https://app.example/files/get?id=7";
            String agent = activity.shell.webView.getSettings().getUserAgentString();
            // The server says only application/octet-stream and no name: the page's type names the
            // file. The WebView hands "" for a missing Content-Disposition, -1 for an unknown size.
            DownloadListener listener = shadowOf(activity.shell.webView).getDownloadListener();
            listener.onDownloadStart(url, agent, "", "application/pdf", -1);
            listener.onDownloadStart(url, agent, "", "application/pdf", -1);
            ShadowDownloadManager manager = shadowOf(activity.getSystemService(DownloadManager.class));
            for (int i = 0; i < 200 && manager.getRequestCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The HEAD goes with the login cookie and the page's user agent, as the download does.
            SchoolServer.Request head = server.requests.stream().filter(r -> r.method.equals("HEAD")).findFirst().get();
            assertEquals("/files/get", head.path);
            assertEquals("sid=42", head.headers.getFirst("Cookie"));
            assertEquals(agent, head.headers.getFirst("User-Agent"));
            // A url already under way is not started twice.
            assertEquals(1, manager.getRequestCount());
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(activity.downloadBar.downloadId));
            assertEquals("get.pdf", request.getTitle().toString());
            List<Pair<String, String>> headers = request.getRequestHeaders();
            assertTrue(headers.toString(), headers.contains(Pair.create("Cookie", "sid=42")));
            assertTrue(headers.toString(), headers.contains(Pair.create("User-Agent", agent)));

            DownloadViewHolder bar = activity.downloadBar.views;
            assertEquals(View.VISIBLE, bar.rootView.getVisibility());
            assertEquals("get.pdf", bar.titleView.getText().toString());
            assertEquals("Downloading…", bar.detailView.getText().toString());
            assertEquals("4 B", bar.sizeView.getText().toString());
            assertEquals(View.GONE, bar.actionButton.getVisibility());

            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertEquals("Download complete", bar.detailView.getText().toString());
            assertEquals(View.VISIBLE, bar.actionButton.getVisibility());
            assertEquals(View.GONE, bar.statusView.getVisibility());
            // "Downloads" opens the platform's list and closes the bar.
            bar.progressBar.performClick();
            assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
            assertEquals(View.GONE, bar.rootView.getVisibility());

            // A server that names the file: its name wins over the page's blank one.
            ((DownloadController) listener).enqueue(new DownloadRequest(url + "&n=2", agent, " ", "application/pdf", -1),
                    new DownloadRequest(url + "&n=2", null, "attachment; filename=\"Term Report.pdf\"", null, 10));
            ShadowLooper.idleMainLooper();
            assertEquals("Term Report.pdf", bar.titleView.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void guessFileNameTriesContentDispositionThenTheUrlThenTheMimeType() {
        DownloadHelper.Companion g = DownloadHelper.Companion;
        String u = "https://app.example/files/";
        // Content-Disposition's filename, quoted, single-quoted or bare, made safe to save under
        assertEquals("Report 1.pdf", g.guessFileName(u + "x.bin", "attachment; filename=\"Report 1.pdf\"", null));
        assertEquals("a;b.txt", g.guessFileName(u + "x", "attachment; FILENAME=\"a;b.txt\"; size=3", null));
        assertEquals("notes.txt", g.guessFileName(u + "x", "attachment; filename='notes.txt'", null));
        assertEquals("notes.txt", g.guessFileName(u + "x", "attachment; filename= notes.txt ; size=3", null));
        assertEquals("_.._evil.sh", g.guessFileName(u + "x", "attachment; filename=\"../../evil.sh\"", null));
        assertEquals("invoicefdp.exe", g.guessFileName(u + "x", "attachment; filename=\"invoice\u202efdp.exe\"", null));
        // an empty one falls through to the url's name with a 2 to 5 character extension
        assertEquals("my notes.pdf", g.guessFileName(u + "my%20notes.pdf?v=2#p", "attachment; filename=\"\"", "text/html"));
        assertEquals("a.tar.gz", g.guessFileName(u + "a.tar.gz", null, null));
        // else the url's base name with the MIME type's extension
        assertEquals("v1.pdf", g.guessFileName(u + "v1.0", null, "application/pdf"));
        assertEquals("page.docx", g.guessFileName(u + "page.backup", null, "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
        assertEquals("get.jpg", g.guessFileName(u + "get?id=7", null, "image/jpeg"));
        assertEquals("get.webp", g.guessFileName(u + "get", null, "image/webp"));
        assertEquals("get.mp4", g.guessFileName(u + "get", null, "video/quicktime"));
        assertEquals("get.bin", g.guessFileName(u + "get", null, null));
        assertTrue(g.guessFileName("https://app.example", null, "application/zip").matches("file_\\d+\\.zip"));
        // APKs always end in .apk
        assertEquals("get.apk", g.guessFileName(u + "get", null, "application/vnd.android.package-archive; x=1"));
        assertEquals("setup.apk", g.guessFileName(u + "get", "attachment; filename=setup.zip", "application/vnd.android.package-archive"));
        assertEquals("app.apk", g.guessFileName(u + "app.apk?x=1", null, "application/octet-stream"));
    }
}
