// Stand-in for okhttp3.MediaType.Companion's String.toMediaType() and the package-info helpers merged with it under a shrunk name.
package F2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import okhttp3.MediaType;

public final class SystemBarsController {
    private SystemBarsController() {
    }

    /** String.toMediaType(): throws IllegalArgumentException for a malformed media type. */
    public static x2.n_2 toMediaType(String mediaType) {
        return new x2.n_2(MediaType.get(mediaType));
    }

    /** The app's own PackageInfo. */
    public static PackageInfo packageInfoOf(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw SystemBarsController.<RuntimeException>sneaky(e);
        }
    }

    /** The app's version code (the low 32 bits of the long one from API 28 on). */
    @SuppressWarnings("deprecation")
    public static int versionCodeOf(Context context) {
        PackageInfo info = packageInfoOf(context);
        return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
