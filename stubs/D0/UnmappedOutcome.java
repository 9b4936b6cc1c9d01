// Stand-in for kotlin.NoWhenBranchMatchedException under its shrunk name.
package D0;

public final class UnmappedOutcome extends kotlin.NoWhenBranchMatchedException {
}
