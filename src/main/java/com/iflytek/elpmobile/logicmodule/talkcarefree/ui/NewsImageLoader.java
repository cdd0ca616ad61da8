/*
 * Keeps one lazily created wrapper around the Universal Image Loader's ImageLoader that fills an
 * ImageView from a URL. The caller's options are used when given; otherwise a default set with
 * memory and disk caching and placeholder images for loading, empty URI and failure is used.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图像加载器
 */
public class NewsImageLoader{

    private static NewsImageLoader mNewsImageLoader = null;
    private DisplayImageOptions mOptions = null;
    private ImageLoader mImageLoader = null;

    private NewsImageLoader() {
        mImageLoader = ImageLoader.getInstance();

    }

    private DisplayImageOptions getDefaultOptions() {

        DisplayImageOptions options;
        // A new options object is built on every call that passes no options.
        options = new DisplayImageOptions.Builder().showImageOnLoading(2130837604)
                .showImageForEmptyUri(2130837599)
                .showImageOnFail(2130837600).cacheInMemory(true)
                .cacheOnDisk(true).build();

        return options;
    }

    public static NewsImageLoader getInstance() {
        // The instance is created on the first call and the same one is returned after that.
        if (mNewsImageLoader == null)
            mNewsImageLoader = new NewsImageLoader();

        return mNewsImageLoader;
    }

    public void displayImage(String imageUrl,
                             ImageView imageView,
                             DisplayImageOptions options,
                             ImageLoadingListener listener){

        DisplayImageOptions opts = null;
        // Null options fall back to the defaults from getDefaultOptions; the listener is passed
        // through as given.
        if (options == null)
            opts = getDefaultOptions();
        else
            opts = options;
        mImageLoader.displayImage(imageUrl, imageView, opts, listener);
    }

    public DisplayImageOptions getOptions() {
        return mOptions;
    }

    public void setOptions(DisplayImageOptions options) {
        this.mOptions = options;
    }


}
