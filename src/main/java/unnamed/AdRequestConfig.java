/*
 * Two flags for an ad request, written through plain setters and read straight from the public
 * fields.
 */
package unnamed;

public class AdRequestConfig {
    public boolean preload;
    public boolean clearNextIfExist;

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setClearNextIfExist(boolean clearNextIfExist) {
        this.clearNextIfExist = clearNextIfExist;
    }
}
