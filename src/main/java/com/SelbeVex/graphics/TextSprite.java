package com.SelbeVex.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * Single-string sprite whose width and height are the pixel bounds of its current text, recomputed
 * by setText. Drawing temporarily swaps the text to measure pieces, then restores it.
 */
public final class TextSprite extends Sprite {

	
	private Paint paint;
	private float textX, textY;
	private int fontHeight;
	private String text;
	private Rect textBounds;
	private Alignment alignment;
	private float scaleFactor;
	private int maxLines;
	
	public final void draw(Canvas c) {
		int i;
		// Words are joined with two spaces. Each line is centered on the parent's width and offset
		// by the parent's x. Lines advance 1.4 × fontHeight, so fontHeight 20 gives 28 px.
		if(this.alignment.equals(Alignment.CENTRADO)) {
				String previousText = this.text;
				String[]newText = this.text.split(" ");
				String aux = new String();
				textX =getOriginLeft() + getRelativeX();
				textY = getOriginTop() + getRelativeY() + fontHeight;
				float y = textY;
				float tempX = textX;
				
				for(i = 0; i < newText.length; i++) {
					String line = aux;
					aux +=  newText[i] + "  ";
					this.setText(aux);
					
					// A word that overflows a line that has words goes on to the next line.
					if(textX + getWidth() > getOriginRight() && line.length() > 0) {
					this.setText(line);
					c.drawText(line, ((getParent().getWidth() / 2.0f) - (this.getWidth()/2.0f)) + getParent().getRelativeX(), textY, paint);
					aux = newText[i] + "  ";
					this.setText(aux);
					textY += fontHeight + fontHeight * 0.4;
					}
				}
					if(aux.length() > 0) {
					c.drawText(aux, getParent().getRelativeX() + getParent().getWidth() / 2.0f - this.getWidth() / 2.0f , textY, paint);

					}
					textX = tempX;
					textY = y;
					// Only the text is restored; width and height keep the size of the last piece
					// measured.
					this.text = previousText;
			} else if(alignment.equals(Alignment.IZQUIERDA)) {
				drawWrapped(c);
			} else {
				c.drawText(text, getOriginLeft() + getRelativeX(), getOriginTop() + getRelativeY() + fontHeight, paint);
			}
	}
	
	/** Crea una instancia de TextSprite.
	 * @param typeFace fuente del texto
	 * @param textSize tamaño del texto, en pixeles
	 * @param name del objeto
	 */
	public TextSprite(Typeface typeFace, int textSize, String name) {
		super(name);
		text = new String();
		paint = new Paint();
		textBounds = new Rect();
		if(typeFace != null) {
			paint.setTypeface(typeFace);
		}
		// paint and text must already be set.
		this.setTextSize(textSize);
		this.paint.setColor(Color.WHITE);
		this.alignment = Alignment.NONE;
	}
	
		
	/** Asigna una sombra al texto
	 * @param shadowSize > 0, tamaño de la sombra
	 * @param x dispersión de la sombra con respecto al eje x
	 * @param y dispersión de la sombra con respecto al eje y
	 * @param shadowColor color (ver clase Color, ARGB)
	 * @precondition shadowSize > 0
	 */
	public final void setShadow(float shadowSize, float x, float y, int shadowColor) {
		paint.setShadowLayer(shadowSize, x, y, shadowColor);
	}
	
	/** Asigna un tamaño de fuente al sprite
	 * @param pixelSize alto en pixeles
	 * @precondition pixelSize >= 0
	 */
	public final void setTextSize(int pixelSize) {
		paint.setTextSize(pixelSize);
		
		// fontHeight comes from the bounds of "X". Width and height stay those of "X" until the
		// next setText.
		String text = this.text; //Guardo el texto que ya tenia
		setText("X");
		this.text = text; //lugo lo reflejo de vuelta...
		
		this.fontHeight = (int) getHeight();
	}

	/** Retorna el paint de este TextSprite */
	public final Paint getPaint() {
		return paint;
	}
	
	/** Asigna un texto al sprite.
	 * Recalcula el ancho y el alto, según el tamaño de la fuente
	 * @param texto a asignar
	 * @postcondition el mensaje contiene <code>text</code> 
	 * @precondition <code>text</code> != null
	 */
	public final void setText(String text) {
		this.text = text;
		// A null text throws here.
		paint.getTextBounds(this.text, 0, text.length(), this.textBounds);
		super.setHeight(textBounds.bottom - textBounds.top);
		super.setWidth(textBounds.right - textBounds.left);
	}
	
	/** Retorna el texto del sprite
	 * @return texto del sprite
	 */
	public final String getText() {
		return text;
	}
	
	
	
	/** Asigna este sprite con <code>width</code> pixeles de ancho 
	 * @precondition <code>width</code> >= 0
	 * @param width ancho en de pixeles
	 */
	public final void setWidth(float width) {
		try {
			throw new Exception("Metodo no implementado");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Asigna este sprite con <code>height</code> pixeles de alto 
	 * @precondition <code>height</code> >= 0
	 * @param height 
	 * @precondition height >= 0
	 */
	public final void setHeight(float height) {
		try {
			throw new Exception("Metodo no implementado");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Limita drawWrapped a <code>maxLines</code> lineas; sin limite si no es positivo */
	public final void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public final void setColor(int color) {
		paint.setColor(color);
	}
	
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}
	
	@Override
	public final boolean onTouch(MotionEvent event) {
		return false;
	}

	@Override
	public final void update(float delta) {
		
	}

	/**
	 * scaleFactor is 1 plus the lines drawn by the last drawWrapped, and 0 before any such call.
	 * With 2 lines and height 20 it is 3, giving 2 lines of 20 and a 0.4 × 20 gap: 48.
	 */
	public final float getTextHeight() {
		if(this.scaleFactor >1) {
			return getHeight()*(this.scaleFactor - 1) + 0.4f * getHeight() * (this.scaleFactor - 2);
		}
		return getHeight();
	}
	
	/**
	 * Left-aligned word wrap. A word goes on the current line when x plus 1.2 × the line's width
	 * plus the word's width stays left of the origin's right edge. Lines advance 1.4 × fontHeight.
	 */
	private void drawWrapped(Canvas c) {
		String[] textArray =  this.text.split(" ");
		String textToAddLine = "";
		String textToRestore = this.text;
		this.textX =getOriginLeft() + getRelativeX();
		
		this.textY = getOriginTop() + getRelativeY() + fontHeight;
		this.scaleFactor = 1;
		
		float originalY = textY;
		
		this.setText("");
		int i = 0;
		while(i < textArray.length) {
			
			String s = textArray[i];
			float toAddWidth = this.textX + (1.2f) * (this.getWidth()) + this.getPaint().measureText(s);
			
			// Una palabra que no cabe en una linea vacia se agrega igualmente
			if(toAddWidth < getOriginRight() || textToAddLine.length() == 0) {
				textToAddLine += s + " ";
				this.setText(textToAddLine);
				i++;
			} else {
				// La palabra pasa a la siguiente linea
				c.drawText(textToAddLine, textX, textY, paint);
				textY += fontHeight + fontHeight * 0.4;
				this.scaleFactor += 1;
				textToAddLine = "";
				setText(textToAddLine);
				if(maxLines > 0 && this.scaleFactor > maxLines) break;
			}
		}
		if(textToAddLine.length() > 0) {
			c.drawText(textToAddLine, textX, textY, paint);
			this.scaleFactor += 1;
		}
		
		//Restore values
		textY = originalY;
		this.text = textToRestore;
	}
}
