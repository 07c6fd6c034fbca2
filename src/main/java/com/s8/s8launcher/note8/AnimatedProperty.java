/*
 * Lists the view attributes an animation can set, from translation, scale, rotation and alpha to
 * timing, interpolator and layer use.
 */
package com.s8.s8launcher.note8;

enum AnimatedProperty {
	TRANSLATION_X, TRANSLATION_Y,

	SCALE_X, SCALE_Y,

	ROTATION_Y,

	ALPHA,

	START_DELAY,

	DURATION,

	INTERPOLATOR,

	WITH_LAYER;
}
