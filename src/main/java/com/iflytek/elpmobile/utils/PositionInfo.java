package com.iflytek.elpmobile.utils;

/**
 * Where the current source lies, handed to MediaPlayerHandler.setDataSource with its descriptor.
 */
public class PositionInfo
{
}
