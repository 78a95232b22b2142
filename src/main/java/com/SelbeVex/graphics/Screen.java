/*
 * Groups sprites and nested screens under one node: moving a screen shifts every child by the same
 * amount, setState reaches its children, and it paints either a bitmap background or an ARGB
 * color. GameView flattens the tree through iterator(), which yields only child screens, and
 * childIterator(), which yields all children. A screen can only be built once its view is ready,
 * and it starts sized to the view. Its title is a TextSprite child, added by buildTitle.
 */
package com.SelbeVex.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Manejador de escenas
 *
 */
public class Screen extends Sprite implements Iterable {

	private final GameView view;
	private List children, screenChildren;
	private boolean initialized;
	/**
	 * propagateState 0 lets setState reach child screens; any other value skips them.
	 */
	private int propagateState, color;
	private TextSprite titleSprite;
	private boolean titleBuilt;
	
	///////////////////////////////////////////
	// COLORES
	///////////////////////////////////////////
	
	/** Alpha, rojo, verde, azul */
	public final void setColor(int color) { //Es de ARGB
		this.color = color;
	}
	
	public final int getColor() {
		return color;
	}
	
	/**
	 * With no background, the alpha is the top byte of the ARGB color, e.g. 0x80FF0000 gives 128.
	 */
	public final int getAlpha() {
		if(background != null) {
			return background.getAlpha();
		}
		return Color.alpha(color);
	}
	
	////////////////////////////////
	// FONDO
	////////////////////////////////

	private BitmapSprite background;
	
	/** @return el background de la screen o null si tiene color */
	public final BitmapSprite getBackground() {
		return background;
	}

	/** Establece un fondo para la screen.
	 * Si se le establece un fondo, ya no tendrá color
	 */
	public final void setBackground(BitmapSprite background) {
		// The bitmap is aligned and sized to the screen's current bounds; GameView paints it
		// instead of the color from then on.
		background.setPosition(getRelativeX(), getRelativeY());
		background.setHeight(getHeight());
		background.setWidth(getWidth());
		this.background = background;
		background.setAlpha(getAlpha());
	}
	
	///////////////////////////////////////////
	// PROPIEDADES
	///////////////////////////////////////////
	
	public final int getChildCount() {
		return children.size();
	}
	
	public final Iterator childIterator() {
		return children.iterator();
	}
	
	public final Node getChild(int i) {
		return (Node)children.get(i);
	}
	
	public final boolean isInitialized() {
		return initialized;
	}
	
	public String toString() {
		return this.name;
	}
	
	/** Hace que los cambios de estado se propaguen tambien a las screens hijas */
	public final void enablePropagation(int screenRank) {
		propagateState = 0;
	}
	
	/**
	 * Children keep their offset from the screen: a child at (30,40) in a screen moved from
	 * (10,10) to (100,0) goes to (120,30); child screens move their own children through this same
	 * override.
	 */
	public final void setPosition(float x, float y) {
		//Mover todos los hijos
		float relativeX = getRelativeX();
		float relativeY = getRelativeY();
		super.setPosition(x, y);
		if(background != null) {
			background.setPosition(x, y);
		}
		Iterator iter = this.children.iterator();
		while(iter.hasNext()) {
			Node sprite = (Node) iter.next();
			sprite.setPosition(sprite.getRelativeX() - relativeX + x, sprite.getRelativeY() - relativeY + y);
		}
	}
	
	public final void setX(float x) {
		//Mover todos los hijos
		float relativeX = getRelativeX();
		super.setX(x);
		if(background != null) {
			background.setX(x);
		}
		Iterator iter = this.children.iterator();
		while(iter.hasNext()) {
			Node sprite = (Node) iter.next();
			sprite.setX(sprite.getRelativeX() - relativeX + x);
		}
		
	}		
	public final void setY(float y) {
		//Mover todos los hijos
		float relativeY = getRelativeY();
		super.setY(y);
		if(background != null) {
			background.setY(y);
		}
		Iterator iter = this.children.iterator();
		while(iter.hasNext()) {
			Node sprite = (Node) iter.next();
			sprite.setY(sprite.getRelativeY() - relativeY + y);
		}
	}
	
	///////////////////////////////////
	// KEY LISTENER
	//////////////////////////////////
	
	private View.OnKeyListener keyListener;
	
	/** Agrega un listener para evento onKey a esta screen */
	public final void setKeyListener(View.OnKeyListener listener) {
		this.keyListener = listener;
	}
	/**
	 * Both are needed: a listener set on a screen that does not itself implement
	 * View.OnKeyListener is never reported, so GameView.onPrepare skips it.
	 */
	public final boolean hasKeyListener() {
		return (this instanceof View.OnKeyListener && this.keyListener != null);
	}
	public final View.OnKeyListener getKeyListener() {
		return keyListener;
	}
	
	//////////////////////////////////
	// GESTION DE NODOS
	//////////////////////////////////
	
	public final Iterator iterator() {
		// Refills one list per screen on every call with just the child screens, in child order.
		screenChildren.clear();
		Iterator it = this.children.iterator();
		while(it.hasNext()) {
			Node n = (Node) it.next();
			if(n instanceof Screen) {
				screenChildren.add(n);
			}
		}
		return screenChildren.iterator();
	}
	
	/** Asigna un hijo a esta screen.
	 * @param child
	 * @postcondition existe una asociacion entre <code>child</code> y esta screen
	 * @throws NullPointerException si <code>child</code> es null
	 */
	public final synchronized void addChild(Node child) {
		// Adding a screen to itself is ignored; both this screen and a child screen are
		// initialized first, and a child already present is not added twice.
		if(!child.equals(this)) {
			if(!initialized) {
				init();
			}
			if(child instanceof Screen) {
				if(! ((Screen)child).isInitialized()) {
					((Screen)child).init();
				}
			}
			if(!this.children.contains(child)) {
				child.setParent(this);
				this.children.add(child);
			}
		}
	}
	
	/**
	 * The child's parent link is left as is; GameView.update clears it separately.
	 */
	protected final void removeChild(Node child) {
		if(children.contains(child)) {
			children.remove(child);
		}
	}
	
	/**
	 * Children get the state before the screen itself; non-screen children always do, child
	 * screens only after enablePropagation.
	 */
	public final void setState(int state) {
		Iterator iter = children.iterator();
		while(iter.hasNext()) {
			Node node = (Node) iter.next();
			if (node instanceof Screen) {
				if(propagateState == 0) {
					if(node.getState() != state) {
						node.setState(state);
					}
				}
			} else {
				if(node.getState() != state) {
					node.setState(state);
				}
			}
			
		}
		if(! (getState() == state)) {
		  super.setState(state);
		}
	}
	
	///////////////////////////////////////
	// RENDER
	//////////////////////////////////////
	
	public synchronized void draw(Canvas canvas) {}

	////////////////////////////////////////
	// TITULO
	////////////////////////////////////////
	
	protected final void buildTitle() {
		// Runs once per screen: the title shows the screen name in yellow at size 30, placed at
		// (0,0) of the view rather than relative to the screen.
		if(!titleBuilt) {
			titleBuilt =true;
			titleSprite.setText(this.name);
			titleSprite.setTextSize(30);
			titleSprite.setColor(Color.YELLOW);
			titleSprite.setPosition(0, 0);
			addChild(titleSprite);
		}
	}
	
	
	
	///////////////////////////////////////////
	// GENERAL
	//////////////////////////////////////////
	
	public final Resources resources;
	public final int screenWidth, screenHeight, viewWidth, viewHeight;
	/** Lado corto de la pantalla y lado corto de la vista */
	public final int shortSide, unit;
	
	/** Crea una instancia de Screen
	 */
	public Screen(GameView view, String name) {
		super(name);
		this.view = view;
		// Throws IllegalStateException before the view is ready, since the view size used below is
		// only known after surfaceChanged.
		if(!this.view.isReady()) {
			throw new IllegalStateException("Solo puedes instanciar Screens dentro " +
					"del método init() de HarokoAPP o después ");
		}
		super.setPosition(0, 0);
		super.setWidth(this.view.getViewWidth());
		super.setHeight(this.view.getViewHeight());
		this.resources = this.view.context.getResources();
		titleSprite = new TextSprite(null, 60, null);
		screenHeight = this.view.screenHeight;
		screenWidth = this.view.screenWidth;
		this.children = new ArrayList();
		background = null;
		this.screenChildren = new ArrayList();
		this.viewWidth = this.view.getViewWidth();
		this.viewHeight = this.view.getViewHeight();
		// shortSide is the short side of the display and unit the short side of the view, e.g.
		// 1080 for a 1080 by 1920 display.
		this.shortSide = Math.min(screenWidth, screenHeight);
		this.unit = Math.min(viewWidth, viewHeight);
		this.initialized = false;
		this.titleBuilt = false;
		// With 1, child screens ignore setState until enablePropagation is called.
		this.propagateState = 1;
	}
	
	public synchronized void update(float delta) {}
	
	public boolean onTouch(MotionEvent event) { return false; }
	
	/**
	 * Only sets the flag; addChild and GameView.addScreen call it on screens that are not yet
	 * initialized.
	 */
	public void init() {
		if(!initialized) {
			initialized = true;
		}
	}
}
