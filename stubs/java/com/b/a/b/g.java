package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stands in for Universal Image Loader's ImageLoader under the obfuscated name the app calls;
 * hands on to com.nostra13.universalimageloader (1.9.5).
 */
public class g {

	private static final g INSTANCE = new g();

	private final ImageLoader loader = ImageLoader.getInstance();

	private g() {
	}

	/** ImageLoader.getInstance(). */
	public static g a() {
		return INSTANCE;
	}

	/** ImageLoader.init(configuration). */
	public void a(h config) {
		loader.init(config.config);
	}

	/** ImageLoader.displayImage(uri, imageView, options, listener). */
	public void a(String uri, ImageView imageView, d options, com.b.a.b.a.d listener) {
		loader.displayImage(uri, imageView, options == null ? null : options.options, listener);
	}
}
