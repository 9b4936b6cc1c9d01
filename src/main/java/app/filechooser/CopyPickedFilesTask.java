/*
 * Turns a file pick into uris the page can read. A coroutine launch calls invoke, which starts a
 * thread that executes run. run fills the own-file slots first, then copies each remaining uri and
 * decrements the shared IntCounter. The decrement that reaches 0 hands the finished array to
 * deliver, which compacts it and posts the answer to the main thread.
 */
package app.filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.dorviria.classeh.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The job ResultAdapter launches when a pick holds files of other apps: those are copied into the
 * cache on a background thread (the app's own files are passed on as they are), then the page is
 * answered on the main thread with the uris in the order picked. A file that cannot be copied is
 * left out.
 */
public final class CopyPickedFilesTask implements Function2, Runnable {

    public final FileChooserState state;

    public final ValueCallback filePathCallback;

    public final List results;

    public final IntCounter copyCounter;

    /** The coroutine continuation the compiled lambda carried; a new task has none. */
    public final Object completion;

    public CopyPickedFilesTask(FileChooserState state, ValueCallback filePathCallback, List results,
            IntCounter copyCounter, Object completion) {
        this.state = state;
        this.filePathCallback = filePathCallback;
        this.results = results;
        this.copyCounter = copyCounter;
        this.completion = completion;
    }

    /** Launched as a coroutine: starts the copy thread and returns at once. */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The copying runs on a plain named thread, not on the coroutine's dispatcher, so the
        // coroutine finishes at once with Unit.
        new Thread(this, "FileChooserCopy").start();
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) this.state.activity;
        // One slot per picked uri keeps the picked order. A null slot means the uri is either not
        // yet resolved or could not be copied.
        Uri[] uris = new Uri[this.results.size()];
        // Own files first, so that the last copy can answer.
        for (int i = 0; i < uris.length; i++) {
            Uri uri = (Uri) this.results.get(i);
            if (ChooserUtils.isOwnFile(activity, uri)) {
                uris[i] = uri;
            }
        }
        for (int i = 0; i < uris.length; i++) {
            Uri uri = (Uri) this.results.get(i);
            if (uris[i] == null) {
                uris[i] = ChooserUtils.copyToCache(activity, uri);
                // A failed copy still decrements the counter, so it reaches 0 even when some
                // copies return null.
                if (this.copyCounter.decrementAndGet() == 0) {
                    deliver(activity, uris);
                }
            }
        }
    }

    private void deliver(MainActivity activity, Uri[] uris) {
        int count = 0;
        for (Uri uri : uris) {
            if (uri != null) {
                count++;
            }
        }
        // Two passes compact the array without reordering it. For example, [own A, failed B,
        // copied C] gives [A, C].
        Uri[] copied = new Uri[count];
        count = 0;
        for (Uri uri : uris) {
            if (uri != null) {
                copied[count++] = uri;
            }
        }
        // The page is answered only while this pick is still the one waiting, and so only once.
        activity.runOnUiThread(() -> {
            // onShowFileChooser stores each new pick's callback in the state, so this reference
            // check fails for any task belonging to an older pick.
            if (this.state.filePathCallback == this.filePathCallback) {
                this.state.deliverResult(copied);
            }
        });
    }
}
