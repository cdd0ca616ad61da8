package com.iflytek.param;

/**
 * Stand-in for the speech SDK's parameter parse mode: how a parse treats keys already set.
 * DEFAULT: a parsed value replaces the one set before.
 */
public enum ParamMode {
    DEFAULT
}
