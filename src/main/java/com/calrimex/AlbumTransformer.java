/*
 * Animates pager pages: outgoing pages fold around their left edge, and all other pages stay
 * pinned in place.
 */
package com.calrimex;

import android.view.View;

public class AlbumTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		// At position -0.5 this gives rotationY of -17.5 degrees, a translationX of half the width
		// that cancels the scroll, and scaleX 0.5.
		if (position < 0) {
			view.setPivotX(0);
			view.setPivotY(view.getHeight() * 0.5f);
			view.setRotationY(35 * position);
			view.setTranslationX(-view.getWidth() * position);
			view.setScaleX(position < 0 ? 1f + position : 1f - position);
		} else {
			view.setTranslationX(-view.getWidth() * position);
		}

	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
