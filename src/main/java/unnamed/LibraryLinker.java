/*
 * Groups the interfaces a native library loader is assembled from: loading by name or path with
 * name mapping and the supported ABIs, copying a library file into place, reporting success or
 * failure, and receiving log lines.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class LibraryLinker {
    public interface LibraryLoader {
        void loadLibrary(String libraryName);

        void loadPath(String libraryPath);

        String mapLibraryName(String libraryName);

        String unmapLibraryName(String mappedLibraryName);

        String[] getSupportedAbis();
    }

    public interface LibraryInstaller {
        void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination, NativeLibraryLoader loader);
    }

    public interface LoadCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    public interface LoadLogListener {
        void log(String message);
    }
}
