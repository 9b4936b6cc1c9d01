/*
 * A checked exception that only carries its message; it is the error a refused location request
 * reports.
 */
package app.connectivity;

/**
 * The answer to a location request whose permissions were refused; the message is
 * "permission_denied:" and the refused permissions, comma separated.
 */
public final class PermissionDeniedError extends Exception {
    public PermissionDeniedError(String message) {
        super(message);
    }
}
