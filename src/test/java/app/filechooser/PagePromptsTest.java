package app.filechooser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import app.config2.ConfigCache;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

/** The page's permission prompts, location requests and file chooser, from MainActivity's WebView. */
@RunWith(RobolectricTestRunner.class)
public class PagePromptsTest {
    static final String CONFIG = "{\"school_profile\":{\"identity\":{\"start_page\":\"https://app.example/start\"}}}";
    static final String AUDIO = PermissionRequest.RESOURCE_AUDIO_CAPTURE;

    MainActivity activity;
    WebChromeClient chrome;

    /**
     * FileProvider keeps its roots in a static cache by authority, which would carry another
     * test's Robolectric folders into this one (and this one's into the next).
     */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void start() {
        ConfigCache cache = new ConfigCache(RuntimeEnvironment.getApplication());
        cache.prefs.edit().putString("json", CONFIG).commit();
        ConfigCache.cached = AppConfig.from(CONFIG);
        // A copy an earlier run left behind.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-old-9").mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        chrome = shadowOf(activity.shell.webView).getWebChromeClient();
    }

    /** The system dialog's answer to the runtime permission request open now; returns what it asked. */
    List<String> answer(boolean grant) {
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return Arrays.asList(asked);
    }

    static final class PageRequest extends PermissionRequest {
        final Uri origin;
        String[] granted;
        int answers;

        PageRequest(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            return new String[]{AUDIO};
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
            answers++;
        }

        @Override
        public void deny() {
            answers++;
        }
    }

    PageRequest ask(String origin) {
        PageRequest request = new PageRequest(origin);
        chrome.onPermissionRequest(request);
        return request;
    }

    @Test
    public void microphoneIsAskedForAndGrantedOnlyToTheSchoolsHttpsPages() {
        PageRequest refused = ask("https://app.example");
        assertEquals(List.of("android.permission.RECORD_AUDIO"), answer(false));
        assertEquals(1, refused.answers);
        assertNull(refused.granted);
        assertFalse(activity.audioGranted);

        PageRequest mic = ask("https://app.example");
        answer(true);
        assertArrayEquals(new String[]{AUDIO}, mic.granted);
        assertTrue(activity.audioGranted);
        // The permission is held now: other hosts and plain http are denied at once.
        for (String origin : new String[]{"https://other.example", "http://app.example"}) {
            PageRequest other = ask(origin);
            assertEquals(origin, 1, other.answers);
            assertNull(origin, other.granted);
        }
    }

    @Test
    public void locationIsRefusedWhenDeniedTimesOutOnceAndGrantedWithAFix() {
        List<Boolean> answers = new ArrayList<>();
        String origin = "https://app.example";
        chrome.onGeolocationPermissionsShowPrompt("https://other.example", (o, allow, retain) -> answers.add(allow));
        assertEquals(List.of(false), answers);

        chrome.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> answers.add(allow));
        answer(false);
        assertEquals(List.of(false, false), answers);
        assertTrue(sinkGot("permission_denied:android.permission.ACCESS_FINE_LOCATION,"
                + "android.permission.ACCESS_COARSE_LOCATION"));

        // Granted, but no provider finds the device: one "timeout" after 20 s, nothing after it.
        chrome.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> answers.add(allow));
        answer(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19900));
        assertEquals(2, answers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(false, false, false), answers);
        assertTrue(sinkGot("timeout"));

        // The permissions are held now: with location off the answer comes at once; with it on the
        // providers are asked and the first fix grants.
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(false);
        chrome.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> answers.add(allow));
        assertEquals(List.of(false, false, false, false), answers);
        assertTrue(sinkGot("position_unavailable"));
        locations.setLocationEnabled(true);
        chrome.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> answers.add(allow));
        locations.simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(List.of(false, false, false, false, true), answers);
    }

    boolean sinkGot(String message) {
        return ShadowLog.getLogsForTag("Shell").stream().anyMatch(
                log -> log.msg.startsWith("location for https://app.example: ") && log.msg.endsWith(message));
    }

    static final class Params extends WebChromeClient.FileChooserParams {
        final boolean capture;

        Params(boolean capture) {
            this.capture = capture;
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*", " "};
        }

        @Override
        public boolean isCaptureEnabled() {
            return capture;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    /** Opens the chooser for the page and returns the intent the app started. */
    Intent choose(List<Uri[]> answers, boolean capture) {
        chrome.onShowFileChooser(activity.shell.webView, answers::add, new Params(capture));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent documents = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, documents.getAction());
        assertEquals("image/*", documents.getType());
        return chooser;
    }

    @Test
    public void fileChooserHandsOwnFilesOnCopiesForeignOnesAndAnswersACancel() throws Exception {
        List<Uri[]> answers = new ArrayList<>();
        // A photo taken with the camera is the app's own FileProvider file: it goes as it is.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        Intent chooser = choose(answers, true);
        // Opening the chooser removed the earlier run's copies.
        assertFalse(new File(activity.getCacheDir(), "picked-old-9").exists());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dorviria.classeh.fileprovider", photo.getAuthority());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        // Another app's file is copied into the cache and the copy goes to the page.
        Uri foreign = Uri.parse("content://com.other.docs/doc/notes.txt");
        shadowOf(activity.getContentResolver()).registerInputStream(foreign, new ByteArrayInputStream("hi".getBytes()));
        chooser = choose(answers, false);
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(foreign));
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File copy = new File(answers.get(1)[0].getPath());
        assertEquals("file", answers.get(1)[0].getScheme());
        assertEquals("notes.txt", copy.getName());
        assertEquals(activity.getCacheDir(), copy.getParentFile().getParentFile());
        assertEquals("hi", Files.readString(copy.toPath()));

        // A cancel answers an empty list, also when the camera was offered.
        shadowOf(activity).receiveResult(choose(answers, true), Activity.RESULT_CANCELED, null);
        assertEquals(0, answers.get(2).length);
    }
}
