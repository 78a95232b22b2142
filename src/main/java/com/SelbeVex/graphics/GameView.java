/*
 * Runs a game on a SurfaceView: touch and key events arrive on the UI thread and are queued under
 * their own locks, and a RenderThread, started on demand, drives the Renderable callbacks that
 * drain them. The tree of screens under rootScreen is flattened into flatNodes. draw walks that
 * list from the start, so later entries paint on top. Touch and key dispatch walk it from the end,
 * so the topmost node is tried first. When no node changed and the last touch and key were
 * releases, onFrameEnd stops the thread, and the next event starts a new one. Nothing works until
 * the first surfaceChanged has created rootScreen.
 */
package com.SelbeVex.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.SelbeVex.Generic.GameScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/** Superficie donde se dibuja y gestiona el juego
 *
 */
public final class GameView extends EngineView implements SurfaceHolder.Callback, View.OnKeyListener {

	///////////////////
	// ATRIBUTOS /////
	/////////////////
	
	private List touchEvents = new ArrayList();
	/**
	 * Holds the KeyEvent objects as received, without copies; onPrepare consumes at most one per
	 * call.
	 */
	private List keyEvents = new ArrayList();
	/**
	 * Offsets between the full display size and the view size, set in surfaceChanged and
	 * subtracted from raw touch coordinates.
	 */
	private float deltaY, deltaX;
	/**
	 * ready turns true once, on the first surfaceChanged; dirty set to true means nothing is left
	 * to animate, and onFrameEnd then stops the thread.
	 */
	private boolean ready, dirty;
	/**
	 * Whether the latest touch or key event was a release; both start true, so frames can go idle
	 * before any event.
	 */
	private boolean touchUp, keyUp;
	private GameScene scene;
	private RenderThread thread;
	private Screen rootScreen;
	/**
	 * Each screen below rootScreen is followed by its non-screen children, then by its child
	 * screens listed the same way; rootScreen itself and its own non-screen children are not
	 * listed.
	 */
	private List flatNodes = new ArrayList();
	private Stack stack = new Stack();
	private boolean flatDirty;
	/**
	 * Node that last received a touch; it gets a cancel when a later event goes to another node
	 * and lands outside it.
	 */
	private Node touchTarget;
	private SurfaceHolder holder;
	
	//////////////////////////
	//MANEJO DE EVENTOS TOUCH
	/////////////////////////
	
	public final boolean onTouchEvent(MotionEvent event) {
		try {	
			// The queue is drained under the same lock in onFrameStart. It holds copies, because
			// Android recycles the event once this returns, so contains never finds one there.
			synchronized(touchEvents) {
				if(!touchEvents.contains(event)) {
					touchEvents.add(MotionEvent.obtain(event));
				}
			}
			
			// A stopped render thread is replaced so the queued event gets processed.
			if(! thread.isAlive()) {
				dirty = false;
				startThread();
			}
			
			
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
	
	@Override
	public final void onFrameStart() {
		
		boolean touch = false;
		try {
			synchronized(touchEvents) {
				while(! touchEvents.isEmpty()) {
					MotionEvent event = (MotionEvent) touchEvents.remove(0);
					touch = false;
					int action = event.getAction();
					// Feeds the dirty check in update, so frames keep running while a finger is
					// still down.
					touchUp = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
					// Raw coordinates are display-based; subtracting the offsets makes them
					// view-local, e.g. display height 1920 and view height 1794 give deltaY 126,
					// so raw y 500 becomes 374.
					float y = event.getRawY() - deltaY;
					float x = event.getRawX() - deltaX;
					
					event.setLocation(x, y);
					
					// Rebuilt here so hit testing sees nodes added or removed since the last
					// frame.
					refreshFlatList();
					int i = flatNodes.size() - 1;
					while(i >= 0 && !touch) {
						Node node = ((Node)flatNodes.get(i));
						i--;
						// State 4 nodes are neither drawn nor touchable.
						if(node.getState() == 4) continue;
						Sprite parent = ((Sprite)(node.getParent()));
						boolean notOut = false;
						// The point must lie inside the node's own clip rect and that of every
						// ancestor up to the root.
						while(parent != null && !notOut) {
							if(!(((Sprite)node).getClipRect().contains((int)x,(int)y)) || !(parent.getClipRect().contains((int)x, (int) y))) { 
								notOut = true;
							}
							parent = (Sprite)parent.getParent();
						}
						// Only nodes in states 0 and 1 receive events; a true from onTouch ends
						// the search, but touchTarget moves to every node reached.
						if(!notOut && node.getState() < 2) {
							touch = node.onTouch(event);
							if(touchTarget != null && !touchTarget.equals(node)) {
								if(!(((Sprite)touchTarget).getClipRect().contains((int) x, (int) y))) {
									// A copy is sent, so the queued event keeps its own action;
									// the copy is recycled after use.
									MotionEvent cancel = MotionEvent.obtain(event);
									cancel.setAction(MotionEvent.ACTION_CANCEL);
									touchTarget.onTouch(cancel);
									cancel.setAction(action);
									cancel.recycle();
								}
							}
							touchTarget = node;
						}
						
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized on the view like draw, so nodes are not updated or removed while a frame is
	 * painting.
	 */
	@Override
	public final synchronized void update(float delta) {
		
		//Actualizar flat nodes
		refreshFlatList();
		
		//Actualizar todos los nodos
		boolean clean = true, anyPressed = false;
		int i = flatNodes.size() - 1;
		while(i >= 0) {
			Node node  = (Node)flatNodes.get(i);
			// Pressed nodes are only collected here; the nodes that advance are those in state 1
			// or 2, together with their attributes.
			if(node.isPressed()) {
				anyPressed = true;
			} else if(node.getState() > 0 && node.getState() < 3) {
				node.update(delta);
				if(node.getAttributes() != null) node.getAttributes().update(delta);
				clean =false;
			}
			i--;
		}
		dirty = (clean && touchUp && keyUp);
		// Pressed nodes count as removed: each is detached from its parent, which must be a
		// Screen, and dropped from flatNodes.
		if(anyPressed) {
			for(i = 0; i < flatNodes.size(); i++) {
				Node node = (Node)flatNodes.get(i);
				if(node.isPressed()) {
					node.clearPressed(false);
					Screen parent = (Screen)node.getParent();
					node.clearParent();
					parent.removeChild(node);
					// The removed screen's subtree is gathered in buildFlatList order; those
					// entries all lie after index i, so only the screen itself shifts the index.
					if(node instanceof Screen) {
						Screen screen = (Screen) node;
						List temp = new ArrayList();
						Iterator iter = screen.iterator();
						temp.add(screen);
						Iterator it = screen.childIterator();
						while(it.hasNext()) {
							Node children = (Node)it.next();
							if(! (children instanceof Screen)) {
								temp.add(children);
							}
						}
						while(iter.hasNext()) {
							screen = (Screen) iter.next();
							temp.add(screen);
							it = screen.childIterator();
							while(it.hasNext()) {
								Node children = (Node) it.next();
								if(! (children instanceof Screen)) {
									temp.add(children);
								}
							}
							stack.push(iter);
							iter = screen.iterator();
							while(!iter.hasNext()) {
								if(stack.isEmpty()) break;
								iter = (Iterator) stack.pop();
							}
						}
						int last = temp.size() - 1;
						while(!temp.isEmpty()) {
							Node r = (Node)temp.remove(last);
							last--;
							r.clearPressed(false);
							flatNodes.remove(r);
						}
					} else {
						flatNodes.remove(node);
					}
					// The next node has moved down to index i.
					i--;
				}
				
			}
		}
	}
	
	//////////////////////////
	// RENDER
	/////////////////////////
	
	@Override
	public final synchronized void draw(Canvas canvas) {
		if(canvas == null) return ;
		Screen currentParent = rootScreen;
		refreshFlatList();
		// Save count before any clipping, used at the end to undo every save left open by nested
		// screens.
		int layer = canvas.getSaveCount();
		for(int i = 0; i < flatNodes.size(); i++) {
			Node node = (Node)flatNodes.get(i);
			if(node instanceof Screen) {
				// Unwinds the clips of screens that are not ancestors, e.g. for the order A, A1
				// (child of A), B (child of root), reaching B takes two restores.
				while(node.getParent() != currentParent) {
					currentParent = (Screen) currentParent.getParent();
					canvas.restore();
				}
				canvas.save();
				canvas.clipRect(((Screen)node).getClipRect());
				currentParent = ((Screen)node);
				
				// The screen fills its clip area with its background bitmap if one is set,
				// otherwise with its color.
				if((node.getState() < 4)) {
					if(((Screen)node).getBackground() == null) {
						canvas.drawColor(((Screen)node).getColor());
					} else {
						((Screen)node).getBackground().draw(canvas);
					}
				} 
			} 
			
			if(node.getState() < 4) {
				node.draw(canvas);
			} 
		}
		if(layer > 0) {
			canvas.restoreToCount(layer);
		}
	}

	//////////////////////////////////
	// CONSTRUCTOR
	/////////////////////////////////
	
	/** Crea una instancia de GameView
	 * @param scene GameScene sobre la cual se apoya este GameView
	 * @param context contexto correspondiente
	 * @param attrs (ignorado) 
	 * @precondition scene, context no null
	 * @throws NullPointerException 
	 */
	public GameView(GameScene scene, Context context, AttributeSet attrs) {
		// attrs is not passed on; the view is always built with null attributes.
		super(context, null);
		
		
		this.scene = scene;
		ready = false;
		dirty = false;
		touchUp = true; keyUp = true;
		
		//Para recibir eventos de touch
		setFocusableInTouchMode(true);
		// Focus is needed for the key listener below to receive events.
		requestFocus();
		this.setOnKeyListener(this);
		
		holder = this.getHolder();
		holder.setFormat(PixelFormat.RGBA_8888);
		
		//Recibe los eventos de ciclo de vida de la superficie
		holder.addCallback(this);
	}
	
	//////////////////////////////////
	// GESTIÓN DE NODOS
	/////////////////////////////////
	
	/** Agrega una Screen al juego.
	 * Si la screen ya fue agregada, no tendrá ningún efecto
	 * @param screen a agregar
	 * @throws NullPointerException si <code>screen</code> es null
	 */
	public final void addScreen(Screen screen) {
		// Requires isReady(), since rootScreen only exists after the first surfaceChanged; adding
		// does not touch flatNodes until requestRebuild.
		if(! screen.isInitialized()) {
			screen.init();
			screen.buildTitle();
		}
		rootScreen.addChild(screen);
	}
	
	private void buildFlatList() {
		// Depth-first walk with a stack of iterators: after a screen, descend into its child
		// screens, and when an iterator runs out, pop back to its parent's; it only appends, so
		// the list must be empty first.
		Iterator iterator = rootScreen.iterator();
		while(iterator.hasNext()) {
			Screen screen = (Screen) iterator.next();
			flatNodes.add(screen);
			Iterator iter = screen.childIterator();
			while(iter.hasNext()) {
					Node node = (Node) iter.next();
					if(node instanceof Screen) continue;
				flatNodes.add(node);
			}
			stack.push(iterator);
			iterator = screen.iterator();
			while(!iterator.hasNext()) {
				if(stack.isEmpty()) 
					break;
				iterator = (Iterator)stack.pop();
			}
		}
	}
	
	private void refreshFlatList() {
		// Lazy rebuild: any number of requestRebuild calls cost one rebuild at the next refresh.
		if(flatDirty) {
			flatDirty = false;
			flatNodes.clear();
			buildFlatList();
		}
	}
	
	/** Indica que se ha realizado algun cambio en los nodos
	 * y que la lista de nodos debe reconstruirse
	 */
	public final void requestRebuild() {
		flatDirty = true;
	}
	
	/** Retorna el Node si fue agregado; sino retorna null
	 * 
	 * @param name
	 * @return Node con el nombre especificado, 
	 */
	public final Node findSprite(String name) {
		// Searches the last built list without refreshing it and returns the first match in draw
		// order; each node is cast to Sprite for its name.
		Iterator iter = flatNodes.iterator();
		while(iter.hasNext()) {
			Node node = (Node) iter.next();
			if((((Sprite)node).name).equals(name) && ! node.isPressed()) 
				return node;
		}
		return null;
	}

	////////////////////////////////////////
	// ESTADO
	////////////////////////////////////////

	/** @return GameScene sobre la cual se apoya este GameView */
	public final GameScene getScene() {
		return scene;
	}

	/**
	 * @return true si el gameview ya se puede pintar
	 * y las screens se pueden agregar
	 */
	public final boolean isReady() {
		return ready;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if(! ready) { 
			setViewHeight(height);
			setViewWidth(width);
			
			// Stored for onFrameStart to turn raw touch positions into view coordinates.
			deltaY = screenHeight - getViewHeight();
			deltaX = screenWidth - getViewWidth();
			
			float extraHeight = height - width;
			extraHeight = extraHeight * 100 / height;
			
			if(extraHeight >= 33) {
				int level = Level.LEVEL_3;
			} else if(extraHeight >= 28 && extraHeight < 33) {
				int level = Level.LEVEL_2;
			} else if(extraHeight < 28){
				int level = Level.LEVEL_1;
			} else {
				int level = Level.LEVEL_4;
			}
			
			// ready must be true before the root screen is built, because the Screen constructor
			// throws IllegalStateException otherwise; scene.update runs before buildFlatList, so
			// the list reflects the tree after it.
			ready = true;
			rootScreen = new Screen(this, "_root_screen_");
			rootScreen.init();
			rootScreen.buildTitle();
			this.scene.update();
			buildFlatList();
		}
		// Runs on every surface change, pairing with the onPause in surfaceDestroyed.
		this.scene.onResume();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		this.scene.onPause();
		
	}
	
	///////////////////////////////////////////
	// MANEJO DE EVENTOS KEY
	///////////////////////////////////////////

	@Override
	public final void onPrepare() {
		boolean onKey = false;
		synchronized(keyEvents) {
			if(! keyEvents.isEmpty()) {
				KeyEvent event = (KeyEvent) (keyEvents.remove(0));
				// keyUp is set from this event's action.
				keyUp = event.getAction() == KeyEvent.ACTION_UP || event.getAction() == 32;
				
				// Only screens with a key listener and a state below 4 are offered the event,
				// topmost first, until one returns true.
				int i = flatNodes.size() - 1;
				while(i >= 0 && !onKey) {
					Node node = (Node)flatNodes.get(i);
					if(node instanceof Screen) {
						if(((Screen)node).hasKeyListener() &&
						node.getState() < 4) {
							onKey = ((Screen)node).getKeyListener().onKey(this,event.getKeyCode(), event);
						}
					}
					i--;
				}
			}
		}
	}

	@Override
	public final void onFrameEnd() {
		// Stops frames once update found nothing to animate and the last touch and key were
		// releases.
		if(dirty) {
			stopThread();
		}
	}

	/**
	 * Detiene el RenderThread
	 */
	public final void stopThread() {
		boolean retry = true;
		this.thread.setRunning(false);
		while(retry) {
			try {
				// join(1) waits at most one millisecond; the loop repeats only when that wait is
				// interrupted.
				this.thread.join(1);
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Reanuda el RenderThread
	 */
	public final void startThread() {
		
		// A fresh RenderThread each time, since a Java Thread can be started only once.
		this.thread = new RenderThread(this.holder, this);
		this.thread.setName("HKGLP");
		this.thread.setPriority(Thread.MAX_PRIORITY);
		this.thread.setRunning(true);
		this.thread.start();
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			synchronized(keyEvents) {
				if(!keyEvents.contains(event)) {
					keyEvents.add(event);
				}
			}
			
			if(! thread.isAlive()) {
				dirty = false;
				startThread();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		};
		
		return true;
	}
}
