package com.SelbeVex.graphics;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.view.MotionEvent;

/**
 * Class to create buttons
 * 
 * @example ButtonSprite btn = new ButtonSprite(res, YOUR_BITMAP_DRAWABLE_RESOURCE, YOUR_BITMAP_FACTORY_OPTIONS, ButtonEffect.Bigger, YOUR_NAME);
 * 			ButtonListener listener = new ButtonListener() {
 * 
 * 				@Override
 *    			public boolean onButtonEvent(ButtonSprite btn, MotionEvent event) {
 *    	
 * 			 	    return true;
 * 					}
 *
 *					};
 *			btn.setListener(listener);
 */
public class ButtonSprite extends BitmapSprite {

	// COLOR FILTERS
	private ColorFilter normalFilter , pressedFilter;
	
	// LABEL ALIGNMENT OVER THIS BUTTON
	private Alignment alignment;
	
	// LABEL X POSITION
	private float labelX;
	
	// LABEL DRAWN OVER THIS BUTTON
	private TextSprite label;
 	
	// EFFECT APPLIED TO THIS BUTTON
	private ButtonEffect effect;
	
	// LISTENER TO USE IF CALLED
	private ButtonListener listener;
	
	// VARIABLES FOR BUTTON PRESS PHASE
	private int pressPhase;
	
	// DISTANCE INCREASE (PIXELS) TO APPLY ON THE BUTTON
	private int dx, dy, dw, dh;
	
    // IS THIS BUTTON SELECTED?
	private boolean selected = false;
	private boolean pressed = false;
	/**
	 * effect must not be null, because equals is called on it.
	 */
	public ButtonSprite(Resources res,
			int bitmapResourceID, BitmapFactory.Options opts,
			ButtonEffect effect, String name) {
		super(res, bitmapResourceID, opts, name);
		
		this.effect = effect;
		
		this.label = new TextSprite(null, 0, "label");
		this.label.getPaint().setAntiAlias(true);
		
		prepareEffect(effect);
		// Only Darker and Lighter set pressedFilter; for the other effects it stays null.
		this.normalFilter = new ColorFilter();
			
		this.alignment=Alignment.CENTER;
	}

	/**
	 * Sets what a press changes for this effect: the size offsets, or the pressed filter.
	 */
	private void prepareEffect(ButtonEffect effect) {
		// When pressed, Bigger moves left and top by -5 and grows the size by 6: a 100x100 button
		// at (20,20) becomes 106x106 at (15,15).
		if (effect.equals(ButtonEffect.Bigger)) {
			this.dx = 5;
			this.dy = 5;
			this.dw = 6;
			this.dh = 6;
		} else if (effect.equals(ButtonEffect.Smaller)) {
			this.dx = -5;
			this.dy = -5;
			this.dw = -6;
			this.dh = -6;
		} else if (effect.equals(ButtonEffect.Darker)) {
			this.pressedFilter = new LightingColorFilter(0xff2c2c2c, 0xff2c2c2c);
		} else if (effect.equals(ButtonEffect.Lighter)) {
			this.pressedFilter = new LightingColorFilter(0xff7f7f7f, 0xff7f7f7f);
		}
	}

    public ButtonSprite(ButtonEffect effect) {
	    super(10, 10, null);
	
	    this.normalFilter = new ColorFilter();
	    this.effect = effect;
	    prepareEffect(effect);
	    
	    this.label=new TextSprite(null, 0, "label");
	    // The sprite is always 10 wide here, so the text size is 10 / 5 = 2.
	    this.label.setTextSize((int) (this.getWidth() / 5));
	    this.label.getPaint().setAntiAlias(true);
	    
	    this.alignment=Alignment.CENTER;
    }

    /**
     * true restores the unpressed look and false applies the pressed one; pressPhase is 1 only
     * while a size effect is applied.
     */
    private void applyEffect(boolean wasPressed) {
	    if (wasPressed) {
		// Volver tal como estaba
		if (effect.equals(ButtonEffect.Bigger) || effect.equals(ButtonEffect.Smaller)) {
			pressPhase = 0;
			this.setHeight(this.getHeight() - dh);
			this.setWidth(this.getWidth() - dw);
			this.setX(this.getRelativeX() + dx);
			this.setY(this.getRelativeY() + dy);
		} else
			this.paint.setColorFilter(normalFilter);
	    } else {
		// Aplicar efecto
		if (effect.equals(ButtonEffect.Bigger) || effect.equals(ButtonEffect.Smaller)) {
			pressPhase = 1;
			this.setX(this.getRelativeX() - dx);
			this.setY(this.getRelativeY() - dy);
			this.setHeight(this.getHeight() + dh);
			this.setWidth(this.getWidth() + dw);
		} else
			this.normalFilter = this.paint.getColorFilter();
			this.paint.setColorFilter(this.pressedFilter);
	    }
    }

	/**
	 * Modify alpha value (transparency). Wrapper of BitmapSprite functionality.
	 */
	@Override
	public final void setAlpha(int alpha) {
		super.setAlpha(alpha);
		// The label's alpha always follows the sprite's alpha.
		this.label.setAlpha(alpha);
	}
	@Override
	protected final void onStateChanged(int oldState, int newState) {
		super.onStateChanged(oldState, newState);
		
		// State 4 is Sprite's initial state; reaching it during a press undoes the press effect.
		if ((newState == 4) && pressed) {
			this.applyEffect(pressed);
			pressed = false;
		}

	}
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		
		canvas.save();
		
		// Restringir a los limites definidos
		canvas.clipRect(this.getClipRect());

		// CENTRAR LA ETIQUETA
		if (this.alignment.equals(Alignment.CENTER)) {
			// Centered: origin plus relative x plus half the spare width, e.g. width 200 with
			// label 80 gives an offset of 60.
			this.labelX = this.getOriginLeft() + this.getRelativeX() + (this.getWidth() / 2 - this.label.getWidth() / 2);
		} 
		
	    else if (this.alignment.equals(Alignment.LEFT)) {
			this.labelX=this.getOriginLeft()+this.getRelativeX();
		}
		else if (this.alignment.equals(Alignment.RIGHT)) {
			// getRight is already absolute, so no origin term is added.
			this.labelX=this.getRight()-this.label.getWidth();
		}
		
		
		// DIBUJAR LO SOLICITADO, CON "BITMAP_SPRITE" EL BODY DEL BOTÓN
		// Y LA ETIQUETA CON LABEL
		canvas.drawText(this.label.getText(), this.labelX, this.getOriginTop() + (this.getRelativeY() + this.getHeight() - this.label.getPaint().getTextSize() / 2), this.label.getPaint());
	
		canvas.restore();
	}

	public void setListener(ButtonListener l) {
		this.listener = l;
	}

	// SELECTED IS USED TO CHECK THAT THE BUTTON IS SELECTED BY THE
	// USER OR ITS IN THE PROCESS OF GETTING SELECTED AFTER TOUCHING
	// IT.
	public final void setSelected(boolean select) {
		// Selection changes are ignored while the button is pressed.
		if (pressed == false) {
			if (select && !this.selected) {
				this.selected = true;
				// Selected buttons are drawn at alpha 100 out of 255.
				this.setAlpha(100);
				this.label.setAlpha(100);
			} else if (!select && this.selected) {
				this.selected = false;
				this.setAlpha(255);
				this.label.setAlpha(255);
			}
		}
	}

	/**
	 * This it's only to hit the button, other actions will take
	 * minor code details.
	 */
	@Override
	public boolean onTouch(MotionEvent event) {
		// A selected button ignores touches and does not consume them.
		if (this.selected) {
			return false;
		}
		// Only the first pointer is handled; events for later pointers are consumed with no
		// effect.
		if (event.getActionIndex() > 0)
			return true;
		switch (event.getAction()) {
		// If an earlier size effect was never released, it is undone first so growth does not
		// stack.
		case MotionEvent.ACTION_DOWN:
			// Estaba "arriba del todo"
			if (pressPhase > 0)
				this.applyEffect(true);
			
			this.applyEffect(false);
			
			// RUN A LISTENER IF IT'S ALREADY DEFINED
			if (listener != null)
				listener.onButtonEvent(this, event);
			
			pressed = true;
			return true;
			
		case MotionEvent.ACTION_MOVE:
			// Move acts as a press only when no down was seen before it.
			if (!pressed) {
				this.applyEffect(pressed);
				if (listener != null) {
					listener.onButtonEvent(this, event);
				}
				pressed = true;
			}
		return true;

		case MotionEvent.ACTION_UP:
			if (pressed) {
				this.applyEffect(pressed);
				pressed = false;
				if (listener != null) {
					listener.onButtonEvent(this, event);
				}
				return true;
			}
			// An up without a prior press is not consumed.
			return false;

		case MotionEvent.ACTION_CANCEL:
			if (pressed) {
				this.applyEffect(pressed);
				if (listener != null) {
					listener.onButtonEvent(this, event);
				}
			}
			// Cancel always clears pressed and never consumes the event.
			pressed = false;
			return false;

		case MotionEvent.ACTION_POINTER_DOWN:
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			return false;
		default:
			return false;
		}
	}
}
