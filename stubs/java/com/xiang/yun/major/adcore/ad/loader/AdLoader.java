// Stand-in for the ad SDK's loaded ad (com.xiang.yun): holds the request it was loaded for; no ad network behind it.
package com.xiang.yun.major.adcore.ad.loader;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

public class AdLoader {
    private final XYAdRequest adRequest;

    public AdLoader(XYAdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdLoader getLoadedLoader() {
        return this;
    }

    public XYAdRequest getAdRequest() {
        return adRequest;
    }
}
