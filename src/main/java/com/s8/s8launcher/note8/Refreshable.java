package com.s8.s8launcher.note8;

interface Refreshable {
	/**
	 * Has one method, so it can be passed around as a small callback object.
	 */
	void refresh();
}
