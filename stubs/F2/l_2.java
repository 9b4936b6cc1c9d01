// Stand-in for kotlin.ranges.RangesKt's until under a shrunk name.
package F2;

public final class l_2 {
    private l_2() {
    }

    public static a2.a_2 h0(int start, int end) {
        return new a2.a_2(kotlin.ranges.RangesKt.until(start, end));
    }
}
