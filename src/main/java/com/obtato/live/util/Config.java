package com.obtato.live.util;

/**
 * The location fields of mvp.config.Config (shared, not copied) plus the two navigation flags.
 */
public class Config extends com.obtato.live.mvp.config.Config {

    /** Set by the settings screens; MainAct goes back to the first tab once and clears it. */
    public static boolean BACKHOME = false;
    /** Cleared before opening LoginAct; MainAct.onResume then goes back home and sets it again. */
    public static boolean BACKLOGIN = true;
}
