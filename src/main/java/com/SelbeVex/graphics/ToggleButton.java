package com.SelbeVex.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

public final class ToggleButton extends ButtonSprite implements ButtonListener {

	// There is only two states!: 
															
	private int toggleState; 	
	private Bitmap normalBitmap, pressedBitmap;
	private ButtonListener toggleListener;

	public ToggleButton(Resources res, int bitmapResourceIDfirtsState,
			int bitmapResourceIDsecondState, BitmapFactory.Options opts, ButtonEffect effect, String name) {
		// opts is not used; both bitmaps are decoded with default options.
		super(res, bitmapResourceIDfirtsState, null, effect, name);
		this.pressedBitmap = BitmapFactory.decodeResource(res,
				bitmapResourceIDsecondState, null);
		// super.setListener bypasses the override below so the button listens to itself; the
		// caller's listener goes into toggleListener.
		super.setListener(this);
		this.toggleState = 0;
		this.normalBitmap = super.bitmap;
	}
	/**
	 * Overridden so callers cannot replace the internal self-listener.
	 */
	@Override
	public final void setListener(ButtonListener l) {
		this.toggleListener = l;
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		return super.onTouch(event);
	}

	@Override
	public final boolean onButtonEvent(ButtonSprite btn, MotionEvent event) {
		// toggleListener is called only once it is set.
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.toggleListener != null) {
			// Simular efecto del presionado del botón normal
			this.toggleListener.onButtonEvent((ToggleButton) btn, event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cambiar de un estado "alternable" al otro
			switch (this.toggleState) {
			case 0:
				this.normalBitmap = super.bitmap;
				super.bitmap = this.pressedBitmap;
				this.toggleState = 1;
				if (this.toggleListener != null)
					this.toggleListener.onButtonEvent((ToggleButton) btn, event);
				break;
			case 1:

				super.bitmap = this.normalBitmap;
				this.toggleState = 0;
				if (this.toggleListener != null)
					this.toggleListener.onButtonEvent((ToggleButton) btn, event);
				break;
			default:
				break;
			}
		}

		return true;
	}

	// indica si necesita alternarse al estado normal o no
	public final void setToggled(boolean enable) {
		// Switches the bitmap without notifying toggleListener.
		if (enable) {
			// Cambiar al estado "selected"
			if (this.toggleState == 0) {
				this.normalBitmap = super.bitmap;
				super.bitmap = this.pressedBitmap;
				this.toggleState = 1;
			}
		} else {
			// Volver al estado anterior
			if (this.toggleState == 1) {
				super.bitmap = this.normalBitmap;
				this.toggleState = 0;
			}
		}
	}
	
	public final boolean isToggled() {
		return (this.toggleState == 1);
	}
}
