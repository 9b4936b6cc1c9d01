// Stand-in for kotlin.jvm.internal.Intrinsics: the same class as W1.g_2 under its second shrunk name.
package W1;

public class Intrinsics extends g_2 {
}
