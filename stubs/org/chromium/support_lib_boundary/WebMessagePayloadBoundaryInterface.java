// Stand-in for the WebView support library's org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface: an ArrayBuffer payload sent to a page.
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    byte[] getAsArrayBuffer();
}
