package com.SelbeVex.graphics;

/**
 * Horizontal placement of a ButtonSprite's label within the button.
 */
public enum Alignment {
	LEFT,
	CENTER,
	RIGHT;
}
