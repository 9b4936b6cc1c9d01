/*
 * One query, isOnline(), that ConnectivityChecker answers from the active network.
 */
package app.network;

/** Whether the device can reach the network now. */
public interface NetworkStatus {
    boolean isOnline();
}
