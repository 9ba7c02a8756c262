/*
 * Preloads ads and keeps each loaded loader in memory with its load time, keyed by ad id, so a
 * request for an id that is cached and still fresh, or already in flight, is skipped. loadAd lets
 * at most five requests run at once in activeRequests and parks the rest in pendingRequests. Every
 * completion, success or failure, drops its id from the active set, polls one pending request into
 * loadAdNow, then calls refreshPreloads. refreshPreloads reloads expired entries, but only when
 * nothing is active or pending and at most once per expiry interval. One shared instance comes
 * from getInstance.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预拉取的管理
 * 要点：
 * 1.为了提升性能，对加载中的和已加载的广告进行内存缓存
 * 2.如果加载的广告处于加载中或者已加载，再申请加载同一广告时，不会重复加载
 */
public class AdPreloadManager {
    /**
     * Log tag passed to the Logger calls in this class.
     */
    public final static String TAG = StringDecoder.decode("");

    //已加载的广告
    public ConcurrentMap<String, AdLoader> loaders;
    //加载广告的时间
    public ConcurrentMap<String, Long> loadTimes;
    //当前正在加载的广告集合
    public volatile Set<XYAdRequest> activeRequests;
    //用来保护加载广告集合的锁
    public ReadWriteLock lock;
    //队列（Queue）是一种特殊的线性表，它只允许在表的前端（front）进行删除操作，而在表的后端（rear）进行插入操作
    public Queue<XYAdRequest> pendingRequests;

    //双重校验锁
    public static volatile AdPreloadManager instance;

    //上次广告的清理或者重新拉取时间
    public volatile long lastCleanupTime;

    //广告默认过期时间
    public static long expireMillis = TimeUnit.MINUTES.toMillis(45);//45分钟

    /**
     * The two maps share ad ids as keys; loadTimes decides freshness for the loaders entry with
     * the same id.
     */
    public AdPreloadManager() {
        //保存预拉取广告的
        loaders = new ConcurrentHashMap<>();
        //保存预拉取广的加载时间
        loadTimes = new ConcurrentHashMap<>();
        //当前正在加载的广告集合
        activeRequests = ConcurrentHashMap.newKeySet();
        //用来保护加载广告集合的锁
        lock = new ReentrantReadWriteLock();
        //广告请求丢到队列中
        pendingRequests = new LinkedBlockingQueue<>();
    }

    //线程安全的懒加载机制
    public static AdPreloadManager getInstance() {
        // Double-checked locking; the volatile field makes a thread that skips the lock see a
        // fully constructed instance.
        if (instance == null) {//如果两个线程同时进行，其中一个需要获取锁（对象锁），另一个就会等待
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }
    //加载下一个未处理的请求
    public final void showNextPending() {
        //当前Activity
        Activity activity = AppContext.getCurrentActivity();
        // Without a current activity nothing is polled, so the pending request stays queued for a
        // later call.
        if (activity != null) {
            //队列中，获取并移除此取第一个元素
            XYAdRequest nextReq = pendingRequests.poll();
            // A polled request with an empty id is dropped, not put back.
            if (nextReq != null && !TextUtils.isEmpty(nextReq.getAdId())) {
                loadAdNow(activity, nextReq);
            }
        }
    }
    //判断当前活动请求中是否存在重复请求
    public final boolean hasRequest(XYAdRequest adRequest) {
        // Duplicates are matched by ad id only, so two requests with the same id but other
        // settings count as one.
        boolean ret = false;
        //读取锁,获取后可进行数据读取，若其他线程先获取了写锁，读锁自动释放，直到其他线程释放写锁，读锁被请求，此线程会等待
        lock.readLock().lock();
        try {
            //判断完成后就会释放锁
            for (XYAdRequest req : activeRequests) {
                //根据id去判断
                if (req.getAdId().equals(adRequest.getAdId())) {
                    ret = true;
                    break;
                }
            }
        } finally {
            //释放锁
            lock.readLock().unlock();
        }

        return ret;
    }


    //将已加载或者异常的广告，从活跃广告集合中删除
    public final void removeActiveRequests(String adId) {
        //写锁，获取后可进行数据读写保护，获取后其他线程获取读锁或者写锁都会等待，直到获取锁的线程释放锁后
        lock.writeLock().lock();
        try {
            //需要删除的集合
            List<XYAdRequest> list = new ArrayList<>();
            // Matches are gathered first and then removed together, so every active request with
            // this id goes, duplicates included.
            for (XYAdRequest req : activeRequests) {
                if (req.getAdId().equals(adId)) {
                    list.add(req);
                }
            }
            //删除相应的请求
            activeRequests.removeAll(list);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 加载广告
     *
     * @param activity     上下文
     * @param adRequest    广告请求参数
     * @param clearNextIfExist 写入请求配置的开关
     */
    public synchronized void loadAd(Activity activity, final XYAdRequest adRequest, boolean clearNextIfExist) {
        // With no activity or application context the request is only logged; it is neither loaded
        // nor queued.
        if (activity != null && activity.getApplicationContext() != null) {
            final String adId = adRequest.getAdId();
            //如果广告已经预拉取，且广告未过期
            if (loaders.get(adId) != null && !isExpired(adId)) {
                // Reached only when a loader is cached and loaded less than expireMillis ago; an
                // expired entry falls through and is loaded again.
                Logger.logI(TAG, StringDecoder.decode("") + adId);
                return;
            }
            //判断当前申请中是否有相同的广告请求
            if (hasRequest(adRequest)) {
                Logger.logI(TAG, StringDecoder.decode("") + adId);
                return;
            }
            // Example: with five ids active, a sixth id is added to the queue and loaded when one
            // finishes; the queue does not filter duplicates, but the checks above run again when
            // it is polled.
            if (activeRequests.size() >= 5) {//预拉取广告最多5个
                enqueueRequest(adRequest);
                Logger.logI(TAG, StringDecoder.decode("") + adId);
                return;
            }
            Logger.logI(TAG, StringDecoder.decode("") + adId);

            //初始化广告请求参数
            AdRequestConfig adRequestConfig = new AdRequestConfig();
            // The preload flag and the caller's clearNextIfExist switch go to the handler through
            // this config.
            adRequestConfig.setPreload(true);
            adRequestConfig.setClearNextIfExist(clearNextIfExist);
            final XYAdHandler handler = new XYAdHandler(activity, adRequest, adRequestConfig);
            handler.setAdListener(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // If the handler has no loader nothing is cached, but the cleanup below still
                    // runs.
                    AdLoader item = handler.getAdLoader();
                    //保存预拉取的广告
                    if (item != null) {
                        //拉取广告的将id和loader保存
                        loaders.put(adId, item.getLoadedLoader());
                        //拉取广告时间
                        loadTimes.put(adId, System.currentTimeMillis());
                        // The loader and its time are stored before the id leaves activeRequests,
                        // so a concurrent loadAd for the same id sees either the active request or
                        // a fresh cached loader.
                        Logger.logI(StringDecoder.decode(""), StringDecoder.decode("") + adId);
                    }
                    //删除已拉取广告数据的队列
                    removeActiveRequests(adId);
                    //加载下一个
                    showNextPending();
                    //刷新预拉取的数据
                    refreshPreloads();
                }

                // Same cleanup as success but with no caching; removing the id before polling
                // frees a slot, so the next request is not sent back to the queue by the
                // five-request limit.
                @Override
                public void onAdFailed(String reason) {
                    //删除已拉取广告数据的队列
                    removeActiveRequests(adId);
                    //加载下一个
                    showNextPending();
                    Logger.logW(StringDecoder.decode(""), StringDecoder.decode("") + adId);
                    //刷新过期预拉取的数据
                    refreshPreloads();
                }
            });
            // Registered before load() starts; if the listener fired during load() and the add
            // came later, removeActiveRequests would find nothing and the request would hold a
            // slot forever.
            addActiveRequest(adRequest);
            handler.load();

        } else {
            Logger.logE(null, StringDecoder.decode(""));
        }
    }

    //刷新预拉取的广告
    public final void refreshPreloads() {
        // lastCleanupTime starts at 0, so the first call passes; with 45 minutes, a call 30
        // minutes after the last cleanup returns, one at 45 or more proceeds.
        long now = System.currentTimeMillis();
        //判断距离上次刷新的时间是否超过了设置的请求间隔
        if (now - lastCleanupTime < expireMillis) {
            return;
        }
        //判断当前活跃广告集合是否有数据以及预拉取的队列是否为0
        if (activeRequests.size() != 0 || pendingRequests.size() != 0) {
            return;
        }
        Logger.logD(TAG, StringDecoder.decode(""));
        // Stamped before reloading, so the refreshPreloads calls that the new loads' callbacks
        // make return early.
        lastCleanupTime = now;
        //查找当前是否有已过期广告数据，有的话重新加载
        for (String key : loaders.keySet()) {
            // Reloads use the request kept by the cached loader; an expired entry passes loadAd's
            // cache check, and past the fifth reload the requests are queued.
            if (loaders.get(key) == null || isExpired(key)) {
                Activity activity = AppContext.getCurrentActivity();
                if (activity != null) {
                    AdLoader item = loaders.get(key);
                    if (item != null) {
                        loadAdNow(activity, item.getAdRequest());
                    }
                }
            }
        }

    }

    /**
     * A missing load time counts as expired, and so does an age of exactly expireMillis.
     */
    public final boolean isExpired(String adId) {
        //根据id获取加载时间
        Long loadTime = loadTimes.get(adId);
        //判断加载时间是否为空或者系统当前时间-数据加载时间是否超过了设置的时间
        return loadTime == null || System.currentTimeMillis() - loadTime >= expireMillis;
    }

    public final void enqueueRequest(XYAdRequest adRequest) {
        //将广告请求丢进队列中
        pendingRequests.add(adRequest);
    }

    //设置广告过期的时间
    public void setExpireMinutes(int minutes) {
        //毫秒
        expireMillis = TimeUnit.MINUTES.toMillis(minutes);
    }


    /**
     * Takes the write lock so additions do not overlap hasRequest scans or removeActiveRequests.
     */
    public final void addActiveRequest(XYAdRequest adRequest) {
        //写锁，获取后可进行数据读写保护，获取后其他线程获取读锁或者写锁都会等待，直到获取锁的线程释放锁后
        lock.writeLock().lock();
        try {

            activeRequests.add(adRequest);
        } finally {
            //锁的释放，一般都要在finally出现
            lock.writeLock().unlock();
        }
    }

    /**
     * Used for queued and refresh loads, always with clearNextIfExist false.
     */
    public void loadAdNow(Activity mainAct, XYAdRequest req) {
        loadAd(mainAct, req, false);
    }
}
