// Stand-in for GSYVideoPlayer (not served): which cache manager plays cache-with-play media (kept
// as chosen; the stand-in streams without a cache).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<?> cacheManager;

    public static void setCacheManager(Class<?> manager) {
        cacheManager = manager;
    }
}
