/*
 * Process-wide holder of shared resources, filled once in onCreate before any activity:
 * preferences, a font, localized strings, the sound manager with three loaded clips, and two
 * background sprites, all reached through static fields and getters. Everything from the typeface
 * on sits in one try block, so a failure there leaves the later fields null and only prints the
 * trace. The score database is created lazily on first request.
 */
package com.Seltanor.Memory;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.SelbeVex.graphics.BitmapSprite;
import com.SelbeVex.sound.SoundManager;

public class MemoryApplication extends Application {

	private static Resources resources;
	private static ScoreDatabase database; 
	private static Context context;
	private static BitmapSprite scoreBackground, gameBackground;
	public static Typeface typeface;
	public static SoundManager sounds;
	public static String 
	winMessage, loseMessage, 
	tapsLabel, timeLeftLabel,
	memorizeTimeLabel, timeLeftShort, 
	levelLabel, selectLevelText, 
	retentionText, finishMessage1,
	finishMessage2, optionsLabel, recordLabel,
	yesLabel, noLabel, dialogTitle;
	public static SharedPreferences preferences;
	
	public static BitmapSprite getScoreBackground() {
		
		return scoreBackground;
	}
	
	public static BitmapSprite getGameBackground() {
		
		return gameBackground;
	}
	
	/**
	 * Builds the helper on first call from the stored context, so onCreate must have run. Each
	 * call also reads the whole puntuaciones table ordered by puntos and prints each row's int,
	 * string, long and int columns to standard output before returning the same instance.
	 */
	public static ScoreDatabase getScoreDatabase() {
		
		if(database == null)
			database = new ScoreDatabase(context);
		
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from puntuaciones order by puntos", new String[]{});
		while(cursor.moveToNext()) {
			System.out.print(" id "); System.out.print(cursor.getInt(0));
			System.out.print(", ");
			System.out.print(cursor.getString(1));
			System.out.print(" : ");
			System.out.print(cursor.getLong(2));
			System.out.print(" : ");
			System.out.print(cursor.getInt(3));
			System.out.println();								
		}	
		cursor.close();
		
		return database;
	}
	
	@Override
	public void onCreate() {
	
		super.onCreate();
		// MainActivity reads the cookies flag from these same preferences.
		preferences = getSharedPreferences("com.seltaNor.Memory_preferences", Context.MODE_PRIVATE);
		resources = getResources();
		sounds = new SoundManager();
		// The application context lives as long as the process, so holding it in a static field is
		// tied to no activity.
		context = this.getApplicationContext();
		
		try{ 
			typeface = Typeface.createFromAsset(context.getAssets(), "KOMIKAX_.ttf");
			
			winMessage = resources.getString(R.string.juego_bien);
			loseMessage = resources.getString(R.string.juego_mal);
			tapsLabel =	resources.getString(R.string.juego_taps);
			timeLeftLabel = resources.getString(R.string.juego_timeleft);
			memorizeTimeLabel = resources.getString(R.string.juego_timeleft_memoriza);
			timeLeftShort = resources.getString(R.string.juego_timeleft_abrv); 	
			levelLabel = resources.getString(R.string.juego_level); 	 	
			selectLevelText = resources.getString(R.string.juego_selectlevel); 	 	
			retentionText = resources.getString(R.string.juego_retentivatext); 	 	
			recordLabel = resources.getString(R.string.juego_record);
			finishMessage1 = resources.getString(R.string.juego_finish_msg1); 	 	 	
			finishMessage2 = resources.getString(R.string.juego_finish_msg2); 	 	 	
			optionsLabel = resources.getString(R.string.juego_opciones);
			yesLabel = resources.getString(R.string.juego_dialogo_si);
			noLabel = resources.getString(R.string.juego_dialogo_no);
			dialogTitle = resources.getString(R.string.juego_dialogo_titulo);
			
			// init must come before load, which needs the pool and map it creates.
			sounds.init(this.getApplicationContext());
			
			sounds.load(0, R.raw.a);
			sounds.load(1, R.raw.b);
			sounds.load(2, R.raw.c);
			// Overrides the default 0.9 for every later play call.
			sounds.setVolume(0.5f);
			
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size 1 decodes the backgrounds at full resolution.
			options.inSampleSize = 1;
			
			scoreBackground = new BitmapSprite(resources, R.drawable.puntuacionesfnd, options, null);
			gameBackground = new BitmapSprite(resources, R.drawable.fnd3, options, null);
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	
	
}
