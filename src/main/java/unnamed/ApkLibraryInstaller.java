/*
 * Finds a native library inside the app's installed APK files and copies it to a destination file,
 * for a library loader to load from there. It looks through the base APK and then each split, once
 * for every ABI in the caller's order, and stops at the first successful copy. When no APK holds
 * the library under any of the given ABIs, it throws MissingLibraryException, listing the ABIs the
 * APKs do hold as gathered by abisIn.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.getkeepsafe.relinker.MissingLibraryException;

/**
 * Copies a native library out of the app's APK files (lib/ABI/NAME), trying the ABIs in order.
 */
public class ApkLibraryInstaller implements LibraryLinker.LibraryInstaller {
    @Override
    public void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination, NativeLibraryLoader loader) {
        ApplicationInfo info = context.getApplicationInfo();
        List<String> apks = new ArrayList<>();
        apks.add(info.sourceDir);
        // splitSourceDirs is null for an app installed without splits, and then only the base APK
        // is searched.
        if (info.splitSourceDirs != null) {
            apks.addAll(Arrays.asList(info.splitSourceDirs));
        }
        // ABI is the outer loop, so the caller's preferred ABI wins over APK order: for abis
        // {arm64-v8a, armeabi-v7a}, with only v7a in the base and arm64 in a split, the library is
        // copied from the split.
        for (String abi : abis) {
            String entryName = "lib/" + abi + "/" + mappedLibraryName;
            for (String apk : apks) {
                try (ZipFile zip = new ZipFile(apk)) {
                    ZipEntry entry = zip.getEntry(entryName);
                    if (entry == null) {
                        continue;
                    }
                    loader.logFormat("Found %s in %s, copying it to %s", entryName, apk, destination);
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = new FileOutputStream(destination)) {
                        in.transferTo(out);
                    }
                    // The false ownerOnly argument grants read and execute to every user, not just
                    // the file's owner.
                    destination.setReadable(true, false);
                    destination.setExecutable(true, false);
                    return;
                } catch (IOException e) {
                    // An unreadable APK or a failed copy is logged, and the search moves on to the
                    // next APK.
                    loader.logFormat("Could not read %s: %s", apk, e.getMessage());
                }
            }
        }
        throw new MissingLibraryException(mappedLibraryName, abis, abisIn(apks));
    }

    /** The ABIs that the APK files hold libraries for (lib/ABI/...). */
    private static String[] abisIn(List<String> apks) {
        Set<String> found = new TreeSet<>();
        for (String apk : apks) {
            try (ZipFile zip = new ZipFile(apk)) {
                // An entry lib/x86/libfoo.so yields x86. The indexOf test drops names with no ABI
                // segment, such as lib/ or lib/foo.so, and the TreeSet sorts the names and merges
                // duplicates across APKs.
                zip.stream().map(ZipEntry::getName).filter(name -> name.startsWith("lib/") && name.indexOf('/', 4) > 4)
                        .forEach(name -> found.add(name.substring(4, name.indexOf('/', 4))));
            } catch (IOException ignored) {
            }
        }
        return found.toArray(new String[0]);
    }
}
