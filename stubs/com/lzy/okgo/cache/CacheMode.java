// Stands in for OkGo 3's CacheMode (com.lzy.net:okgo, not served); neither mode keeps a cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE
}
