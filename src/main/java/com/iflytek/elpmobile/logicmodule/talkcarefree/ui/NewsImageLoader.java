package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.widget.ImageView;

import com.b.a.b.d;
import com.b.a.b.f;
import com.b.a.b.g;

/**
 * 图像加载器
 */
public class NewsImageLoader{

    /**
     * A lazy singleton with no synchronization, so it must be created from a single thread.
     */
    private static NewsImageLoader mNewsImageLoader = null;
    private d mOptions = null;
    private g mImageLoader = null;

    private NewsImageLoader() {
        mImageLoader = g.a();

    }

    private d getDefaultOptions() {

        d options;
        // Default display options, built again on every call that passes null options.
        options = new f().a(2130837604)
                .b(2130837599)
                .c(2130837600).a()
                .b().c();

        return options;
    }

    public static NewsImageLoader getInstance() {
        if (mNewsImageLoader == null)
            mNewsImageLoader = new NewsImageLoader();

        return mNewsImageLoader;
    }

    public void displayImage(String imageUrl,
                             ImageView imageView,
                             d options,
                             com.b.a.b.a.d listener){

        d opts = null;
        // The field set by setOptions is not used here; only the options argument or the defaults
        // apply.
        if (options == null)
            opts = getDefaultOptions();
        else
            opts = options;
        mImageLoader.a(imageUrl, imageView, opts, listener);
    }

    public d getOptions() {
        return mOptions;
    }

    public void setOptions(d options) {
        this.mOptions = options;
    }


}
