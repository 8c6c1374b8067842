/*
 * Holds one custom permission name as a string constant under the app's package prefix.
 */
package com.dravavia.mythwarspuzzles;

/** @noinspection ALL*/
public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.dravavia.mythwarspuzzles.openadsdk.permission.TT_PANGOLIN";
    }
}
