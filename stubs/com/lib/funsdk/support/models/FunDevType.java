package com.lib.funsdk.support.models;

/** Stand-in for the camera SDK's FunDevType. */
public enum FunDevType {
	EE_DEV_UNKNOWN, EE_DEV_NORMAL_MONITOR, EE_DEV_LAMP_FISHEYE
}
