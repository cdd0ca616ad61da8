package com.iflytek.elpmobile.socialoauth.model;

/**
 * Social Platform Type
 */
public enum EnumSocialType {
    /**
     * Used as map keys for the current login per platform.
     */
    Tencent,                   //tencent                     
    Sina                       //weibo
}
