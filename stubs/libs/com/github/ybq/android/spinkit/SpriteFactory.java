// Stand-in for Android-SpinKit's SpriteFactory: every style is a plain dot.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {
	public static Sprite create(Style style) {
		return new Sprite();
	}
}
