/*
 * Draws a panel with up to maxRows (5) score rows for one level, each showing its rank, taps and
 * time used out of the time limit. setLevel loads the level's rows from the score database into
 * scores, which draw reads on every frame, and trims stored rows past the cutoff.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.Canvas;
import android.graphics.Color;

import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.ScoreDatabase;
import com.Seltanor.Memory.ScoreEntry;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.TextSprite;

import java.util.List;

public final class ScoreListScene extends Screen {
	
	
		private ScoreDatabase database;
		private List scores;
		private TextSprite titleText;
		/**
		 * Vertical distance between rows: one sixth of the panel height.
		 */
		private float rowSpacing;
		private int maxRows;
		
		private int level;
		
		public final int getLevel() {
			return level;
		}
	
		public ScoreListScene(GameView sceneManager, String name) {
			super(sceneManager, name);
			maxRows = 5;
			
			database = MemoryApplication.getScoreDatabase();
		}

		public final void init() {
			super.init();
			
			
			// Mejores puntuaciones
			setWidth(screenWidth * 0.71f);
			setHeight(screenHeight * 0.36f);			
			// The panel's right edge sits 15 pixels from the screen's right edge, with its top 0.6
			// of its height above the screen's centre line.
			setPosition(screenWidth - getWidth() - 15, screenHeight / 2 - getHeight() * 0.6f);
			titleText = new TextSprite(MemoryApplication.typeface, screenWidth / 23, null);
			titleText.setMaxLines(-1);
			titleText.setShadow(5, 5, 5, Color.BLACK);	
			
			rowSpacing = getHeight() / 6.0f;
			
			addChild(titleText);	

			// setLevel loads scores, which draw() reads, so it has to run during init before the
			// first frame.
			setLevel(1);
			level = 1;


		}

		public final void draw(Canvas c){
			super.draw(c);	
			
			// Rows begin two title heights below the panel top and step down by rowSpacing.
			int yPos = (int) (titleText.getHeight() * 2);
			int maxSize = scores.size();
			if (scores.size() > maxRows) maxSize = maxRows;
			
			for (int i = 0; i < maxSize ; i++) {

				c.drawText((i+1) + ".", getOriginLeft() + getRelativeX() + 20, getOriginTop() + getRelativeY() + yPos, titleText.getPaint());
				// Column offsets grow from the panel's left edge: with a width of 700, the taps
				// start at 143 and the time at 395, after int truncation.
				int xPos = (int) ((20 + (getWidth() / 30)));
				c.drawText(" ", getOriginLeft() + getRelativeX() + xPos, getOriginTop() + getRelativeY() + yPos, titleText.getPaint());
				xPos += getWidth() / 7;
				c.drawText(((ScoreEntry) scores.get(i)).taps +" " + MemoryApplication.tapsLabel, getOriginLeft() + getRelativeX() + xPos, getOriginTop() + getRelativeY() + yPos, titleText.getPaint());
				xPos += getWidth() / 4;
				c.drawText("   ", getOriginLeft() + getRelativeX() + xPos, getOriginTop() + getRelativeY() + yPos, titleText.getPaint());
				xPos += getWidth() / 9;
				// Shown as (timeLimit - secondsLeft) / timeLimit; for example, 60 and 45
				// print "15/60".
				c.drawText((((ScoreEntry)scores.get(i)).timeLimit-((ScoreEntry)scores.get(i)).secondsLeft) + "/" + ((ScoreEntry)scores.get(i)).timeLimit +" "+MemoryApplication.timeLeftShort, getOriginLeft() + getRelativeX() + xPos, getOriginTop() + getRelativeY() + yPos, titleText.getPaint());

				yPos += rowSpacing;
			}
			
		}
		

		
		/**
		 * Keeps the rows whose taps are at most those of the entry at index maxRows - 1. For
		 * example, taps 10, 12, 15, 15, 20, 25 give a cutoff of 20 and delete only 25; rows tied
		 * at the cutoff all stay, so more than five can remain.
		 */
		public final void setLevel(int level) {
			this.level = level;
			
			scores = database.getScoresForLevel(level);
			
			if (scores.size() > maxRows) {
				int min = (int) (((ScoreEntry)scores.get(maxRows-1)).taps);
				database.getWritableDatabase().execSQL("DELETE from puntuaciones WHERE taps >" + min + " and nivel=" + level);
			}
		}
}
