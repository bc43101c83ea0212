package com.obdedor.labyrinth;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
