/*
 * Sprite that draws a bitmap stretched into its bounds with its own Paint. The resource
 * constructor decodes a bitmap and sizes the sprite to it; the other uses a blank 10 by 10 bitmap.
 * Alpha lives on the Paint, so setAlpha fades the drawn bitmap.
 */
package com.SelbeVex.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class BitmapSprite extends Sprite {
	
	Bitmap bitmap; // BITMAP TO BE DRAWN
	private float padding;
	private float rotation;
	private float scale;
	Paint paint;

	public BitmapSprite(int w, int h, String name) {
		super(null);

		this.paint = new Paint();
		this.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		this.padding = 0.0f;
		this.rotation = 0.0f;
		this.scale = 0.0f;

		this.configurePaint(50.0f, Color.WHITE, 10.0f);
		
		// TODO: Reimplementar esto
		this.setWidth(10);
		this.setHeight(10);
	}

	public BitmapSprite(Resources res, int bitmapResourceID, BitmapFactory.Options options, String name) {
		super(name);
		this.bitmap = BitmapFactory.decodeResource(res, bitmapResourceID,
				options);

		// Bounds start at zero, so this makes them the bitmap's pixel size; decodeResource returns
		// null when the resource can't be decoded, and this line would then throw.
		super.setHeight(this.bitmap.getHeight());
		super.setWidth(this.bitmap.getWidth());

		
		// Inicializo la herramienta para pintar
		this.paint = new Paint();

		// Lo inicializo a blanco
		this.configurePaint(50, Color.WHITE, 10);
	}

	private void configurePaint(float textSize, int color, float strokeWidth) {
		paint.setTextSize(50);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(10);
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.rotate(0, 0, 0);

		// getClipRect provides the rect by __reference__.
		canvas.drawBitmap(this.bitmap, null, getClipRect(), this.paint);
		// Pops the save above so canvas changes made here don't carry into later draws.
		canvas.restore();
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return false;
	}

	public final int getAlpha() {
		// Paint alpha runs from 0, transparent, to 255, opaque.
		return this.paint.getAlpha();
	}

	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
	}

	@Override
	public final void update(float deltaTime) {
	}
}
