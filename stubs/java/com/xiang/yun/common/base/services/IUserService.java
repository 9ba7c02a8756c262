// Stand-in for the ad SDK's sign-in service (com.xiang.yun): a device session, no real account server.
package com.xiang.yun.common.base.services;

public interface IUserService {
    interface OnSuccess {
        void onSuccess(String token);
    }

    interface OnError {
        void onError(Exception error);
    }

    void loginByAdHead(OnSuccess onSuccess, OnError onError);

    void saveUserSecondAttributionTime(long time);

    String getToken();

    void logout();
}
