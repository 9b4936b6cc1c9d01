// Stand-in for a Kotlin one-argument function type under a shrunk name: i() is invoke().
package I1;

public interface a_2 extends V1.l_2 {
}
