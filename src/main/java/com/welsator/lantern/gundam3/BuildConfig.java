package com.welsator.lantern.gundam3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
