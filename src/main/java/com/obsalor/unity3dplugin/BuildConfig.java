package com.obsalor.unity3dplugin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
