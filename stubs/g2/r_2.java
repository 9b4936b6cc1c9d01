// Stand-in for kotlinx.coroutines.CoroutineDispatcher under its shrunk name: a coroutine context element.
package g2;

public abstract class r_2 implements L1.g_2 {
}
