package com.SelbeVex.graphics;

import android.graphics.Rect;
import android.graphics.RectF;

import com.SelbeVex.Generic.ImpactableRectF;
import com.google.android.gms.b.jX;

/**
 * Bounds hold absolute coordinates; relative x and y are bounds minus origin, where origin is the
 * parent's bounds.
 */
public abstract class Sprite implements Node {

	private ImpactableRectF bounds;
	private RectF origin;
	private float pivotX, pivotY;
	private Node parent;

	private Rect clipRect;

	private int layer;
	private int state;
	private boolean pressed;

	public final String name;

	public Sprite(String name) {

		// The arguments are not used, so bounds start empty until setWidth and setHeight size
		// them.
		this.bounds = new ImpactableRectF(0.0f, 0.0f, 0.0f, 0.0f);
		this.clipRect = new Rect();
		this.origin = new RectF();
		this.parent = null;
		this.pressed = false;

		if (name == null) {
			// A null name becomes a name built from toString, so unnamed sprites still get one.
			this.name = "__null_Name_" + this.toString();
		} else {
			this.name = name;
		}

		this.pivotX = 0.0f;
		this.pivotY = 0.0f;
		this.state = 4; // INITIAL STATE
		this.layer = -1; // NO LAYER
	}

	/**
	 * Position node relative to another node (its %parent%). This doesn't
	 * change a real coordinate; in case %parent% is null, sets its position
	 * absolute to the origin (1:1 ratio, screen's width and height).
	 */
	@Override
	public void setPosition(float newX, float newY) {


		// Size is read first so that moving keeps it: origin.left 100, newX 20 and pivot 0 give
		// left 120, and width 50 gives right 170.
		final float width = this.bounds.width();
		final float height = this.bounds.height();

		// SETS "BOUNDS" RELATIVE TO "ORIGIN"
		this.bounds.left = (this.origin.left + newX + this.pivotX);
		this.bounds.right = (width) + this.bounds.left;

		this.bounds.top = (this.origin.top + newY + this.pivotY);
		this.bounds.bottom = (height) + this.bounds.top;
	}

	/**
	 * This method will be called on state changes in order to adjust some
	 * special details based on state's information.
	 */
	protected void onStateChanged(int oldState, int newState) {
	}

	/**
	 * This method, NOT A BASIC SETTER, desvincula el sprite del parent anterior
	 * y lo vincula a otro nuevo.
	 * 
	 * @param parent
	 *            nuevo parent
	 * 
	 */
	@Override
	public final void setParent(Screen parent) {

		float oldR=.0F, oldB=.0F;

		// KEEP THE POSITION RELATIVE TO THE PREVIOUS ORIGIN
		if (this.parent == null) {

			oldR = getRelativeX();

			oldB = getRelativeY();

		} else {

			oldR = (this.bounds.left - this.origin.left);

			oldB = (this.bounds.top - this.origin.top);
		}
		// LINK TO THE NEW PARENT'S BOUNDS
		this.origin = ((Sprite) parent).bounds;
		// origin now shares the parent's bounds object, so later parent moves change getRelativeX
		// and Y while this sprite's absolute bounds stay put; parent must be a Sprite for the cast
		// above.
		this.parent = parent;

		// Reapplies the old offset to the new origin, e.g. offset 10 under a parent at 200 lands
		// at 210.
		this.setPosition(oldR, oldB);
	}

	/**
	 * Set the horizontal position (x coordinate or absolute value) of this
	 * object. If parent is valid, it'll set it relative to the parent's
	 * position.
	 */
	@Override
	public void setX(float x) {
		final float width = this.bounds.width();

		this.bounds.left = (this.origin.left + x + this.pivotX);
		this.bounds.right = (width) + this.bounds.left;

	}

	/**
	 * Sets the state of this object. It can be a value between 0 and 4.
	 */

	@Override
	public void setState(int newState) {
		final int oldState = this.state;
		// Only 0 to 4 is accepted; other values throw before the state or the hook changes.
		if ((newState < 0) || (newState > 4)) {
			throw new IllegalStateException(
					"Estado del objeto inaceptable. Debe ser >=0 y <=4");
		}

		this.state = newState;
		// The hook runs after the field is set, even if the state did not change.
		this.onStateChanged(oldState, newState);
	}

	/**
	 * Set the vertical position (Y coordinate or absolute value) of this
	 * object. If parent is valid, it'll set it relative to the parent's
	 * position.
	 */
	@Override
	public void setY(float y) {

		// RETURN THE HEIGHT OF THE BOUNDS
		final float height = this.bounds.height();

		// SET TOP && BOTTOM BOUND(S)
		this.bounds.top = (this.origin.top + y + this.pivotY);
		this.bounds.bottom = (height) + this.bounds.top;

	}

	public final void setLayer(int layerIndex) {
		this.layer = layerIndex;
	}
	
	@Override
	public final void clearPressed(boolean receivesEventS) {
		// The argument is ignored.
		this.pressed = false;
	}
	
	

	/**
	 * Whats the current state of this node (%state%)?
	 * 
	 * Returns the current state
	 */
	@Override
	public final int getState() {
		return this.state;
	}

	/**
	 * Set the width of this sprite.
	 */
	public void setWidth(float width) {

		// Width grows from the left edge; only right moves.
		this.bounds.right = this.bounds.left + width;

	}

	@Override
	public final Node getParent() {
		return this.parent;
	}

	/**
	 * Set the height of this object.
	 */
	public void setHeight(float height) {
		// Height grows from the top edge; only bottom moves.
		this.bounds.bottom = this.bounds.top + height;
	}

	@Override
	public final void clearParent() {
		this.parent = null;
	}

	/**
	 * Get the absolute value (or initial value, not related to "current
	 * position", "absolute" stuff) set to origin.
	 */
	public final float getOriginLeft() {
		return this.origin.left;
	}

	/**
	 * Get the absolute value (or initial value, not related to "current
	 * position", "absolute" stuff) set to origin.
	 */
	public final float getOriginTop() {
		return this.origin.top;
	}

	/**
	 * Get the absolute value (or initial value, not related to "current
	 * position", "absolute" stuff) set to origin.
	 */
	public final float getOriginRight() {

		return this.origin.right;
	}

	/** RETURN CURRENT Y POSITION */
	@Override
	public final float getRelativeY() {
		return this.bounds.top - this.origin.top;
	}

	/** RETURN CURRENT X POSITION */
	@Override
	public final float getRelativeX() {
		return this.bounds.left - this.origin.left;

	}

	public final float getRight() {
		return this.bounds.right;

	}

	public final float getBottom() {
		return this.bounds.bottom;

	}

	@Override
	public final float getWidth() {
		return this.bounds.width();

	}

	public final float getHeight() {
		return this.bounds.height();
	}

	/**
	 * The same Rect is refreshed and returned on every call, so a caller holding it sees later
	 * changes; bounds are truncated toward zero, e.g. 10.7 becomes 10.
	 */
	public final Rect getClipRect() {
		/**
		 * "left" and "right" describe the extremes of this rectangle in the
		 * x-axis. In other words, "left" represents the minimum value for x
		 * coordinates, while "right" represents the greatest value for x
		 * coordinates.
		 */
		this.clipRect.set((int) this.bounds.left, (int) this.bounds.top, (int) this.bounds.right, (int) this.bounds.bottom);
		
		return this.clipRect;
	}

	/**
	 * Is this node pressed?
	 * 
	 */

	@Override
	public final boolean isPressed() {

		return this.pressed;
	}
	
	@Override
	public final int getLayer() {
		return this.layer;
	}
	@Override
	public final jX getAttributes() {
		return null;
	}
}
