/*
 * Holds the Android permission name the app needs, as a string constant.
 */
package com.galnetia.ycxd;

/**
 * Hold required android permission constants.
 * 
 */
public final class Manifest {

    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }

}
