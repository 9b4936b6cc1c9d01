// Stand-in for androidx.activity.OnBackPressedDispatcher under its shrunk name.
package c;

/** Only passed along (BackgroundTask case 8); the platform's back handling is Activity.onBackPressed here. */
public final class y_2 {
}
