/*
 * Exercises the update flow MainActivity runs from app_controls.updates. A forced update blocks
 * the page and downloads an APK through DownloadManager, an optional update is offered in a
 * dialog, and a soft policy opens a web page. Each start() writes the config to the stored
 * preferences and the in-memory cache, then starts a new activity. A later start() in the same
 * test therefore sees what the earlier one left in the update preferences. The main looper is
 * advanced by hand to drive the download status polling.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config2.ConfigCache;
import app.misc.UpdateUtils;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloaderTest {
    /** MainActivity started as Android would, with updates as the cached config's app_controls.updates. */
    static MainActivity start(String updates) {
        String config = "{\"app_controls\":{\"updates\":" + updates + "},"
                + "\"school_profile\":{\"identity\":{\"start_page\":\"https://app.example/start\"}}}";
        // Both the stored JSON and the static cache are set, so the activity sees this config
        // whichever one it reads.
        new ConfigCache(RuntimeEnvironment.getApplication()).prefs.edit().putString("json", config).commit();
        ConfigCache.cached = AppConfig.from(config);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms while advancing its clock; idle(0)
        // runs only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void forcedUpdateBlocksThePageAndDownloadsTheApkToInstall() throws Exception {
        // min_supported_version_code 2 forces the update; the padded apk_url comes out trimmed in
        // the request.
        String forced = "{\"force_policy\":{\"min_supported_version_code\":2,"
                + "\"apk_url\":\" https://app.example/classeh.apk \",\"version_name\":\"2.0\",\"apk_size\":1000}}";
        MainActivity activity = start(forced);
        UpdateDownloader update = activity.update;
        DownloadViewHolder views = update.views;
        assertEquals(View.VISIBLE, views.rootView.getVisibility());
        assertEquals("Version 2.0 of the app is needed.", text(views.detailView));
        // A forced update hides the secondary button, so the screen cannot be closed.
        assertEquals(View.GONE, views.secondaryButton.getVisibility());

        ShadowDownloadManager manager = shadowOf(activity.getSystemService(DownloadManager.class));
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), UpdateUtils.apkFileName(2));
        views.actionButton.performClick();
        // The app keeps the current download's id under dl_id; the default -1 would match no
        // request.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(update.prefs.getLong("dl_id", -1)));
        assertEquals("https://app.example/classeh.apk", request.getUri().toString());
        assertEquals(apk.getPath(), request.getDestination().getPath());
        // The platform fails it: the reason is shown and the button tries again.
        request.setStatus(DownloadManager.STATUS_FAILED);
        idle(0);
        // Reason 0 is the shadow request's default reason, shown as it is.
        assertEquals("The download failed (DownloadManager reason 0).", text(views.statusView));
        assertEquals("Try again", text(views.actionButton));

        views.actionButton.performClick();
        // Try again enqueues a new download, so its id is read again.
        request = shadowOf(manager.getRequest(update.prefs.getLong("dl_id", -1)));
        idle(0);
        // polled every 500 ms
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(250);
        // The app polls every 500 ms: after 499 ms the bar still shows 0, and the poll one
        // millisecond later reads the 250 bytes.
        idle(499);
        assertEquals(0, ((ProgressBar) views.progressBar).getProgress());
        idle(1);
        assertEquals(250, ((ProgressBar) views.progressBar).getProgress());
        assertFalse(views.actionButton.isEnabled());
        request.setStatus(DownloadManager.STATUS_PAUSED);
        idle(500);
        assertEquals("Waiting to download…", text(views.statusView));

        // The file is written before success because the app records the downloaded size, 3 bytes
        // here, as done_size next to done_vc 2.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        idle(500);
        assertEquals(2, update.prefs.getInt("done_vc", 0));
        assertEquals(3, update.prefs.getLong("done_size", 0));
        assertEquals("Install", text(views.actionButton));
        views.actionButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install goes through the app's FileProvider authority, with the file named for
        // version 2.
        assertEquals("content://com.dorviria.classeh.fileprovider/downloads/classeh-2.apk", install.getDataString());
        // The next start offers the downloaded APK at once.
        assertEquals("Install", text(start(forced).update.views.actionButton));
    }

    @Test
    public void optionalUpdateIsDismissedOrTakenAndASoftPolicyOpensItsPage() {
        // A force policy at the app's own version asks for nothing.
        String optional = "{\"force_policy\":{\"version_code\":1},\"optional_update\":{\"version_code\":3,\"version_name\":\"3.0\",\"apk_url\":\"https://app.example/c.apk\"}}";
        start(optional);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 3.0 of the app is available.", shadowOf(dialog).getMessage().toString());
        // Dismissing stores version 3 as dismissed_vc.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // dismissed: not offered again
        MainActivity activity = start(optional);
        assertEquals(3, activity.update.prefs.getInt("dismissed_vc", 0));
        // getShownDialogs counts every dialog shown in the test, so 1 means the second start
        // showed none.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

        // a newer one taken: the update screen, which can be closed
        activity = start(optional.replace("3", "4"));
        // replace("3", "4") changes both the version code and the name to 4, newer than the
        // dismissed 3, so the dialog is offered again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        DownloadViewHolder views = activity.update.views;
        assertEquals(View.VISIBLE, views.rootView.getVisibility());
        assertEquals("Download", text(views.actionButton));
        views.secondaryButton.performClick();
        assertEquals(View.GONE, views.rootView.getVisibility());

        // An enabled soft policy shows the update screen, whose action opens page_url in another
        // activity instead of downloading.
        activity = start("{\"soft_policy\":{\"enabled\":true,\"version_code\":2,\"page_url\":\"https://app.example/new\"}}");
        views = activity.update.views;
        assertEquals(View.VISIBLE, views.rootView.getVisibility());
        views.actionButton.performClick();
        assertEquals("https://app.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
