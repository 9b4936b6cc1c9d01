package L1;

/** Stand-in for kotlin.coroutines.CoroutineContext.Element under its shrunk name. */
public interface g_2 extends i {
}
