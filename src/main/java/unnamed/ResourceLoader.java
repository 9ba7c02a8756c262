/*
 * A shared loader that reads the clipboard's first item and passes it on only if it looks like a
 * web link.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ResourceLoader {
    public interface Callback {
        void onLoaded(String url);
    }

    public static final ResourceLoader instance = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return instance;
    }

    /** Hands the callback the link on the clipboard, or "" when it holds none. */
    public void load(Context context, Callback callback) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An item with no text reads as "null" through String.valueOf; that fails the link test
        // below and becomes "".
        String text = clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).getText());
        callback.onLoaded(text.startsWith("http://") || text.startsWith("https://") ? text : "");
    }
}
