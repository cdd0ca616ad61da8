package com.example.usermanage;

public final class R {
}
