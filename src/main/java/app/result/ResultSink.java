/*
 * One method takes either the fix or the error as Object, so a receiver tells them apart by type.
 */
package app.result;

/**
 * Takes the one answer to a page's location request: a Location (the fix) or a Throwable whose
 * message tells the page what went wrong (e.g. "permission_denied:android.permission.ACCESS_FINE_LOCATION",
 * "timeout", "position_unavailable"). The page-side bridge implements it.
 */
public interface ResultSink {
    void send(Object result);
}
