// Stand-in for the ad SDK's scene-ad module (com.xiang.yun), listed in META-INF/services.
package com.xiang.yun.common.base.services;

public class ModuleSceneAdService implements IModuleSceneAdService {
    public static final String SDK_VERSION_NAME = "0.1.0-standin";

    @Override
    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }
}
