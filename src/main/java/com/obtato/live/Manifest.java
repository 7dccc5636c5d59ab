/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to Manifest.permission.NAME instead of repeating the literal.
 */
package com.obtato.live;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obtato.live.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.obtato.live.permission.JPUSH_MESSAGE";
        /**
         * Every other name here starts with the package followed by permission, but this one has a
         * push segment before permission.
         */
        public static final String MESSAGE = "com.obtato.live.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.obtato.live.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.obtato.live.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.obtato.live.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.obtato.live.permission.PUSH_WRITE_PROVIDER";
    }
}
