// Stand-in for kotlin.coroutines.CoroutineContext.Element under its shrunk name.
package L1;

public interface g_2 extends i {
}
