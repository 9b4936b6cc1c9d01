// Stand-in for the WebView support library's org.chromium.support_lib_boundary.WebMessageBoundaryInterface: a message a page posted.
package org.chromium.support_lib_boundary;

public interface WebMessageBoundaryInterface {
    String getData();
}
