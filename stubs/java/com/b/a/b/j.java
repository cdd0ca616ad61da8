package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Stands in for Universal Image Loader's ImageLoaderConfiguration.Builder under the obfuscated
 * name the app calls; hands on to the real builder.
 */
public class j {

	private final ImageLoaderConfiguration.Builder builder;

	public j(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** threadPriority(priority). */
	public j a(int priority) {
		builder.threadPriority(priority);
		return this;
	}

	/** denyCacheImageMultipleSizesInMemory(). */
	public j a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** diskCacheFileNameGenerator(generator). */
	public j a(com.b.a.a.a.b.c generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	/** tasksProcessingOrder(type). */
	public j a(com.b.a.b.a.i type) {
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(type.name()));
		return this;
	}

	/** writeDebugLogs(). */
	public j b() {
		builder.writeDebugLogs();
		return this;
	}

	/** build(). */
	public h c() {
		return new h(builder.build());
	}
}
