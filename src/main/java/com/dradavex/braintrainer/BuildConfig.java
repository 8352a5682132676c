package com.dradavex.braintrainer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
