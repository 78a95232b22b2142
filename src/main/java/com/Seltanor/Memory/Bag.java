/*
 * Draws random objects without replacement: draw moves a random available item to the used list,
 * putBack adds items up to capacity, and resetBag returns every used item to the pool.
 */
package com.Seltanor.Memory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Bag {

	private List available, used;
	private Random random;
	private int capacity;
	
	public Bag(int capacity) {
		
		available = new ArrayList(capacity);
		used = new ArrayList(capacity);
		this.capacity = capacity;
		random = new Random();
	}
	
	public final Object draw() {
		
		Object random_object = null;			
		if(!available.isEmpty()) {
			
			int index = random.nextInt(available.size());
			random_object = available.remove(index);
			used.add(random_object);
		} 
		// Null when nothing is available.
		return random_object; 
	}
	
	public final void putBack(Object object) {
		
		if(object==null) {
			throw new IllegalArgumentException("Bolsa: El elemento no puede ser null");		
		} 
		// Items beyond capacity are dropped silently.
		if(available.size() < capacity) {		
			available.add(object); 
		}
	}

	public final void resetBag() {
		
		while(!used.isEmpty()) {
			available.add(used.remove(0));
		}		
	}
}
