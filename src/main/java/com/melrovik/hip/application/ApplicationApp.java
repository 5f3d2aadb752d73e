/*
 * Sets up app-wide services when the process starts: multidex support first, then the Fresco image
 * pipeline with a bounded on-disk image cache and a memory-cache policy built from the
 * ActivityManager, and finally Bundle-size logging. Fresco must be initialized here, before any
 * activity inflates an image view.
 */
package com.melrovik.hip.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.gu.toolargetool.TooLargeTool;

import java.io.File;

public class ApplicationApp extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext, which runs before onCreate, so classes from secondary
		// dex files can load before any other app code runs.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The cache directory is resolved lazily, when Fresco first needs it, rather than while
		// the builder is being set up.
		Supplier<File> cacheDirSupplier = new Supplier<File>() {
			@Override
			public File get() {
				return getApplicationContext().getCacheDir();
			}
		};
		// All three size limits are the same value, so the image cache keeps the same ceiling even
		// when the device reports low or very low disk space.
		DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
				.setBaseDirectoryName("images")
				.setBaseDirectoryPathSupplier(cacheDirSupplier)
				.setMaxCacheSize(5242880L)  // 5MB
				.setMaxCacheSizeOnLowDiskSpace(5242880L)  // 5MB
				.setMaxCacheSizeOnVeryLowDiskSpace(5242880L) // 5MB
				.build();
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Downsampling decodes large images at a reduced size; memory-cache limits come from
		// FrescoCacheParams, which receives the ActivityManager.
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
				.setMainDiskCacheConfig(diskCacheConfig)
				.setDownsampleEnabled(true)
				.setBitmapMemoryCacheParamsSupplier(new FrescoCacheParams(manager))
				.build();
		Fresco.initialize(this, config);

		// Ghi log kích thước Bundle
		TooLargeTool.startLogging(this);
	}
}
