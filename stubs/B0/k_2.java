// Plain stand-in for Play services' connection callbacks (ConnectionCallbacks / OnConnectionFailedListener) under a shrunk name: only its type is used.
package B0;

public interface k_2 {
}
