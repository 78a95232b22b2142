/*
 * A RectF subtype whose four-value constructor ignores its arguments, so it yields an empty
 * rectangle at zero.
 */
package com.SelbeVex.Generic;

import android.graphics.RectF;

public class ImpactableRectF extends RectF {

	public ImpactableRectF() {
	}

	public ImpactableRectF(float left, float top, float right, float bottom) {
		// ALWAYS STARTS AS AN EMPTY RECTANGLE
		this(0.0f, 0.0f, 0.0f, 0.0f, 1, 1);
	}

	private ImpactableRectF(float left, float top, float right, float bottom, int xFactor, int yFactor) {
		super(left, top, right, bottom);
	}
}
