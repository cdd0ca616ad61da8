package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stands in for Universal Image Loader's DisplayImageOptions under the obfuscated name the app
 * calls; holds the real options.
 */
public final class d {

	final DisplayImageOptions options;

	d(DisplayImageOptions options) {
		this.options = options;
	}
}
