package com.neusoft.ssp.qdriver.assistant;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
