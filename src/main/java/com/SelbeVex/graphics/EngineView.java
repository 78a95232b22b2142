package com.SelbeVex.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Superclase de todos los componentes dibujables
 *
 */
public abstract class EngineView extends SurfaceView implements Renderable {

	public final Context context;
	private int viewHeight, viewWidth;
	public final int screenWidth, screenHeight;
	public final float density;
	
	public EngineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Display size, not view size. GameView subtracts the view size to offset touches.
		// scaledDensity includes the user's font scale.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		density =  context.getResources().getDisplayMetrics().scaledDensity;
		this.context = context;
	}
	
	/**
	 * Establece las dimensiones de la vista, las cuales
	 * se usan para calcular el {@link Level de graficación} 
	 * @param viewWidth
	 */
	public final void setViewWidth(int viewWidth) {
		// Stays 0 until GameView.surfaceChanged sets it.
		this.viewWidth = viewWidth;
	}
	/** Establece las dimensiones de la vista, las cuales
	 * se usan para calcular el {@link Level de graficación} 
	 * @param viewHeight
	 */
	public final void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}
	
	/** Las dimensiones de la vista, las cuales
	 * se usan para calcular el {@link Level de graficación} 
	 * @return viewHeight
	 */
	public final int getViewHeight() {
		return this.viewHeight;
	}
	
	/** Las dimensiones de la vista, las cuales
	 * se usan para calcular el {@link Level de graficación} 
	 * @return viewWidth
	 */
	public final int getViewWidth() {
		return this.viewWidth;
	}
}
