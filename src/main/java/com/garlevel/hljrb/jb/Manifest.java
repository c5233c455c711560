package com.garlevel.hljrb.jb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name for JPush messages, prefixed with this package name.
         */
        public static final String JPUSH_MESSAGE="com.garlevel.hljrb.jb.permission.JPUSH_MESSAGE";
    }
}
