package com.SelbeVex.graphics;

/**
 * Chooses the TextSprite.draw layout. Only CENTRADO and IZQUIERDA wrap lines.
 */
public enum Alignment {

	/** Alinea el texto a la izquierda	 */
	IZQUIERDA,
	
	/** Centra el texto */
	CENTRADO,
	
	/** Texto sin alineación especial */
	NONE;
}
