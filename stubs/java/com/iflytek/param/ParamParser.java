package com.iflytek.param;

/**
 * Stand-in for the speech SDK's parameter parser: a ParamSet parsed from a "key=value,key=value"
 * string, on top of the given defaults (DEFAULT has none).
 */
public class ParamParser extends ParamSet {

    public ParamParser(String params, ParamDefaults defaults) {
        parse(params, ParamMode.DEFAULT);
    }
}
