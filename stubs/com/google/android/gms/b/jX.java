// Stand-in for an obfuscated library class: Node.getAttributes() returns it and GameView.update calls update(float).
package com.google.android.gms.b;

public class jX {

	public void update(float deltaTime) {
	}
}
