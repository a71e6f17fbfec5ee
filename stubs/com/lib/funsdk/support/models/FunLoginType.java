package com.lib.funsdk.support.models;

/** Stand-in for the camera SDK's FunLoginType. */
public enum FunLoginType {
	LOGIN_BY_LOCAL
}
