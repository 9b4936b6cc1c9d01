package app.filechooser;

import androidx.appcompat.widget.ActionBarContextView;

/**
 * Animation listener of an {@link ActionBarContextView} that applies the final
 * visibility when the animation ends without being cancelled.
 */
public final class ActionModeCallback implements F.U_2 {
    public boolean cancelled;
    public int mode;
    public Object contextView;
    /**
     * The shrinker merged MainActivity's navigation state (navState) into this class: the
     * generation of the current load, and whether its page has loaded.
     */
    public int generation;
    public boolean ready;

    @Override
    public void a() {
        // A cancel between start and end leaves the visibility where the cancelled animation left
        // it.
        if (cancelled) {
            return;
        }
        ActionBarContextView view = (ActionBarContextView) this.contextView;
        view.g_3 = null;
        ActionBarContextView.b(view, mode);
    }

    @Override
    public void b() {
        cancelled = true;
    }

    @Override
    public void c() {
        ActionBarContextView.a((ActionBarContextView) contextView);
        // Reset on every start, so a cancel in an earlier run does not block this run's end.
        cancelled = false;
    }
}
