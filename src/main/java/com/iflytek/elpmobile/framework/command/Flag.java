package com.iflytek.elpmobile.framework.command;

/**
 * 通信标识支持类。
 * 
 */
public interface Flag {

}
