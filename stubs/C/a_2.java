// Stand-in for com.google.firebase.inject.Deferred.DeferredHandler under a shrunk name (Firebase can't be had here): only its type is used.
package C;

public interface a_2 {
}
