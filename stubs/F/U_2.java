// Stand-in for androidx.core.view.ViewPropertyAnimatorListener under a shrunk name: a = onAnimationEnd, b = onAnimationCancel, c = onAnimationStart.
package F;

public interface U_2 {
    void a();

    void b();

    void c();
}
