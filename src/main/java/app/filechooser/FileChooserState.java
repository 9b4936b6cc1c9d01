/*
 * Holds the state of one web file pick and builds its chooser. launchChooser builds a document
 * picker intent, adds a camera capture intent when it can, keeps that intent's output uri in
 * cameraUri, and hands the chooser to the launcher. The result comes back through ResultAdapter,
 * which reads activity, filePathCallback and cameraUri and ends in deliverResult. deliverResult
 * answers the pending callback and clears both the callback and the camera uri, so a pick is
 * answered once.
 */
package app.filechooser;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import app.permissions.PermissionManager;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * State of the file chooser that opens when the user clicks an input type="file".
 */
public final class FileChooserState {
    public Object activity;
    public Object permissions;
    public Object extra;
    public Object filePathCallback;
    public Comparable cameraUri;
    /**
     * Receives the job that ResultAdapter starts when picked files must be copied.
     */
    public Object job;
    public Object launcher;

    /**
     * A null array is delivered as an empty one, so the page always gets a value; with no pending
     * callback only the fields are cleared.
     */
    public void deliverResult(Uri[] uris) {
        ValueCallback callback = (ValueCallback) this.filePathCallback;
        if (callback != null) {
            callback.onReceiveValue(uris == null ? new Uri[0] : uris);
        }
        this.filePathCallback = null;
        cameraUri = null;
    }

    public void launchChooser(ArrayList inputTypes, WebChromeClient.FileChooserParams params, boolean cameraAllowed) {
        Context activity = (MainActivity) this.activity;
        Intent documentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        documentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        documentIntent.setType(inputTypes.size() == 1 ? (String) inputTypes.get(0) : "*/*");
        if (inputTypes.size() > 1) {
            documentIntent.putExtra(Intent.EXTRA_MIME_TYPES, (String[]) inputTypes.toArray(new String[0]));
        }
        documentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);

        // offer the camera too, when allowed and permitted
        Intent camera = null;
        // The capture intent is offered only when the caller allows it and the CAMERA permission
        // is held.
        if (cameraAllowed && ((PermissionManager) permissions).hasPermission(Manifest.permission.CAMERA)) {
            File file = null;
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                File picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (picturesDir != null) {
                    // createTempFile adds a unique part between prefix and suffix, e.g.
                    // IMG_<yyyyMMdd_HHmmss>_<unique>.jpg, so two picks in the same second get
                    // different files.
                    file = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", picturesDir);
                }
            } catch (Exception ex) {
                Log.e("FileChooser", "no file for the camera", ex);
            }
            // If the directory is missing or the file could not be created, the chooser opens
            // without a camera.
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                // Kept so that ResultAdapter can return the photo when the camera result carries
                // no data.
                cameraUri = uri;
                camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The clip data and the read and write grant flags let the camera app write to the
                // provider uri.
                camera.setClipData(ClipData.newUri(activity.getContentResolver(), "captured_image", uri));
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, documentIntent);
        // custom title of the picker dialog
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.file_chooser_title));
        if (camera != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) new Intent[]{camera});
        }
        try {
            ((e.g_2) launcher).x(chooser);
        } catch (Exception ex) {
            Log.e("FileChooser", "no file chooser", ex);
            // When no chooser could be launched, the page still gets its answer, an empty array.
            deliverResult(null);
        }
    }
}
