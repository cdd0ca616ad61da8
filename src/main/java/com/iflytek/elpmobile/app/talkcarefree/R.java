package com.iflytek.elpmobile.app.talkcarefree;

public final class R {
}
