package com.b.a.b.a;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stands in for Universal Image Loader's ImageLoadingListener under the obfuscated name the app
 * names.
 */
public interface d extends ImageLoadingListener {
}
