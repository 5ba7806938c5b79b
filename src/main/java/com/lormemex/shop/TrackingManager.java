package com.lormemex.shop;

import java.util.HashMap;

/** Holds what a screen tracks under its cache key until the screen releases the key. */
public class TrackingManager {
	private static TrackingManager instance;
	final HashMap<String, Object> tracked = new HashMap<>();

	public static TrackingManager getInstance() {
		if (instance == null) {
			instance = new TrackingManager();
		}
		return instance;
	}

	public void release(String key) {
		tracked.remove(key);
	}
}
