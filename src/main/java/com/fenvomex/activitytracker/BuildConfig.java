package com.fenvomex.activitytracker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
