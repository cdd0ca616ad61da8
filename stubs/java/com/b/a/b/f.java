package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stands in for Universal Image Loader's DisplayImageOptions.Builder under the obfuscated name
 * the app calls; hands on to the real builder.
 */
public class f {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading(resId). */
	public f a(int resId) {
		builder.showImageOnLoading(resId);
		return this;
	}

	/** showImageForEmptyUri(resId). */
	public f b(int resId) {
		builder.showImageForEmptyUri(resId);
		return this;
	}

	/** showImageOnFail(resId). */
	public f c(int resId) {
		builder.showImageOnFail(resId);
		return this;
	}

	/** cacheInMemory(true). */
	public f a() {
		builder.cacheInMemory(true);
		return this;
	}

	/** cacheOnDisk(true). */
	public f b() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** build(). */
	public d c() {
		return new d(builder.build());
	}
}
