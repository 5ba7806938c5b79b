package com.lormemex.zsq.update;

/** What UpdateChecker reports to its screen. */
public interface DataCallback {
	void onUpdateAvailable(boolean force, String version, String log, String url);

	void onNoUpdate();

	void onNotice(String notice);

	void onMarkLoaded(String mark);

	void onGroupLink(String mark, String url);
}
