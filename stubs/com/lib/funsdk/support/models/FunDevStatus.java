package com.lib.funsdk.support.models;

/** Stand-in for the camera SDK's FunDevStatus. */
public enum FunDevStatus {
	STATUS_ONLINE, STATUS_OFFLINE
}
