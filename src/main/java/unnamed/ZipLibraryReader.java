package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the libraries that an ELF shared library needs (its DT_NEEDED entries), for 32- and
 * 64-bit files of either byte order.
 */
public class ZipLibraryReader implements Closeable {
    public static final int PT_LOAD = 1;
    public static final int PT_DYNAMIC = 2;
    public static final long DT_NULL = 0;
    public static final long DT_NEEDED = 1;
    public static final long DT_STRTAB = 5;

    public final RandomAccessFile file;
    public final FileChannel channel;
    public final ByteBuffer buffer = ByteBuffer.allocate(8);

    public ZipLibraryReader(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.channel = this.file.getChannel();
    }

    public List<String> readDependencies() throws IOException {
        buffer.order(ByteOrder.BIG_ENDIAN);
        if (read(0, 4) != 0x7f454c46L) {
            throw new IOException("not an ELF file");
        }
        boolean is64 = read(4, 1) == 2;
        buffer.order(read(5, 1) == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        int word = is64 ? 8 : 4;
        long phoff = read(is64 ? 0x20 : 0x1c, word);
        long phentsize = read(is64 ? 0x36 : 0x2a, 2);
        long phnum = read(is64 ? 0x38 : 0x2c, 2);

        long dynamicOffset = -1;
        for (int i = 0; i < phnum; i++) {
            long header = phoff + i * phentsize;
            if (read(header, 4) == PT_DYNAMIC) {
                dynamicOffset = read(header + (is64 ? 8 : 4), word);
            }
        }
        List<String> dependencies = new ArrayList<>();
        if (dynamicOffset < 0) {
            return dependencies;
        }

        List<Long> needed = new ArrayList<>();
        long stringTable = -1;
        for (long entry = dynamicOffset; ; entry += 2L * word) {
            long tag = read(entry, word);
            long value = read(entry + word, word);
            if (tag == DT_NULL) {
                break;
            } else if (tag == DT_NEEDED) {
                needed.add(value);
            } else if (tag == DT_STRTAB) {
                stringTable = value;
            }
        }
        if (stringTable < 0) {
            throw new IOException("no string table");
        }
        long stringOffset = fileOffset(stringTable, is64, phoff, phentsize, phnum);
        for (long name : needed) {
            dependencies.add(readString(stringOffset + name));
        }
        return dependencies;
    }

    /** Where the memory address lies in the file, found through the PT_LOAD segments. */
    public long fileOffset(long address, boolean is64, long phoff, long phentsize, long phnum) throws IOException {
        int word = is64 ? 8 : 4;
        for (int i = 0; i < phnum; i++) {
            long header = phoff + i * phentsize;
            if (read(header, 4) == PT_LOAD) {
                long offset = read(header + (is64 ? 8 : 4), word);
                long vaddr = read(header + (is64 ? 16 : 8), word);
                long memsz = read(header + (is64 ? 40 : 20), word);
                if (vaddr <= address && address < vaddr + memsz) {
                    return address - vaddr + offset;
                }
            }
        }
        throw new IOException("address " + address + " is in no loaded segment");
    }

    public long read(long position, int length) throws IOException {
        buffer.clear();
        buffer.limit(length);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new EOFException();
            }
        }
        buffer.flip();
        switch (length) {
            case 1:
                return buffer.get() & 0xff;
            case 2:
                return buffer.getShort() & 0xffff;
            case 4:
                return buffer.getInt() & 0xffffffffL;
            default:
                return buffer.getLong();
        }
    }

    public String readString(long position) throws IOException {
        StringBuilder text = new StringBuilder();
        for (long c = read(position, 1); c != 0; c = read(++position, 1)) {
            text.append((char) c);
        }
        return text.toString();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
