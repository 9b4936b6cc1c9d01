// Stand-in for com.google.firebase.inject.Provider under a shrunk name (Firebase can't be had here).
package i1;

public interface a_2<T> {
    T get();
}
