/*
 * Builds two real shared libraries with the host's gcc, where nltop needs nlbase, plus a non-ELF
 * file named libnljunk.so. It zips them under lib/<first supported ABI>/ and makes that zip the
 * app's APK. The loader therefore has to find each library in the APK and copy it into the app's
 * private "lib" directory. Log lines come through the LoadLogListener, and callback outcomes are
 * handed back through a queue. A gcc on the PATH and a host able to load the built objects are
 * required.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.getkeepsafe.relinker.MissingLibraryException
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeLibraryLoaderTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val logs = mutableListOf<String>()
    private val loader = NativeLibraryLoader().apply { listener = LibraryLinker.LoadLogListener { logs += it } }
    private val libDir get() = app.getDir("lib", Context.MODE_PRIVATE)
    private lateinit var base: File
    private lateinit var top: File

    /**
     * -shared and -fPIC build a shared object, and -nostdlib keeps libc out so only the listed
     * needs are recorded. The soname is the name a dependent records, and -L with -l resolves
     * needs against files built earlier, so nlbase must be built before nltop.
     */
    private fun gcc(name: String, source: String, vararg needs: String): File {
        val dir = temp.root
        File(dir, "$name.c").writeText(source)
        val out = File(dir, "lib$name.so")
        val command = listOf("gcc", "-shared", "-nostdlib", "-fPIC", "-Wl,-soname,lib$name.so", "-o", out.path,
            "$dir/$name.c", "-L", dir.path) + needs.map { "-l$it" }
        // The build must exit with 0; inheritIO shows the compiler's output in the test log.
        assertEquals(0, ProcessBuilder(command).inheritIO().start().waitFor())
        return out
    }

    /** The host's part: the app's APK holds the libraries under lib/<abi>/. */
    @Before
    fun packTheApk() {
        base = gcc("nlbase", "int nl_base(void) { return 1; }")
        top = gcc("nltop", "int nl_base(void);\nint nl_top(void) { return nl_base() + 1; }", "nlbase")
        val apk = temp.newFile("app.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            for (lib in listOf(base, top, File(temp.root, "libnljunk.so").apply { writeText("not ELF") })) {
                zip.putNextEntry(ZipEntry("lib/${Build.SUPPORTED_ABIS[0]}/${lib.name}"))
                lib.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        app.applicationInfo.sourceDir = apk.path
    }

    private fun loadWithListener(name: String, version: String?): Any? {
        // The callback may run on another thread; the queue hands its outcome back, and poll gives
        // null if nothing comes within 10 s.
        val outcome = LinkedBlockingQueue<Any>()
        loader.loadLibraryWithListener(app, name, version, object : LibraryLinker.LoadCallback {
            override fun onSuccess() = outcome.put("loaded")
            override fun onFailure(error: Throwable) = outcome.put(error)
        })
        return outcome.poll(10, TimeUnit.SECONDS)
    }

    @Test
    fun aLibraryTheSystemCannotFindIsCopiedFromTheApkAndLoadedOnce() {
        // The first load must copy a byte-identical libnlbase.so, record the name and end its log
        // with "was re-linked!". The second load logs only the start line and "already loaded
        // previously!".
        loader.loadLibrary(app, "nlbase")
        assertArrayEquals(base.readBytes(), File(libDir, "libnlbase.so").readBytes())
        assertTrue("nlbase" in loader.loadedLibraries)
        assertTrue(logs.last(), logs.last().endsWith("was re-linked!"))

        logs.clear()
        loader.loadLibrary(app, "nlbase")
        assertEquals(listOf("Beginning load of nlbase...", "nlbase already loaded previously!"), logs)
    }

    @Test
    fun theCallbackHearsSuccessOrWhyTheLibraryDidNotLoad() {
        loader.loadDependencies = true
        assertEquals("loaded", loadWithListener("nlbase", null))
        // A name absent from the APK fails with MissingLibraryException. nljunk is found and
        // copied, but it is not ELF, so linking it fails with UnsatisfiedLinkError.
        assertTrue(loadWithListener("nlmissing", null) is MissingLibraryException)
        assertTrue(loadWithListener("nljunk", null) is UnsatisfiedLinkError)
    }

    @Test
    fun neededLibrariesAreReadAndLoadedFirst() {
        // With loadDependencies on, the NEEDED entry of nltop is read and nlbase is loaded first;
        // the filtered log order checks that order, and "(null)" is the absent version.
        loader.loadDependencies = true
        loader.loadLibrary(app, "nltop")
        assertEquals(setOf("nlbase", "nltop"), loader.loadedLibraries)
        assertEquals(
            listOf("nlbase (null) was re-linked!", "nltop (null) was re-linked!"),
            logs.filter { it.endsWith("was re-linked!") })
    }

    @Test
    fun aVersionDeletesOldCopiesAndForceReloadCopiesAgain() {
        File(libDir, "libnlbase.so").writeText("old")
        File(libDir, "libnlbase.so.1").writeText("old")
        // Asking for version "2" stores the copy as libnlbase.so.2 and deletes the older
        // unversioned and ".1" copies.
        assertEquals("loaded", loadWithListener("nlbase", "2"))
        assertEquals(listOf("libnlbase.so.2"), libDir.list()!!.filter { it.startsWith("libnlbase") })

        // a new file, not the loaded one rewritten: its pages stay mapped
        File(libDir, "libnlbase.so.2").apply { delete() }.writeText("stale")
        // With forceReload on, the existing "stale" file is overwritten from the APK, so its bytes
        // match the built library again.
        loader.forceReload = true
        assertEquals("loaded", loadWithListener("nlbase", "2"))
        assertArrayEquals(base.readBytes(), File(libDir, "libnlbase.so.2").readBytes())
    }

    @Test
    fun aMissingContextOrNameIsRefused() {
        // A null context and an empty name are both refused with IllegalArgumentException before
        // any lookup.
        assertThrows(IllegalArgumentException::class.java) { loader.loadLibrary(null, "nlbase") }
        assertThrows(IllegalArgumentException::class.java) { loader.loadLibrary(app, "") }
    }
}
