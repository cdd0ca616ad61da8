package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Stands in for Universal Image Loader's Md5FileNameGenerator under the obfuscated name the app
 * calls.
 */
public class c extends Md5FileNameGenerator {
}
