/*
 * Tests the crash reporter's on-disk report queue and its upload to the crash_reports URL of the
 * cached config, served by a local SchoolServer whose status file sets the reply code. One test
 * crashes real threads twice to check that the app saves a single merged report, then that the
 * uploader sends it with the email address masked and deletes it. The others drive saveReport,
 * sendReports, loadReports and writeReport directly to pin the 14-day pruning window, the
 * three-per-run limit, retry and drop rules, the count cap of 1000 and the limit of ten files.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.ConfigCache;

import com.dorviria.classeh.config.AppConfig;
import com.dorviria.classeh.crash.CrashReport;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    /**
     * Only crash_reports.url is set, pointing at the app.example/crash path that startServer
     * creates.
     */
    private static final String CONFIG = "{\"app_controls\":{\"crash_reports\":{\"url\":\"https://app.example/crash\"}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SchoolServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void appSavesMergesAndUploadsCrashes() throws Exception {
        // Android's own default handler, which would end the process, stands behind CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        // The application is created only here, after the no-op default above, so its crash
        // handler chains to that no-op and each crash ends just its own thread.
        Context app = RuntimeEnvironment.getApplication();
        Runnable crash = () -> {
            throw new IllegalStateException("mail a.b@x-y.com now");
        };
        // Both crashes come from one Runnable and share a signature, so they merge into one file
        // with count 2; join lets each save finish first.
        for (int i = 0; i < 2; i++) {
            Thread thread = new Thread(crash);
            thread.start();
            thread.join();
        }
        File dir = new File(app.getFilesDir(), "crash-reports");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertEquals(2, CrashReporter.readReport(files[0]).report.count);

        startServer();
        CrashReporter.startUploader(app);
        // The uploader runs in the background; this polls up to about 10 s for the file to be
        // deleted after a successful upload.
        for (int i = 0; i < 100 && files[0].exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(files[0].exists());
        String body = server.requests.get(0).body;
        // The address in the message must arrive as <email>, and count must carry the merge.
        assertTrue(body, body.contains("\"message\":\"mail <email> now\"") && body.contains("\"count\":2"));
        assertFalse(body.contains("a.b@x-y.com"));
    }

    @Test
    public void uploadOutcomesDecideWhichReportsStay() throws Exception {
        startServer();
        Context context = RuntimeEnvironment.getApplication();
        File dir = tmp.newFolder();
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        // more than 14 days away either way: pruned unsent
        CrashReporter.saveReport(dir, report("past", now - 15 * day));
        CrashReporter.saveReport(dir, report("future", now + 15 * day));
        // Four reports inside the window, r0 oldest and r3 newest, one millisecond apart.
        for (int i = 0; i < 4; i++) {
            CrashReporter.saveReport(dir, report("r" + i, now - 13 * day + i));
        }
        // 2xx: three a run, newest first, each file deleted
        status("201");
        CrashReporter.sendReports(dir, context);
        assertEquals(3, server.requests.size());
        // Three requests went out for r3, r2 and r1; r0 waits for the next run, and past and
        // future were pruned without a request.
        assertArrayEquals(new String[] {"r0.json"}, dir.list());
        // any other status drops the report
        status("404");
        CrashReporter.sendReports(dir, context);
        // After a 404, r0 is deleted rather than kept for another try.
        assertEquals(0, dir.list().length);

        // 408, 429, 5xx and a failed request keep it with one more attempt and end the run
        CrashReporter.saveReport(dir, report("a", now));
        // a is 1 ms newer than b, so it is sent first and each failing run ends before reaching b,
        // which keeps zero attempts.
        CrashReporter.saveReport(dir, report("b", now - 1));
        for (String code : new String[] {"408", "429", "503"}) {
            status(code);
            CrashReporter.sendReports(dir, context);
        }
        // With the server gone, the next run fails at the connection and counts a fourth attempt.
        server.stop();
        server = null;
        CrashReporter.sendReports(dir, context);
        assertEquals(4, CrashReporter.readReport(new File(dir, "a.json")).attempts);
        assertEquals(0, CrashReporter.readReport(new File(dir, "b.json")).attempts);
        // the fifth failed attempt drops it
        CrashReporter.sendReports(dir, context);
        // loadReports applies the pruning window as of now; only b is left after a is dropped.
        List<PendingReport> left = CrashReporter.loadReports(dir, now);
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).report.signature);
    }

    @Test
    public void repeatsMergeUpToAThousandAndTenFilesAtMostStay() throws Exception {
        File dir = tmp.newFolder();
        long now = System.currentTimeMillis();
        // Eleven reports s0 to s10, s0 oldest, each written with zero attempts.
        for (int i = 0; i < 11; i++) {
            CrashReporter.writeReport(new File(dir, "s" + i + ".json"), report("s" + i, now - 100 + i), 0);
        }
        // Rewrites s10 with count 990 and two attempts, given by the last argument.
        CrashReporter.writeReport(new File(dir, "s10.json"), CrashReport.withCount(report("s10", now), 990), 2);
        // a repeat merges its count (capped) and keeps the attempts, without evicting
        CrashReporter.saveReport(dir, CrashReport.withCount(report("s10", now), 20));
        PendingReport merged = CrashReporter.readReport(new File(dir, "s10.json"));
        // 990 + 20 = 1010, capped at 1000.
        assertEquals(1000, merged.report.count);
        assertEquals(2, merged.attempts);
        assertEquals(11, dir.list().length);
        // a new signature evicts the oldest down to nine before it is written
        CrashReporter.saveReport(dir, report("new", now));
        // s0 and s1, the two oldest, are gone: eleven cut to nine, plus the new one, makes ten.
        String[] names = dir.list();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"new.json", "s10.json", "s2.json", "s3.json", "s4.json", "s5.json",
                "s6.json", "s7.json", "s8.json", "s9.json"}, names);
    }

    private void startServer() throws Exception {
        // Sets the cached config directly so sendReports finds the crash URL without fetching,
        // then creates the crash path on the server.
        ConfigCache.cached = AppConfig.from(CONFIG);
        server = new SchoolServer(tmp.newFolder(), 443, new File(System.getProperty("classeh.server.keystore")), false);
        new File(server.root, "app.example").mkdirs();
        new File(server.root, "app.example/crash").createNewFile();
    }

    private void status(String code) throws Exception {
        // The code written here stays in force for that path until the next call overwrites it.
        File file = new File(server.root, "app.example/crash.status");
        Files.writeString(file.toPath(), code);
    }

    private static CrashReport report(String signature, long occurredAtMs) {
        // Only signature and time vary; each report is stored as its signature plus .json, as the
        // file names in these tests show.
        return new CrashReport("crash", "com.dorviria.classeh", 1, "1.0", 35, "15", "maker", "model", null,
                "main", "java.lang.IllegalStateException", "", "", signature, occurredAtMs, 0);
    }
}
