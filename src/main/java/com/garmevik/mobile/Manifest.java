/*
 * Holds the app's two custom permission names, for JPush and MiPush messages, as string constants.
 */
package com.garmevik.mobile;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garmevik.mobile.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.garmevik.mobile.permission.MIPUSH_RECEIVE";
    }
}
