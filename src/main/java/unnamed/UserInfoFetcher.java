/*
 * Builds the requests and runs them on ThreadHelper's single thread. lookup and report build a
 * path and an optional JSON body, request puts the server address in front and queues the work,
 * and send carries out the blocking HTTP exchange. The result, or the IOException, is posted to
 * mainHandler and reaches the listener there.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.midaza.shortvideo.greathit.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the attribution server (string resource attribution_server) about this device, on a
 * background thread; the answer or the error comes back on the main looper.
 */
public class UserInfoFetcher {
    /**
     * Receives the whole response body, decoded as UTF-8.
     */
    public interface ResponseListener {
        void onResponse(String body);
    }

    /**
     * Receives the IOException from send, including the one raised for a status other than 200.
     */
    public interface ErrorListener {
        void onError(Exception error);
    }

    public final Context context;
    /**
     * Bound to the main looper when the object is created, so the listeners run on the main thread
     * whatever thread created the fetcher.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserInfoFetcher(Context context) {
        this.context = context;
    }

    /**
     * Same as lookup with daily set to false.
     */
    public void fetch(ResponseListener onResponse, ErrorListener onError) {
        lookup(false, onResponse, onError);
    }

    public void lookup(boolean daily, ResponseListener onResponse, ErrorListener onError) {
        // The device id is URI-encoded and daily is written as the literal true or false, giving
        // for example /attribution?device=<encoded id>&daily=false.
        String path = "/attribution?device=" + Uri.encode(NetworkUtil.getDeviceId(context)) + "&daily=" + daily;
        // With a null body, send writes nothing, so HttpURLConnection keeps its default GET
        // method.
        request(path, null, onResponse, onError);
    }

    public void report(int eventType, String message) {
        // The answer is ignored and failures are only logged, so callers get no signal about
        // delivery.
        request("/report", eventOf(eventType, message).toString(), response -> {
        }, error -> Logger.logW(null, "report failed: " + error.getMessage()));
    }

    /** A report as the server takes it: {type, message}. */
    public static JSONObject eventOf(int eventType, String message) {
        // Builds the two-field body that report sends.
        JSONObject event = new JSONObject();
        try {
            event.put("type", eventType);
            event.put("message", message);
        } catch (JSONException e) {
            // If a put fails, the error is logged and the object is returned with whatever fields
            // were set before it.
            Logger.logW(null, e.getMessage());
        }
        return event;
    }

    public void request(String path, String body, ResponseListener onResponse, ErrorListener onError) {
        // The base address is read from the string resource on the calling thread before the work
        // is queued. The path is appended without a separator, so it has to start with a slash.
        String url = context.getString(R.string.attribution_server) + path;
        // Queued on ThreadHelper's single thread, so requests go out one at a time in the order
        // they were made.
        ThreadHelper.runAsync(() -> {
            try {
                String answer = send(url, body);
                // The body is captured by the lambda and delivered on the main thread.
                mainHandler.post(() -> onResponse.onResponse(answer));
            } catch (IOException e) {
                // Only an IOException is routed to onError.
                mainHandler.post(() -> onError.onError(e));
            }
        });
    }

    /**
     * Blocking, so it should only be called off the main thread, as request does.
     */
    public static String send(String url, String body) throws IOException {
        // openConnection does not connect yet; the settings below take effect when the request is
        // actually sent.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows up to 5000 ms to connect and up to 5000 ms to wait on each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // With a body, setDoOutput makes HttpURLConnection send a POST carrying the JSON,
            // encoded as UTF-8.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, including other 2xx codes, becomes an IOException
            // carrying the code, which request passes to onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                // Copies the whole body into memory before it is decoded.
                in.transferTo(answer);
                return answer.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every way out of the method, including the throw for a non-200 status, and
            // releases the connection.
            connection.disconnect();
        }
    }
}
