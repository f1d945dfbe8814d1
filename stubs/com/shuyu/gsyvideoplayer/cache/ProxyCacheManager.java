// Stand-in for GSYVideoPlayer (not served): the library's caching proxy choice. This stand-in
// keeps no media cache; the media streams straight from its url.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
