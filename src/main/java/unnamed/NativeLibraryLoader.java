/*
 * Loads a native library by name through a LibraryLoader. If the normal load throws
 * UnsatisfiedLinkError, it has the LibraryInstaller extract the library into the app's private
 * "lib" directory, deletes older files with the same name prefix, optionally loads the
 * ELF-declared dependencies, and then loads the library by absolute path. loadedLibraries records
 * names already loaded so repeats are skipped unless forceReload is set. With a callback the work
 * runs on a new thread; log messages reach the listener only when one is set.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.elf.ElfParser;

import unnamed.LibraryLinker.LibraryInstaller;
import unnamed.LibraryLinker.LibraryLoader;
import unnamed.LibraryLinker.LoadCallback;
import unnamed.LibraryLinker.LoadLogListener;

public class NativeLibraryLoader {
    public final LibraryLoader libraryLoader;
    public final LibraryInstaller libraryInstaller;
    /**
     * Holds names as given, not mapped names; it is only touched inside the synchronized
     * loadLibraryWithRelink.
     */
    public final Set<String> loadedLibraries = new HashSet<>();
    public LoadLogListener listener;
    /**
     * Also makes deleteOldLibraryFiles remove the current file and forces a fresh install.
     */
    public boolean forceReload;
    public boolean loadDependencies;

    public NativeLibraryLoader() {
        this(new SystemLibraryLoader(), new ApkLibraryInstaller());
    }

    public NativeLibraryLoader(LibraryLoader libraryLoader, LibraryInstaller libraryInstaller) {
        if (libraryLoader == null) {
            throw new IllegalArgumentException("Cannot pass null library loader");
        } else if (libraryInstaller == null) {
            throw new IllegalArgumentException("Cannot pass null library installer");
        } else {
            this.libraryLoader = libraryLoader;
            this.libraryInstaller = libraryInstaller;
        }
    }

    public void loadLibrary(Context context, String library) {
        this.loadLibraryWithListener(context, library, null, null);
    }

    public File getLibraryDir(Context context) {
        return context.getDir("lib", Context.MODE_PRIVATE);
    }

    /**
     * Example: a mapped name M with version "2" gives lib/M.2; an empty or null version gives
     * lib/M.
     */
    public File getLibraryFile(Context context, String library, String version) {
        String mappedName = libraryLoader.mapLibraryName(library);
        File result;
        if (TextUtil.isEmpty(version)) {
            result = new File(getLibraryDir(context), mappedName);
        } else {
            result = new File(getLibraryDir(context), mappedName + "." + version);
        }

        return result;
    }

    public void deleteOldLibraryFiles(Context context, String library, String version) {
        File libPath = getLibraryDir(context);
        File currentFile = getLibraryFile(context, library, version);
        // Any file whose name starts with the mapped name matches, so other versions such as M.1
        // are candidates.
        final String prefixTest = libraryLoader.mapLibraryName(library);
        File[] oldFiles = libPath.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return filename.startsWith(prefixTest);
            }
        });
        if (oldFiles != null) {
            for (File libFile : oldFiles) {
                // The current version's file is kept unless a reload is forced.
                if (forceReload || !libFile.getAbsolutePath().equals(currentFile.getAbsolutePath())) {
                    //删除旧版本库
                    try {
                        // The boolean result of delete is ignored, so a file that cannot be
                        // deleted simply stays.
                        libFile.delete();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void loadLibraryWithListener(final Context context, final String library, final String version, final LoadCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        } else if (TextUtil.isEmpty(library)) {
            throw new IllegalArgumentException("Given library is either null or empty");
        } else {
            logFormat("Beginning load of %s...", library);
            // With no callback the load runs on the caller's thread and its errors propagate to
            // the caller.
            if (callback == null) {
                loadLibraryWithRelink(context, library, version);
            } else {//利用线程回调进行监听
                try {
                    // onSuccess runs only after the load returns; only UnsatisfiedLinkError and
                    // MissingLibraryException reach onFailure, other throwables are not caught in
                    // the thread.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                loadLibraryWithRelink(context, library, version);
                                callback.onSuccess();
                            } catch (UnsatisfiedLinkError link) {
                                callback.onFailure(link);
                            } catch (MissingLibraryException missing) {
                                callback.onFailure(missing);
                            }

                        }
                    });
                    thread.start();
                } catch (Exception | Error throwable) {
                    callback.onFailure(throwable);
                }
            }

        }
    }

    /**
     * Synchronized so concurrent loads run one at a time and the HashSet is only read and changed
     * under the lock.
     */
    public final synchronized void loadLibraryWithRelink(Context context, String library, String version) {

        //如果加载过库并且不强制重新加载，不进行后续操作
        if (loadedLibraries.contains(library) && !forceReload) {
            logFormat("%s already loaded previously!", library);
        } else {
            try {
                //直接进行库加载
                libraryLoader.loadLibrary(library);
                loadedLibraries.add(library);
                logFormat("%s (%s) was loaded normally!", library, version);
            } catch (UnsatisfiedLinkError e) {//加载失败，需要将库拷贝到本应用目录下，再动态加载库
                logFormat("Loading the library normally failed: %s", Log.getStackTraceString(e));
                logFormat("%s (%s) was not loaded normally, re-linking...", library, version);
                File so = getLibraryFile(context, library, version);
                // A file already extracted is reused unless a reload is forced.
                if (!so.exists() || forceReload) {
                    if (forceReload) {
                        logFormat("Forcing a re-link of %s (%s)...", library, version);
                    }

                    deleteOldLibraryFiles(context, library, version);
                    libraryInstaller.installLibrary(context, libraryLoader.getSupportedAbis(), libraryLoader.mapLibraryName(library), so, this);
                }

                // An IOException or IllegalArgumentException while reading dependencies is ignored
                // and the library itself is still loaded.
                try {
                    // Each dependency loads before the library itself through loadLibrary on this
                    // thread, which re-enters this method's lock; names already in loadedLibraries
                    // are skipped.
                    if (loadDependencies) {
                        ElfParser parser = null;
                        List<String> dependencies;
                        try {
                            parser = new ElfParser(so);
                            dependencies = parser.parseNeededDependencies();
                        } finally {
                            if (parser != null) {
                                // The parser is closed even when parsing throws.
                                parser.close();
                            }
                        }

                        for (String dependency : dependencies) {
                            //递归查找依赖库进行加载
                            loadLibrary(context, libraryLoader.unmapLibraryName(dependency));
                        }
                    }
                } catch (IOException | IllegalArgumentException ignored) {
                }
                //重新加载so
                libraryLoader.loadPath(so.getAbsolutePath());
                loadedLibraries.add(library);
                logFormat("%s (%s) was re-linked!", library, version);
            }
        }

    }

    /**
     * Messages are dropped when no listener is set.
     */
    public void logMessage(String message) {
        LoadLogListener logListener = this.listener;
        if (logListener != null) {
            logListener.log(message);
        }

    }

    public void logFormat(String format, Object... args) {
        // Locale.US keeps the formatting independent of the device locale.
        logMessage(String.format(Locale.US, format, args));
    }
}
