package com.SelbeVex.graphics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.google.android.gms.b.jX;

/**
 * Contract for scene objects whose positions are relative to a parent's origin.
 */
public interface Node {

	/*
	 * Transformar el objeto mediante su variable interna %state%
	 * Este método no realiza el dibujo
	 */
	public void update(float deltaTime);

	/**
	 * Position node relative to another node (its %parent%). This doesn't
	 * change a real coordinate; in case %parent% is null, sets its position
	 * absolute to the origin (1:1 ratio, screen's width and height).
	 */
	public void setPosition(float newX, float newY);

	/**
	 * Dibuja el objeto en el %canvas%. 
	 * 
	 * This method has to be called by the renderer this node is linked to.
	 */
	public void draw(Canvas canvas);

	/**
	 * Links this object to a new parent, keeping its relative position.
	 */
	void setParent(Screen node);

	/**
	 * Return true to consume the event; ButtonSprite returns false to let it pass on.
	 */
	public boolean onTouch(MotionEvent event);

	/**
	 * Set the horizontal position (x coordinate or absolute value) of this
	 * object. If parent is valid, it'll set it relative to the parent's
	 * position.
	 */
	public void setX(float upX);

	/**
	 * Sets the state of this object. It can be a value between 0 and 4.
	 */
	public void setState(int newState);

	/**
	 * Set the vertical position (Y coordinate or absolute value) of this
	 * object. If parent is valid, it'll set it relative to the parent's
	 * position.
	 */
	public void setY(float upY);


	public void clearPressed(boolean receivesEventS);

	/**
	 * Values range from 0 to 4, as enforced by setState.
	 */
	public int getState();


	public Node getParent();

	public void clearParent();

	/** RETURN CURRENT Y POSITION */
	public float getRelativeY();

	/** RETURN CURRENT X POSITION */
	public float getRelativeX();

	public float getWidth();

	/**
	 * Is this node pressed?
	 * 
	 */
	public boolean isPressed();

	/**
	 * Sprite uses -1 to mean no layer.
	 */
	public int getLayer();

	public jX getAttributes();
}
