/*
 * Implements LibraryLinker.LibraryLoader with the System loading calls and Build.SUPPORTED_ABIS.
 * The linker can then load native libraries by name or by path, and convert between a library name
 * and its file name.
 */
package unnamed;

import android.os.Build;

public class SystemLibraryLoader implements LibraryLinker.LibraryLoader {
    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }

    @Override
    public void loadPath(String libraryPath) {
        System.load(libraryPath);
    }

    @Override
    public String mapLibraryName(String libraryName) {
        return System.mapLibraryName(libraryName);
    }

    /** libfoo.so gives foo. */
    @Override
    public String unmapLibraryName(String mappedLibraryName) {
        // The prefix and the suffix are removed independently, so foo.so gives foo, libbar gives
        // bar, and a name with neither comes back unchanged.
        String name = mappedLibraryName.startsWith("lib") ? mappedLibraryName.substring(3) : mappedLibraryName;
        return name.endsWith(".so") ? name.substring(0, name.length() - 3) : name;
    }

    @Override
    public String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }
}
