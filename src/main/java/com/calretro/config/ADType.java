/*
 * Each kind selects whose id later ad callbacks label analytics events with.
 */
package com.calretro.config;

/**
 * Kind of ad whose id NativeCallBack.setAdId records.
 */
public enum ADType {
	BANNER_AD, INSERT_AD, VIDEO_AD
}
