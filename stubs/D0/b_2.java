// Stand-in for kotlin.NoWhenBranchMatchedException under a shrunk name.
package D0;

public final class b_2 extends kotlin.NoWhenBranchMatchedException {
    public b_2() {
        super();
    }
}
