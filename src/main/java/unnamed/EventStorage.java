/*
 * Appends events as JSON lines to events.log in the app's files folder, through one shared
 * instance per folder, and can read back or delete the whole file. Every method is synchronized on
 * that instance, so lines written from different threads do not interleave.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events kept on the device, one JSON line each ({type, time, data}), until they are sent.
 */
public class EventStorage {
    public static final String FILE_NAME = "events.log";
    public static volatile EventStorage instance;

    public final File file;

    public EventStorage(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    public static synchronized EventStorage getInstance(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // A new instance is made only when the files folder differs from the cached one, so any
        // context of the same app gets the same instance and the same lock.
        if (instance == null || !instance.file.equals(file)) {
            instance = new EventStorage(context);
        }
        return instance;
    }

    public synchronized void save(String type, JSONObject json) {
        // Opened in append mode on each call, and the file is created by the first save.
        try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8, true)) {
            JSONObject line = new JSONObject();
            line.put("type", type);
            line.put("time", System.currentTimeMillis());
            // A null payload is written as JSON null, so every line keeps all three keys.
            line.put("data", json == null ? JSONObject.NULL : json);
            writer.write(line + "\n");
        } catch (IOException | JSONException e) {
            Logger.logW(null, "cannot save event " + type + ": " + e.getMessage());
        }
    }

    public synchronized String readAll() {
        try {
            // A missing file and a read error both read as "".
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public synchronized void clear() {
        file.delete();
    }
}
