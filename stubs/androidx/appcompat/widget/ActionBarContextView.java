// Plain stand-in for androidx.appcompat.widget.ActionBarContextView (appcompat isn't on the class path; only merged library code uses it): the visibility animation and its end state.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public class ActionBarContextView extends ViewGroup {
    /** The running visibility animation; null when none runs. */
    public ViewPropertyAnimator g_3;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** At the start of the animation the view is shown. */
    public static void a(ActionBarContextView view) {
        view.setVisibility(VISIBLE);
    }

    /** At the end of the animation the view takes its final visibility. */
    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Lays out no children here, unlike appcompat's ActionBarContextView, which places its title
     * and menu.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
