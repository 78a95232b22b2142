/*
 * Wraps one SoundPool, mapping caller ids to the sample ids it returns on load and playing them at
 * a shared volume unless muted; init must run before load or play.
 */
package com.SelbeVex.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundManager {

	private SoundPool pool;
	private HashMap sounds;
	private Context context;
	private float volume = 0.9f;
	private boolean enabled = true;
	
	public final void setVolume(float volume) {
		
		this.volume = volume;
	}
	
	public final void play(int sound) {
		
		if(enabled)
			pool.play((Integer)sounds.get(sound), volume, volume, 1, 0, 1.0f);
	}
	
	public final void load(int id, int sound) {
		
		// Reusing an id replaces the earlier sample mapping.
		sounds.put(id, pool.load(context, sound, 1));
	}
		
	public final void init(Context context) {
		
		this.context = context;
		pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap();
	}
	
	public final void setEnabled(boolean set) {
		
		enabled = set;
	}
}
