/*
 * Five log levels, ordered by ordinal from all down to none.
 */
package com.iflytek;

public enum LogLevel {
    all,
    detail,
    normal,
    low,
    none
}
