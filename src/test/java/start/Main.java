/*
 * Starts the school server in this process, then runs Host's tests with JUnit, prints each
 * failure's stack trace to standard error and exits with 0 only when every test passed.
 */
package start;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.SchoolServer;

/**
 * The README's start command: the stand-in school server on port 443 serving the folder args[0]
 * (it prints each request), then the app under Robolectric with Host playing Android and the user.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        // An unset classeh.server.keystore property makes new File throw NullPointerException
        // before any test runs.
        new SchoolServer(new File(args[0]), 443, new File(System.getProperty("classeh.server.keystore")), true);
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
