/*
 * Holds a card's pair id, fixed at construction, and a mutable state that starts as CERRADA; the
 * copy constructor duplicates both.
 */
package com.Seltanor.Memory;

public class Card {
	
	private CardState state;
	private int pairId;
	
	public Card(int pairId) {
		state = CardState.CERRADA;
		this.pairId = pairId;
	}
	
	/**
	 * The new card changes state independently of baseCard, and a null baseCard throws
	 * NullPointerException.
	 */
	public Card(Card baseCard) {
		state = baseCard.state;
		pairId = baseCard.pairId;
	}
	
	public final CardState getState() {
		return state;
	}
	
	public final void setState(CardState state) {
		this.state = state;
	}
	
	public final int getPairId() {
		return pairId;
	}
}
