/*
 * Supplies Fresco's bitmap memory cache limits, recomputed from the device's memory class each
 * time get is called.
 */
package com.melrovik.hip.application;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Bitmap memory cache sized to an eighth of the app's memory class.
 */
public class FrescoCacheParams implements Supplier<MemoryCacheParams> {

    private final ActivityManager activityManager;

    public FrescoCacheParams(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // getMemoryClass is in megabytes, so a 64 MB class gives 64 × 1024 × 1024 / 8 = 8,388,608
        // bytes.
        int maxCacheSize = activityManager.getMemoryClass() * 1024 * 1024 / 8;
        // Uses the same byte limit for the cache and the eviction queue, allows at most 256 cached
        // entries, and puts no cap on queued entries or on the size of a single entry.
        return new MemoryCacheParams(maxCacheSize, 256, maxCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
