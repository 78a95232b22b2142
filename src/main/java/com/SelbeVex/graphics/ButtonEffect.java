/*
 * Kinds of visual feedback a button can show while pressed.
 */
package com.SelbeVex.graphics;

public enum ButtonEffect {
	
	 Darker,
	 Lighter,
	 Bigger,
	 Smaller,
	 Noeffect;
}
