// Stand-in for the package-info helpers that the shrinker merged with okhttp3.MediaType.Companion under a shrunk name.
package F2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class SystemBarsController {
    private SystemBarsController() {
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
