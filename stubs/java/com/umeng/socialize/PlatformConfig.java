// Stand-in for the Umeng share SDK (social sharing, not rebuilt: keys are kept nowhere); written for this project from its callers.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
