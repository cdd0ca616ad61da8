package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stands in for Universal Image Loader's ImageLoaderConfiguration under the obfuscated name the
 * app calls; holds the real configuration.
 */
public final class h {

	final ImageLoaderConfiguration config;

	h(ImageLoaderConfiguration config) {
		this.config = config;
	}
}
