// Stand-in for the ad SDK's sign-in (com.xiang.yun): opens a session for this device locally, listed in META-INF/services.
package com.xiang.yun.common.base.services;

import com.blankj.utilcode.util.DeviceUtils;

public class UserService implements IUserService {
    private String token;
    private long secondAttributionTime;

    @Override
    public void loginByAdHead(OnSuccess onSuccess, OnError onError) {
        token = "session-" + DeviceUtils.getAndroidID();
        onSuccess.onSuccess(token);
    }

    @Override
    public void saveUserSecondAttributionTime(long time) {
        secondAttributionTime = time;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void logout() {
        token = null;
    }
}
