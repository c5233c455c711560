// Stand-in for Android-SpinKit's Style.
package com.github.ybq.android.spinkit;

public enum Style {
	ROTATING_PLANE, DOUBLE_BOUNCE, WAVE, WANDERING_CUBES, PULSE
}
