// Stand-in for kotlin.text.MatchResult: a() is groupValues.
package d2;

import kotlin.text.MatchResult;

public final class g_2 {
    private final MatchResult match;

    public g_2(MatchResult match) {
        this.match = match;
    }

    public I1.B_2 a() {
        return new I1.B_2(match.getGroupValues());
    }
}
