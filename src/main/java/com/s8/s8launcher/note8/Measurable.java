/*
 * Contract for an object that reports an int value and can be reset.
 */
package com.s8.s8launcher.note8;

interface Measurable {
	int getValue();

	void reset();
}
