// Stand-in for the ad SDK's ad handler (com.xiang.yun): "loads" an ad without a network and posts the outcome to the main looper.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import unnamed.AdLoadListener;
import unnamed.AdRequestConfig;

public class XYAdHandler {
    private final XYAdRequest request;
    private AdLoadListener listener;
    private AdLoader adLoader;

    public XYAdHandler(Activity activity, XYAdRequest request, AdRequestConfig config) {
        this.request = request;
    }

    public void setAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.getAdId())) {
                listener.onAdFailed("empty ad id");
            } else {
                adLoader = new AdLoader(request);
                listener.onAdLoaded();
            }
        });
    }
}
