package com.lib.funsdk.support.models;

/** Stand-in for the camera SDK's FunStreamType. */
public enum FunStreamType {
	STREAM_MAIN, STREAM_SECONDARY
}
