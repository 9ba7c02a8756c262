// Stand-in for the ad SDK's scene-ad module service (com.xiang.yun): only what the app asks of it.
package com.xiang.yun.common.base.services;

public interface IModuleSceneAdService {
    String getSDKVersionName();
}
