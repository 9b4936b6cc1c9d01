// Stand-in for kotlinx.coroutines.ThreadContextElement under its shrunk name: a coroutine context element.
package g2;

public interface i0_2 extends L1.g_2 {
}
