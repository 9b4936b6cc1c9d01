// Stand-in for androidx.lifecycle.LifecycleRegistry under its shrunk name.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle of one owner: d is the current state, a() adds an observer. The owning activity
 * (h.i) moves the state from its own onCreate/onStart/onResume/onPause/onStop/onDestroy, as
 * androidx's ComponentActivity does through its registry.
 */
public final class w_2 {
    /** An observer of state changes (androidx's LifecycleEventObserver, told the new state). */
    public interface Observer {
        void onStateChanged(o_2 state);
    }

    /** The current state (getCurrentState()). */
    public volatile o_2 d = o_2.INITIALIZED;

    /** The owner's lifecycleScope once K_2.e has made it (androidx keeps it in the Lifecycle). */
    p_2 scope;

    private final List<Observer> observers = new ArrayList<>();

    /** addObserver */
    public void a(Observer observer) {
        // A new observer gets no catch-up to the current state, unlike androidx's addObserver.
        synchronized (observers) {
            observers.add(observer);
        }
    }

    /** removeObserver */
    public void removeObserver(Observer observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /** setCurrentState: moves to state and tells every observer. */
    public void moveTo(o_2 state) {
        if (d == state) {
            return;
        }
        d = state;
        List<Observer> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        // Observers hear only the end state, where androidx dispatches each event in between.
        for (Observer observer : copy) {
            observer.onStateChanged(state);
        }
    }
}
