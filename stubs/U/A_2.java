// Stand-in for androidx.activity.result.contract.ActivityResultContracts' contracts under their shrunk, merged name.
package U;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One contract, chosen by kind: 0 is RequestMultiplePermissions (input String[], output a
 * Map of permission to granted), 2 is StartActivityForResult (input Intent, output e.a_2).
 * launch() hands the input to the platform (requestPermissions, startActivityForResult) and the
 * parse methods turn the platform's answer into the output.
 */
public final class A_2 {
    public final int kind;

    public A_2(int kind) {
        this.kind = kind;
    }

    public void launch(Activity activity, int requestCode, Object input) {
        if (kind == 0) {
            activity.requestPermissions((String[]) input, requestCode);
        } else {
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }

    /** StartActivityForResult's parseResult. */
    public Object parseResult(int resultCode, Intent data) {
        return new e.a_2(resultCode, data);
    }

    /** RequestMultiplePermissions' parseResult: an empty map when the request was cancelled. */
    public Object parsePermissions(String[] permissions, int[] grantResults) {
        Map<String, Boolean> granted = new LinkedHashMap<>();
        // Null arrays throw here, while the library's parseResult returns an empty map when either
        // array is missing; both pair up only to the shorter array.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }
}
