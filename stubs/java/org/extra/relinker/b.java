// Stand-in for the relinker library's "library not found in the APK" exception (org.extra.relinker).
package org.extra.relinker;

public class b extends RuntimeException {
    public b(String message) {
        super(message);
    }
}
