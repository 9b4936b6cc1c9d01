package W1;

/** Stand-in for kotlin.jvm.internal.Intrinsics: the same class as W1.g_2 under its second shrunk name. */
public class Intrinsics extends g_2 {
}
