// Stand-in for androidx.activity.result.ActivityResultCallback under its shrunk name.
package e;

/** Receives a launch's parsed result: a() is onActivityResult(result). */
public interface b_2 {
    void a(Object result);
}
