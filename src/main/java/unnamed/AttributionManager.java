/*
 * Keeps one attribution/login result for the app, fetches it from the network when allowed, stores
 * it in preferences and passes it to waiting listeners and to a single pending callback. A lazily
 * created singleton holds all shared state: the ready, hasPermission and active flags gate the
 * daily fetch, and requestedToday with lastRequestTime limit that fetch to one per calendar day.
 * Three network paths (fetchUserInfo, fetchConfig, fetchAttributionIfReady) each parse a response,
 * record it to event storage, and may set loggedIn when ResourceLoader returns a non-empty url.
 * Each then hands the result to a registered callback holder or applies it locally through
 * saveState and the notify methods. Each path retries once after an error, using its own counter,
 * before reporting status 500.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xiang.yun.common.base.services.IUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionManager {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed manager.
     */
    public static volatile AttributionManager instance;

    public PreferenceStore preferenceStore;

    /**
     * Blocks overlapping daily fetches; set when a fetch starts and cleared on error or in
     * onLoginSuccess.
     */
    public boolean loading;
    /**
     * Retry counters for fetchUserInfo, fetchConfig and fetchAttributionIfReady. They are only
     * ever incremented, so only the first failure in the manager's lifetime gets a retry.
     */
    public int retryCount = 0;
    public int requestCount = 0;
    public int failureCount = 0;
    /**
     * Single slot for requestAttributionAsync; a later call replaces an earlier callback that has
     * not yet been answered.
     */
    public AttributionCallback pendingCallback;
    /**
     * Last result parsed by the daily fetch, returned as is to same-day callers of
     * requestAttributionAsync.
     */
    public LoginResult cachedResult;
    public boolean loaded = false;
    /**
     * Set when switchEnabled turns on while the app is idle, so the stats flush happens on the
     * next saveState that still has the switch on.
     */
    public boolean deferred = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean delayedRequestPending;
    /**
     * Minute 0..9 used to spread the post-midnight request; 0 also means not yet computed.
     */
    public int randomMinute;
    /**
     * ready, hasPermission and active must all be true before fetchAttributionIfReady starts a
     * request.
     */
    public boolean ready = false;
    public boolean hasPermission = false;
    public boolean active = false;
    /**
     * Listeners waiting for the next fetchUserInfo or fetchConfig outcome; each is called once and
     * then dropped.
     */
    public List<ResultListener> pendingListeners;
    public boolean fetchingUserInfo;
    public boolean requestedToday;
    public long lastRequestTime;
    public String channel;
    public boolean loggedIn;
    public int sourceType;
    public boolean switchEnabled;
    public boolean disabled;
    /**
     * Null means unknown, in which case getAttributionStatus falls back to loggedIn.
     */
    public Boolean attributed;
    /**
     * Marks a request that was queued but held back until the app is ready or active; it is
     * cleared whenever pending listeners are notified.
     */
    public boolean waitingForLogin;
    public boolean fetchingConfig;

    /**
     * Checks the permission, then opens the preference store before loadSavedState, because
     * loadSavedState reads from that store.
     */
    public AttributionManager() {
        if (ContextCompat.checkSelfPermission(ActivityTracker.getApplication(), StringHelper.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        preferenceStore = new PreferenceStore(ActivityTracker.getApplication(), StringHelper.decode(""));
        // Copy-on-write, so notifyPendingCallbacks iterates over a snapshot and a listener calling
        // addListener during dispatch cannot break the loop.
        pendingListeners = new CopyOnWriteArrayList<>();
        loadSavedState();
    }

    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * True marks the app ready and resumes held work. False disables the manager and fails every
     * waiter with -2: both the queued listeners and the pending async callback.
     */
    public void setAppActive(boolean appActive) {
        if (appActive) {
            ready = true;
            // Resumes a config request that requestAttribution held back, but only once a type 3
            // or 4 lifecycle event has set active.
            if (waitingForLogin && active) {
                fetchConfig();
            }
            fetchAttributionIfReady();
        } else {
            disabled = true;
            AttributionResult result = new AttributionResult();
            result.status = -2;
            notifyPendingCallbacks(result);
            LoginResult loginResult = new LoginResult();
            loginResult.resultCode = -2;
            if (pendingCallback != null) {
                pendingCallback.onResult(loginResult);
                pendingCallback = null;
            }
        }
    }

    public void markRequested() {
        requestedToday = true;
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Reads preferences only once per instance, but pushes a non-empty channel to the tracker on
     * every call.
     */
    public void loadSavedState() {
        if (!loaded) {
            this.channel = preferenceStore.getString(StringHelper.decode(""));
            // A missing loggedIn entry counts as true.
            this.loggedIn = preferenceStore.getBoolean(StringHelper.decode(""), true);
            this.sourceType = preferenceStore.getInt(StringHelper.decode(""));
            this.switchEnabled = preferenceStore.getBoolean(StringHelper.decode(""));
            // Read only when the key exists, so attributed stays null, meaning unknown, for a
            // fresh install.
            if (preferenceStore.contains(StringHelper.decode(""))) {
                this.attributed = preferenceStore.getBoolean(StringHelper.decode(""));
            }
            loaded = true;
        }
        if (!TextUtils.isEmpty(channel) &&  ActivityTracker.getTracker() != null) {
            ActivityTracker.getTracker().setChannel(channel);
        }
    }

    public String getChannel() {
        return channel;
    }

    public boolean getAttributionStatus() {
        if (this.attributed != null) {
            return attributed;
        }
        return loggedIn;
    }

    /**
     * Two times count as the same day when the stored pattern formats them to identical strings in
     * the default time zone.
     */
    public final boolean isSameDay(long timeA, long timeB) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringHelper.decode(""));
        return sdf.format(timeA).equals(sdf.format(timeB));
    }

    public boolean isFirstRun() {
        return preferenceStore.getBoolean(StringHelper.decode(""), false);
    }

    /**
     * The fetchingUserInfo flag keeps concurrent calls from starting a second request; it is
     * cleared in onAttributionResult, before the retry, or after the final failure.
     */
    public final void fetchUserInfo() {
        if (fetchingUserInfo) return;
        fetchingUserInfo = true;
        UserInfoFetcher fetcher = new UserInfoFetcher(ActivityTracker.getApplication().getApplicationContext());
        fetcher.fetch(response -> {
            Logger.info(StringHelper.decode(""), StringHelper.decode("") + response);
            AttributionResult result = ResponseParser.parseAttribution(response);
            // Any parsed response is treated as success, whatever the server body says.
            result.status = 200;

            recordAttribution(StringHelper.decode(""), result.channel, result.loggedIn, result.sourceType, result.switchEnabled);

            // When ads are allowed the result goes out at once; otherwise ResourceLoader runs
            // first, and a non-empty url forces loggedIn to true.
            if (SettingsHelper.INSTANCE.isAdAllowed()) {
                deliverResult(result);
            } else {
                ResourceLoader loader = ResourceLoader.getInstance();
                Context appContext = ActivityTracker.getApplication().getApplicationContext();
                loader.load(appContext, url -> {
                    if (!TextUtils.isEmpty(url)) {
                        result.loggedIn = true;
                    }
                    deliverResult(result);
                });
            }
        }, error -> {
            Logger.debug(StringHelper.decode(""), StringHelper.decode("") + error.getMessage());
            logEvent(StringHelper.decode(""), error.getMessage());
            // Retry once before reporting the failure
            if (retryCount == 0) {
                retryCount++;
                Logger.debug(StringHelper.decode(""), StringHelper.decode(""));
                // The flag must be cleared before the recursive call, or the guard at the top
                // would return immediately and nothing would ever be reported.
                fetchingUserInfo = false;
                fetchUserInfo();
            } else {
                // After the retry also fails, listeners receive a bare result with status 500 and
                // no channel.
                AttributionResult result = new AttributionResult();
                result.status = 500;
                notifyPendingCallbacks(result);
                fetchingUserInfo = false;
            }
        });
    }

    public final void checkPrivacyState() {
        if (getAttributionStatus()) {
            return;
        } else if (!ActivityTracker.isAppReady(ActivityTracker.getApplication())) {
            return;
        }
    }

    /**
     * If a callback holder is registered, the result goes to it; otherwise it is applied here with
     * attributed left unknown (null).
     */
    public final void deliverResult(AttributionResult result) {
        if (ActivityTracker.getTracker().getResultCallbackHolder() != null) {
            ActivityTracker.getTracker().getResultCallbackHolder().dispatch(result, new ResultCallbackHolder.Callback() {
            });
        } else {
            onAttributionResult(result, null);
        }
    }

    /**
     * A null extra is replaced by a default string. A JSONException is only printed, and the
     * possibly partial payload is still saved.
     */
    public final void logEvent(String event, String extra) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringHelper.decode(""), event);
            extra = extra == null ? StringHelper.decode("") : extra;
            payload.put(StringHelper.decode(""), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.verbose(StringHelper.decode(""), StringHelper.decode("") + payload.toString());
        EventStorage.getInstance(ActivityTracker.getApplication()).save(StringHelper.decode(""), payload);
    }

    public final void onAttributionResult(AttributionResult result, Boolean attributed) {
        // The persist argument is !loggedIn: a result with loggedIn false is written to
        // preferences, while one with loggedIn true only updates memory.
        saveState(result.channel, result.loggedIn, result.sourceType, result.switchEnabled, !result.loggedIn, attributed);
        AdTracker.trackAttribution(result.adData);
        notifyPendingCallbacks(result);
        fetchingUserInfo = false;
    }

    /**
     * Updates the in-memory state and, if persist is set, the stored state. A non-empty channel is
     * also forwarded to the tracker.
     */
    public final void saveState(String channel, boolean loggedIn, int sourceType, boolean switchEnabled, boolean persist, Boolean attributed) {
        this.channel = channel;
        this.loggedIn = loggedIn;
        this.sourceType = sourceType;
        // The flush runs on an off-to-on change, or on a deferred one. Example: the switch was
        // false and the app is idle, so deferred becomes true. The next call with switchEnabled
        // true and the app not idle flushes, even though this.switchEnabled is already true.
        if (switchEnabled && (!this.switchEnabled || deferred)) {
            if (!ActivityTracker.isAppIdle()) {
                StatsManager.getInstance().flushStats();
                deferred = false;
            } else {
                deferred = true;
            }
        }
        this.switchEnabled = switchEnabled;
        this.attributed = attributed;
        if (!TextUtils.isEmpty(channel) && ActivityTracker.getTracker() != null) {
            ActivityTracker.getTracker().setChannel(channel);
        }
        if (persist) {
            // An empty channel is not written, so the previously stored channel survives.
            if (!TextUtils.isEmpty(channel))
                preferenceStore.putString(StringHelper.decode(""), channel);
            preferenceStore.putBoolean(StringHelper.decode(""), loggedIn);
            preferenceStore.putInt(StringHelper.decode(""), sourceType);
            preferenceStore.putBoolean(StringHelper.decode(""), switchEnabled);
            // A null attributed leaves any stored value untouched.
            if (attributed != null) {
                preferenceStore.putBoolean(StringHelper.decode(""), attributed);
            }
        }
    }

    /**
     * Types 1 and 2 grant permission and types 3 and 4 mark the app active; each acts only on its
     * first transition, and any other type is ignored.
     */
    private void onLifecycleEvent(int type) {
        if (type == 1 || type == 2) {
            if (!hasPermission) {
                hasPermission = true;
                fetchAttributionIfReady();
            }
        } else if (type == 3 || type == 4) {
            if (!active) {
                active = true;
                // Resumes a held request: a logged-in session fetches user info, and otherwise the
                // config is fetched once the app is ready.
                if (waitingForLogin) {
                    SessionManager sessionManager = SessionManager.getInstance();
                    if (sessionManager.isLoggedIn()) {
                        fetchUserInfo();
                    } else {
                        if (ready) {
                            fetchConfig();
                        }
                    }
                }
                fetchAttributionIfReady();
            }
        }
    }

    /**
     * Without force, a known channel is answered straight from memory with status 200 and no
     * network call.
     */
    public void requestAttribution(ResultListener listener, boolean force) {
        if (!force && !TextUtils.isEmpty(channel)) {
            AttributionResult result = new AttributionResult();
            result.status = 200;
            result.channel = channel;
            result.loggedIn = loggedIn;
            result.sourceType = sourceType;
            result.switchEnabled = switchEnabled;
            listener.onResult(result);
        } else {
            Context context = ActivityTracker.getApplication().getApplicationContext();
            // When offline, the listener gets -1 at once and is not queued.
            if (!NetworkUtil.isConnected(context)) {
                AttributionResult result = new AttributionResult();
                result.status = -1;
                listener.onResult(result);
                return;
            }
            SessionManager sessionManager = SessionManager.getInstance();
            // Logged-in path: the listener is queued, but no fetch starts while the tracker
            // requires login. The fetch is also held while the app is neither active nor
            // privacy-accepted.
            if (sessionManager.isLoggedIn()) {
                addListener(listener);
                if (!ActivityTracker.getTracker().isLoginRequired()) {
                    if (active || SettingsHelper.INSTANCE.isPrivacyAccepted()) {
                        fetchUserInfo();
                    } else {
                        waitingForLogin = true;
                    }
                }
            } else if (disabled) {
                AttributionResult result = new AttributionResult();
                result.status = -2;
                listener.onResult(result);
            } else {
                // Not-logged-in path: the listener is queued and, unless both ready and active,
                // the config fetch is held. It later resumes from setAppActive(true) or a type 3/4
                // lifecycle event, and both check waitingForLogin.
                addListener(listener);
                if (!ready || !active) {
                    waitingForLogin = true;
                    if (!ready) {
                        IUserService userService = ServiceLocator.getService(IUserService.class);
                        // Both login callbacks are empty, so this call does not advance the queued
                        // request by itself.
                        userService.loginByAdHead(responseLogin -> {
                        }, errorLogin -> {
                        });
                    }
                } else {
                    fetchConfig();
                }
            }
        }
    }

    public final void addListener(ResultListener listener) {
        if (listener == null) return;
        // Recreates the list only if it was set to null.
        if (pendingListeners == null) {
            pendingListeners = new ArrayList<>();
        }
        pendingListeners.add(listener);
    }

    /**
     * Applies a config-path result, persisting only when loggedIn is false, then saves the
     * second-attribution time if present. It answers queued listeners and releases the fetchConfig
     * guard.
     */
    public final void onLoginResult(LoginResult result, Boolean attributed) {
        EventTracker.getInstance().trackLogin(result);
        markFlagSet();
        saveState(result.channel, result.loggedIn, result.sourceType, result.switchEnabled, !result.loggedIn, attributed);
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null && result.secondAttribution != null) {
            userService.saveUserSecondAttributionTime(result.secondAttribution.time);
        }
        notifyPendingCallbacks(result);
        fetchingConfig = false;
    }

    public final void markFlagSet() {
        preferenceStore.putBoolean(StringHelper.decode(""), true);
    }

    /**
     * Clears the held-request flag first. A non-empty 200 result refreshes a valid session before
     * the listeners run. The async pendingCallback is not touched here.
     */
    public final void notifyPendingCallbacks(AttributionResult result) {
        waitingForLogin = false;
        if (SessionManager.getInstance().isValid() && result.status == 200 && !result.isEmpty()) {
            SessionManager.getInstance().refresh(false, true);
        }
        if (pendingListeners != null) {
            for (ResultListener listener : pendingListeners) {
                listener.onResult(result);
            }
            pendingListeners.clear();
        }
    }

    /**
     * The fetchingConfig flag keeps a second request from starting until onLoginResult runs or the
     * final failure is reported.
     */
    public final void fetchConfig() {
        if (fetchingConfig) return;
        fetchingConfig = true;
        Context context = ActivityTracker.getApplication().getApplicationContext();
        ConfigFetcher fetcher = new ConfigFetcher(context);
        fetcher.fetch(false, response -> {
            Logger.info(StringHelper.decode(""), StringHelper.decode("") + response);
            LoginResult loginResult = ResponseParser.parseLogin(response);
            // The chained assignment sets both resultCode and status to 200.
            loginResult.resultCode = loginResult.status = 200;

            recordAttribution(StringHelper.decode(""), loginResult.channel, loginResult.loggedIn, loginResult.sourceType, loginResult.switchEnabled);

            ResourceLoader loader = ResourceLoader.getInstance();
            Context ctx = ActivityTracker.getApplication().getApplicationContext();
            // Unlike fetchUserInfo, this path always waits for ResourceLoader; a non-empty url
            // forces loggedIn to true.
            loader.load(ctx, url -> {
                if (!TextUtils.isEmpty(url)) {
                    loginResult.loggedIn = true;
                }
                if (ActivityTracker.getTracker().getResultCallbackHolder() != null) {
                    ActivityTracker.getTracker().getResultCallbackHolder().dispatch(loginResult, new ResultCallbackHolder.Callback() {
                    });
                } else {
                    onLoginResult(loginResult, null);
                }
            });
        }, error -> {
            Logger.debug(StringHelper.decode(""), StringHelper.decode("") + error.getMessage());
            logEvent(StringHelper.decode(""), error.getMessage());
            // Retry once before reporting the failure
            if (requestCount == 0) {
                requestCount++;
                Logger.debug(StringHelper.decode(""), StringHelper.decode(""));
                // Cleared before retrying so the guard does not swallow the retry.
                fetchingConfig = false;
                fetchConfig();
            } else {
                AttributionResult result = new AttributionResult();
                result.status = 500;
                notifyPendingCallbacks(result);
                fetchingConfig = false;
            }
        });
    }

    /**
     * Builds one JSON record of a parsed result and saves it to event storage; a JSONException
     * leaves a partial payload that is still saved.
     */
    public final void recordAttribution(String event, String channel, boolean loggedIn, int sourceType, boolean switchEnabled) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringHelper.decode(""), event);
            payload.put(StringHelper.decode(""), StringHelper.decode(""));
            payload.put(StringHelper.decode(""), channel);
            payload.put(StringHelper.decode(""), loggedIn);
            payload.put(StringHelper.decode(""), sourceType);
            payload.put(StringHelper.decode(""), switchEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.verbose(StringHelper.decode(""), StringHelper.decode("") + payload.toString());
        EventStorage.getInstance(ActivityTracker.getApplication()).save(StringHelper.decode(""), payload);
    }

    /**
     * A same-day repeat returns cachedResult. Otherwise it fails fast with -1 when offline or -2
     * when disabled, or stores the callback and posts a lifecycle event whose type chooses the
     * flag to set.
     */
    public void requestAttributionAsync(int type, AttributionCallback callback) {
        if (requestedToday && isSameDay(System.currentTimeMillis(), lastRequestTime)) {
            callback.onResult(cachedResult);
            return;
        } else  {
            Context context = ActivityTracker.getApplication().getApplicationContext();
            if (!NetworkUtil.isConnected(context)) {
                LoginResult result = new LoginResult();
                result.resultCode = -1;
                callback.onResult(result);
                return;
            }
            if (disabled) {
                LoginResult result = new LoginResult();
                result.resultCode = -2;
                callback.onResult(result);
                return;
            }
            pendingCallback = callback;
            dispatchLifecycle(type);
        }
    }

    public void dispatchLifecycle(int type) {
        // Posting to the main looper makes onLifecycleEvent run on the main thread, after the
        // caller returns.
        handler.post(() -> onLifecycleEvent(type));
    }

    /**
     * Does nothing while loading or after a request earlier the same day. A flag left from an
     * earlier day is reset: for example, a request at 23:50 followed by a call at 00:05 the next
     * day proceeds.
     */
    public void fetchAttributionIfReady() {
        Logger.debug(StringHelper.decode(""), StringHelper.decode(""));
        if (loading) return;
        if (requestedToday) {
            if (isSameDay(System.currentTimeMillis(), lastRequestTime)) {
                return;
            }
            requestedToday = false;
        }
        // If any gate is false, nothing is sent and pendingCallback keeps waiting for a later
        // lifecycle event or setAppActive call.
        if (ready && hasPermission && active) {
            loading = true;
            ConfigFetcher fetcher = new ConfigFetcher(
                    ActivityTracker.getApplication().getApplicationContext()
            );
            fetcher.fetch(true, response -> {
                Logger.info(StringHelper.decode(""), StringHelper.decode("") + response);
                cachedResult = ResponseParser.parseLogin(response);
                cachedResult.resultCode = 200;
                recordAttribution(
                        StringHelper.decode(""),
                        cachedResult.channel,
                        cachedResult.loggedIn,
                        cachedResult.sourceType,
                        cachedResult.switchEnabled
                );
                ResourceLoader loader = ResourceLoader.getInstance();
                Context ctx = ActivityTracker.getApplication().getApplicationContext();
                loader.load(ctx, url -> {
                    if (!TextUtils.isEmpty(url)) {
                        cachedResult.loggedIn = true;
                    }
                    if (ActivityTracker.getTracker().getResultCallbackHolder() != null) {
                        ActivityTracker.getTracker().getResultCallbackHolder().dispatch(cachedResult, new ResultCallbackHolder.Callback() {
                        });
                    } else {
                        onLoginSuccess(cachedResult, null);
                    }
                    // Reported after dispatch on both branches, along with the url, which may be
                    // empty.
                    AnalyticsReporter.reportResult(cachedResult, url);
                });
            }, error -> {
                Logger.debug(StringHelper.decode(""), StringHelper.decode("") + error.getMessage());
                logEvent(StringHelper.decode(""), error.getMessage());
                // Cleared before the retry so the loading guard does not block it.
                loading = false;
                // Retry once before reporting the failure
                if (failureCount == 0) {
                    failureCount++;
                    Logger.debug(StringHelper.decode(""), StringHelper.decode(""));
                    fetchAttributionIfReady();
                } else {
                    if (pendingCallback != null) {
                        LoginResult res = new LoginResult();
                        res.resultCode = 500;
                        pendingCallback.onResult(res);
                        pendingCallback = null;
                    }
                }
            });
        }
    }

    public final void onLoginSuccess(LoginResult result, Boolean attributed) {
        // Marking the request first means same-day callers of requestAttributionAsync receive
        // cachedResult from now on.
        getInstance().markRequested();
        EventTracker.getInstance().trackLogin(result);
        // This path always persists, unlike onLoginResult and onAttributionResult.
        saveState(result.channel, result.loggedIn, result.sourceType, result.switchEnabled, true, attributed);
        markFlagSet();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null && result.secondAttribution != null) {
            userService.saveUserSecondAttributionTime(result.secondAttribution.time);
        }
        if (pendingCallback != null) {
            pendingCallback.onResult(result);
            pendingCallback = null;
        }
        loading = false;
        // Login state is cleared when attributed is false, or when attributed is unknown and the
        // result is not logged in.
        if (attributed != null) {
            if (!attributed) {
                ActivityTracker.clearLoginState();
            }
        } else {
            if (!result.loggedIn) {
                ActivityTracker.clearLoginState();
            }
        }
        ConfigManager configManager = ConfigManager.getInstance();
        configManager.setConfigId(result.configId);
        checkPrivacyState();
        refreshSession();
    }

    /**
     * Between 00:00 and 00:10 the request is delayed until randomMinute; at other times it runs at
     * once.
     */
    public void scheduleDailyRequest() {
        if (requestedToday && isSameDay(System.currentTimeMillis(), lastRequestTime)) {
            return;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                if (delayedRequestPending) {
                    Logger.debug(StringHelper.decode(""), StringHelper.decode(""));
                    return;
                }
                // Spread requests after midnight over the first minutes, based on the device id
                if (randomMinute == 0) {
                    // The device-id hash gives 0..9. Example: randomMinute 7 at 00:03 gives a
                    // delay of 4 × 60000 = 240000 ms. At 00:09 the minute has passed, so the delay
                    // is 0.
                    randomMinute = Math.abs(
                            NetworkUtil.getDeviceId(ActivityTracker.getApplication()).hashCode() % 10
                    );
                }
                int second = Calendar.getInstance().get(Calendar.SECOND);
                long delayMillis = (randomMinute >= minute) ? (randomMinute - minute) * 60L * 1000L : 0L;
                if (delayMillis < 0) delayMillis = 0;
                Logger.debug(StringHelper.decode(""),
                        StringHelper.decode("") + minute + StringHelper.decode("") + second);
                Logger.debug(StringHelper.decode(""), StringHelper.decode("") + delayMillis);
                // The pending flag stops repeat calls in the window from stacking more delayed
                // posts until clearDelayedRequest runs.
                handler.postDelayed(() -> clearDelayedRequest(), delayMillis);
                delayedRequestPending = true;
                return;
            }
        }
        fetchAttributionIfReady();
    }

    private void clearDelayedRequest() {
        delayedRequestPending = false;
        fetchAttributionIfReady();
    }

    /**
     * Only refreshes the SDK when the attribution status is false.
     */
    public final void refreshSession() {
        if (getAttributionStatus()) {
            return;
        } else {
            if (ActivityTracker.getTracker() != null) {
                SdkManager sdkManager = SdkManager.getInstance(ActivityTracker.getTracker());
                sdkManager.refresh();
            }
        }
    }

    public void sendEvent(int eventType, String message) {
        Application application = ActivityTracker.getApplication();
        if (application == null) return;
        // If the cached result lists sources and eventType is not among them, the event goes to
        // AnalyticsReporter instead. Example: list ["3"] sends type 5 to analytics and type 3 to
        // the fetcher.
        if (cachedResult != null
                && cachedResult.blockedSources != null
                && !cachedResult.blockedSources.isEmpty()
                && !cachedResult.blockedSources.contains(String.valueOf(eventType))) {
            Logger.debug(StringHelper.decode(""),
                    StringHelper.decode("") + eventType
                            + StringHelper.decode(""));
            AnalyticsReporter.reportEvent(eventType, message, true, false);
            return;
        }
        new UserInfoFetcher(application).report(eventType, message);
    }
}
