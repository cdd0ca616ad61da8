/*
 * Answers resource queries from an Android Context. The five raw resource ids given to the
 * constructor are opened as AssetFileDescriptors only when a getter asks for them. User
 * dictionary, custom phrase and hot word paths are built under the app's private files directory.
 * The fuzzy key map starts empty and nothing here fills it, the class dictionary list is a new
 * empty list on each call, and fuzzy rules are always 0. Every resource and path method
 * dereferences the stored Context, so the instance must be built with a non-null one.
 */
package com.iflytek.elpmobile.engines.aiwrite;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeystokeCallbackImpl {

    private Context mSelf = null;

    private HashMap mKeyMap = new HashMap();
    private int mKeySym = 0;
    private int mPyMap = 0;
    private int mEnMap = 0;
    private int mSTMap = 0;
    private int mCPhrase = 0;

    public KeystokeCallbackImpl(Context ctx, int symbols, int pinyin, int english, int stroke, int allInOne) {
        mSelf = ctx;
        mKeySym = symbols;
        mPyMap = pinyin;
        mEnMap = english;
        mSTMap = stroke;
        mCPhrase = allInOne;
    }

    public HashMap get26KeyFuzzyKeyMap() {
        return mKeyMap;
    }

    public String getUserDictFullName() {
        String path = mSelf.getFilesDir() + File.separator + "user_dict.dic";
        return path;
    }

    public AssetFileDescriptor getInternalCustomPhraseFd() {
        // Each call opens a new descriptor for the raw resource id, and the caller owns closing
        // it. An invalid id such as 0 makes openRawResourceFd throw Resources.NotFoundException.
        AssetFileDescriptor sym = mSelf.getResources().openRawResourceFd(mCPhrase);
        return sym;
    }

    public String getCustomPhraseFullName() {
        String path = mSelf.getFilesDir() + File.separator + "cphrase";
        return path;
    }

    public List getClassDictPathList() {
        List list = new ArrayList();
        return list;
    }

    public int getFuzzyRules() {
        return 0;
    }

    public AssetFileDescriptor getSymbolsFd() {
        AssetFileDescriptor sym = mSelf.getResources().openRawResourceFd(mKeySym);
        return sym;
    }

    public AssetFileDescriptor getPinyinMapFd() {
        AssetFileDescriptor pinyin = mSelf.getResources().openRawResourceFd(mPyMap);
        return pinyin;
    }

    public AssetFileDescriptor getEnglishMapFd() {
        AssetFileDescriptor english = mSelf.getResources().openRawResourceFd(mEnMap);
        return english;
    }

    public AssetFileDescriptor getStrokeMapFd() {
        AssetFileDescriptor stroke = mSelf.getResources().openRawResourceFd(mSTMap);
        return stroke;
    }

    public String getHotWordFullName() {
        String path = mSelf.getFilesDir() + File.separator + "hot_dict.dic";
        return path;
    }

}
