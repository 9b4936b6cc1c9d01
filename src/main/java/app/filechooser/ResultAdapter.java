/*
 * Receives activity results and routes them by mode. For a file pick it collects the picked uris
 * from the clip data, the single data uri or the stored camera uri, in that order. It delivers
 * them to the state at once, or, when some uri is not an own file according to
 * ChooserUtils.isOwnFile, it starts a CopyPickedFilesTask with the callback, the list and an
 * IntCounter set to the number of files to copy. For screen capture consent it starts the live
 * service or reports a permission error to the session. equals and hashCode both go through
 * toFunctionReference.
 */
package app.filechooser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import app.screen.ScreenShareSession;
import app.screen.SessionCallback;
import app.screen.StopShareAction;
import app.screen.StreamUtils;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.live.LiveClassService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Activity result callback: mode 0 hands the file chooser's result to a {@link FileChooserState},
 * any other mode hands the screen capture consent to a {@link ScreenShareSession}.
 */
public final class ResultAdapter implements e.b_2 {
    public final int mode;
    public final Object target;

    public ResultAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The argument is cast to e.a_2; its b is compared with RESULT_OK as the result code, and its
     * c is the returned intent.
     */
    @Override
    public final void a(Object o) {
        switch (this.mode) {
            case 0:
                {
                    e.a_2 result = (e.a_2) o;
                    FileChooserState state = (FileChooserState) this.target;
                    MainActivity activity = (MainActivity) state.activity;
                    ValueCallback filePathCallback = (ValueCallback) state.filePathCallback;
                    // Without a pending page callback there is nobody to answer, but
                    // deliverResult(null) still clears cameraUri.
                    if (filePathCallback == null) {
                        state.deliverResult(null);
                        return;
                    }

                    Intent data = result.c;
                    ClipData clipData = data != null ? data.getClipData() : null;
                    // A cancelled pick is answered with an empty array, because
                    // deliverResult turns null into new Uri[0].
                    if (result.b != Activity.RESULT_OK) {
                        state.deliverResult(null);
                        return;
                    }

                    List results;
                    // Clip data is checked before getData, so when a result has both, the clip
                    // items are used.
                    if (clipData != null) {
                        // the user picked several files
                        ArrayList picked = new ArrayList<>();
                        results = picked;
                        IntRange indices = RangesKt.until(0, clipData.getItemCount());
                        Iterator iterator = indices.iterator();
                        while (true) {
                            IntIterator indexIterator = (IntIterator) iterator;
                            if (!indexIterator.hasNext()) {
                                break;
                            }
                            Uri uri = clipData.getItemAt(indexIterator.nextInt()).getUri();
                            // Items without a uri are skipped, so the list can be shorter than
                            // getItemCount.
                            if (uri != null) {
                                picked.add(uri);
                            }
                        }
                    } else if ((data != null ? data.getData() : null) != null) {
                        results = CollectionsKt.listOf(data.getData());
                    } else {
                        // nothing picked: a photo may have been taken with the camera
                        Uri cameraUri = (Uri) state.cameraUri;
                        // The list is empty when no photo was prepared; an empty list passes the
                        // own-file check below and is delivered as an empty array.
                        results = cameraUri != null ? CollectionsKt.listOf(cameraUri) : EmptyList.INSTANCE;
                    }

                    // files of our own app are passed on as they are; otherwise the
                    // result is delivered once the files have been copied
                    boolean ownApp = true;
                    for (Object uri : results) {
                        if (!ChooserUtils.isOwnFile(activity, (Uri) uri)) {
                            ownApp = false;
                            break;
                        }
                    }
                    if (!ownApp) {
                        // number of files that need to be copied
                        int nCopies = 0;
                        for (Object uri : results) {
                            // Counts only the uris that are not own files, e.g. three picks with
                            // one own file give 2; the check throws if the count wraps past
                            // Integer.MAX_VALUE.
                            if (!ChooserUtils.isOwnFile(activity, (Uri) uri) && ++nCopies < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                        IntCounter copyCounter = new IntCounter(nCopies);
                        // The new job is stored in state.job, and the early return skips the
                        // immediate delivery below, so on this path the callback is handed to the
                        // task.
                        state.job = g2.v_2.i(androidx.lifecycle.K_2.e(activity), null,
                                new CopyPickedFilesTask(state, filePathCallback, results, copyCounter, null), 3);
                        return;
                    }

                    AtomicLong sequence = ChooserUtils.sequence;
                    for (Uri uri : (List<Uri>) results) {
                        Log.w("FileChooser", "own file, not copied: authority=" + uri.getAuthority());
                    }
                    // Reached only when every uri is an own file, or when nothing was picked.
                    state.deliverResult((Uri[]) results.toArray(new Uri[0]));
                    return;
                }
            default:
                {
                    e.a_2 result = (e.a_2) o;
                    ScreenShareSession session = (ScreenShareSession) this.target;
                    Intent data = result.c;
                    // Without a replyPort, the consent result is dropped and no reply is sent.
                    if (session.replyPort != null) {
                        if (result.b == Activity.RESULT_OK && data != null) {
                            StopShareAction status = LiveClassService.stopListener;
                            // settings is invoked for its Boolean on each consent, and the
                            // SessionCallback keeps the session, the result and its data intent.
                            StreamUtils.startLiveService(session.activity, (Boolean) session.settings.invoke(), true,
                                    new SessionCallback(session, result, data));
                        } else {
                            // A refusal, or a success that carries no data, is reported as
                            // NotAllowedError.
                            session.reportError("NotAllowedError", "Permission denied");
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Builds a one-argument Kotlin function reference bound to target, naming onResult for mode 0
     * and onConsent otherwise.
     */
    public final FunctionReferenceImpl toFunctionReference() {
        switch (mode) {
            case 0:
                return new FunctionReferenceImpl(1, (FileChooserState) target, FileChooserState.class, "onResult",
                        "onResult(Landroidx/activity/result/ActivityResult;)V", 0);
            default:
                return new FunctionReferenceImpl(1, (ScreenShareSession) target, ScreenShareSession.class, "onConsent",
                        "onConsent(Landroidx/activity/result/ActivityResult;)V", 0);
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (mode) {
            case 0:
                // Two adapters are equal when their function references are equal, not when they
                // are the same object.
                return other instanceof e.b_2 && other instanceof ResultAdapter
                        ? toFunctionReference().equals(((ResultAdapter) other).toFunctionReference()) : false;
            default:
                return other instanceof e.b_2 && other instanceof ResultAdapter
                        ? toFunctionReference().equals(((ResultAdapter) other).toFunctionReference()) : false;
        }
    }

    @Override
    public final int hashCode() {
        switch (mode) {
            case 0:
                // Matches equals, since both are derived from the same reference.
                return toFunctionReference().hashCode();
            default:
                return toFunctionReference().hashCode();
        }
    }
}
