package com.ixvonor.doors2015guide;

final public class BuildConfig {
	public final static boolean DEBUG=true;
}
