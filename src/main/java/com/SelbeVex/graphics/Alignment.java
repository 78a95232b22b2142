package com.SelbeVex.graphics;

/**
 * Horizontal placement of a ButtonSprite's label within the button (LEFT, CENTER, RIGHT), and the
 * TextSprite.draw layout (IZQUIERDA, CENTRADO, NONE). Only CENTRADO and IZQUIERDA wrap lines.
 */
public enum Alignment {
	LEFT,
	CENTER,
	RIGHT,

	/** Alinea el texto a la izquierda	 */
	IZQUIERDA,
	
	/** Centra el texto */
	CENTRADO,
	
	/** Texto sin alineación especial */
	NONE;
}
