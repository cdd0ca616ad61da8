package com.iflytek.param;

/**
 * Stand-in for the speech SDK's parameter defaults, the values a ParamParser starts from before
 * it parses. DEFAULT: none.
 */
public enum ParamDefaults {
    DEFAULT
}
