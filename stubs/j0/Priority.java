// Stand-in for com.google.android.datatransport.Priority under a shrunk package (datatransport can't be had here).
package j0;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
