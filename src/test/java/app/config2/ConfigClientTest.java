/*
 * Tests the config client against a local HTTPS SchoolServer that serves one config.json per host
 * from a temporary directory. The class setup makes app.example fail with status 500 while a
 * mirror serves the full config. With that, one test can follow the order in which hosts are
 * asked, the stored base URL and the cached JSON across two App.loadConfig runs. The other tests
 * pin the URL and host rules of ServerUrls.normalizeUrl and AppConfigParser.isValidHost, and check
 * that AppConfig.from maps every field of FULL and returns null for a badly typed schema_version.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.dorviria.classeh.App;
import com.dorviria.classeh.config.AppConfig;
import com.dorviria.classeh.config.AppConfigParser;
import com.dorviria.classeh.config.ForcePolicy;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigClientTest {
    /**
     * Config shared by the tests: apk_url and start_page carry surrounding spaces so trimming
     * shows, the unknown key must not stop parsing, and schema_version 1 is what the second fetch
     * swaps for 2.
     */
    static final String FULL = "{\"schema_version\":1,\"unknown\":0,\"app_controls\":{"
            + "\"updates\":{\"force_policy\":{\"min_supported_version_code\":5,\"version_code\":7,"
            + "\"page_url\":\"https://app.example/update\",\"apk_url\":\" https://app.example/app.apk \","
            + "\"version_name\":\"2.0\",\"apk_size\":1234},"
            + "\"soft_policy\":{\"enabled\":true,\"version_code\":6,\"page_url\":\"https://app.example/new\"},"
            + "\"optional_update\":{\"version_code\":8}},"
            + "\"live_class\":{\"in_app\":true,\"hosts\":[\"live.app.example\"]},"
            + "\"service\":{\"base_urls\":[\"https://app-mirror.example\"]},"
            + "\"crash_reports\":{\"url\":\"https://app.example/crash\"}},"
            + "\"school_profile\":{\"identity\":{\"start_page\":\" https://app.example/start \"}}}";

    /**
     * Temporary root with one directory per served host, and the server built on it; both live for
     * the whole class.
     */
    static File root;
    static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        root = Files.createTempDirectory("school").toFile();
        // The first server fails, the mirror serves the config.
        serve("app.example", FULL);
        // A status file beside config.json holding 500 makes the server answer that host with that
        // code instead of the file.
        Files.writeString(new File(root, "app.example/config.json.status").toPath(), "500");
        serve("app-mirror.example", FULL);
        // Port 443 with the keystore named by the classeh.server.keystore property; if that
        // property is unset, new File gets null and throws before the server starts.
        server = new SchoolServer(root, 443, new File(System.getProperty("classeh.server.keystore")), false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Writes root/host/config.json after creating the host directory; a second call for the same
     * host overwrites the file, as the fallback test does.
     */
    static void serve(String host, String config) throws Exception {
        new File(root, host).mkdirs();
        Files.writeString(new File(root, host + "/config.json").toPath(), config);
    }

    /**
     * Hosts of the recorded config.json requests in arrival order, other paths ignored; the
     * fallback assertions compare this order.
     */
    static List<String> hostsAsked() {
        return server.requests.stream().filter(r -> r.path.equals("/config.json")).map(r -> r.host)
                .collect(Collectors.toList());
    }

    @Test
    public void fetchFallsBackToTheNextServerAndAsksTheServingOneFirstNextTime() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The fetch that the app's start began ends first; then it runs again from a clean slate.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Waits up to 20 s for each thread named config, so a fetch begun at startup cannot
            // write after the prefs are cleared below.
            if (thread.getName().equals("config")) {
                thread.join(20000);
            }
        }
        SharedPreferences prefs = new ConfigCache(app).prefs;
        // Stored prefs, the in-memory cached config and the request log are all reset, so no
        // remembered base URL steers the next load.
        prefs.edit().clear().commit();
        ConfigCache.cached = null;
        server.requests.clear();
        App.loadConfig(app);
        // app.example answers 500, so the mirror is asked next and, having served, is stored as
        // base_url with the raw JSON.
        assertEquals(List.of("app.example", "app-mirror.example"), hostsAsked());
        assertEquals("https://app-mirror.example", prefs.getString("base_url", null));
        assertEquals(FULL, prefs.getString("json", null));
        // schoolName reads identity.start_page trimmed, so the spaces in FULL are gone.
        assertEquals("https://app.example/start", new ConfigCache(app).getConfig().schoolName());

        // Next time the mirror is asked first; its config now has another schema, so the first
        // default server serves it and becomes the stored base.
        new File(root, "app.example/config.json.status").delete();
        serve("app-mirror.example", FULL.replace("\"schema_version\":1", "\"schema_version\":2"));
        server.requests.clear();
        Object result = App.loadConfig(app);
        // The mirror is asked first because it is the stored base_url, and app.example second.
        assertEquals(List.of("app-mirror.example", "app.example"), hostsAsked());
        // loadConfig returns an Object; a successful run is a ConfigOk whose base is the host that
        // served, and the cast throws if the run ended otherwise.
        assertEquals("https://app.example", ((ConfigOk) result).base);
        assertEquals("https://app.example", prefs.getString("base_url", null));
    }

    @Test
    public void normalizeAndIsValidHostRefuseWhatIsNotAPlainHttpsHost() {
        assertEquals("https://app.example", ServerUrls.normalizeUrl(" https://App.Example/ "));
        // Each rejected case breaks one rule: a path, a port, user info, a dotless host, a top
        // label starting with a digit, plain http, or empty input.
        for (String url : new String[] {"https://app.example/path", "https://app.example:8443",
                "https://user@app.example", "https://localhost", "https://app.9x", "http://app.example", ""}) {
            assertNull(url, ServerUrls.normalizeUrl(url));
        }
        assertTrue(AppConfigParser.isValidHost("a-1.app.example"));
        // Only a bare lowercase host passes: no path, port, user info, dotless name, digit-led top
        // label, hyphen-led label or uppercase.
        for (String host : new String[] {"app.example/x", "app.example:1", "u@app.example", "localhost",
                "app.1ab", "-a.example", "App.example", ""}) {
            assertFalse(host, AppConfigParser.isValidHost(host));
        }
    }

    @Test
    public void parsesEveryFieldOfAFullConfigAndLeavesAMissingOneNull() {
        AppConfig config = AppConfig.from(FULL);
        assertEquals(Integer.valueOf(1), config.schemaVersion);
        assertEquals("https://app.example/start", config.schoolName());
        ForcePolicy force = config.appControls.updates.forcePolicy;
        assertEquals(Integer.valueOf(5), force.minSupportedVersionCode);
        assertEquals(Integer.valueOf(7), force.versionCode);
        assertEquals("https://app.example/update", force.pageUrl);
        assertEquals("https://app.example/app.apk", force.trimmedApkUrl());
        assertEquals("2.0", force.versionName);
        assertEquals(Long.valueOf(1234), force.apkSize);
        assertEquals(Boolean.TRUE, config.appControls.updates.softPolicy.enabled);
        assertEquals(Integer.valueOf(6), config.appControls.updates.softPolicy.versionCode);
        assertEquals("https://app.example/new", config.appControls.updates.softPolicy.pageUrl);
        // Sections kept as raw JSON are compared through toString, which prints them compactly.
        assertEquals("{\"version_code\":8}", config.appControls.updates.optionalUpdate.toString());
        assertEquals(Boolean.TRUE, config.appControls.liveClass.inApp);
        assertEquals(List.of("live.app.example"), AppConfig.parseStringList(config.appControls.liveClass.hosts));
        // service is held untyped, so it is cast to the kotlinx JsonObject before base_urls is
        // read.
        assertEquals(List.of("https://app-mirror.example"),
                AppConfig.parseStringList(((kotlinx.serialization.json.JsonObject) config.appControls.service).get("base_urls")));
        assertEquals("{\"url\":\"https://app.example/crash\"}", config.appControls.crashReports.toString());

        // Missing sections stay null instead of failing the parse; an empty identity gives a null
        // schoolName.
        AppConfig partial = AppConfig.from("{\"schema_version\":1,\"school_profile\":{\"identity\":{}}}");
        assertNull(partial.appControls);
        assertNull(partial.schoolName());
        // A schema_version of the wrong JSON type makes from return null rather than throw.
        assertNull(AppConfig.from("{\"schema_version\":\"one\"}"));
    }
}
