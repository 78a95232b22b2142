/*
 * Callbacks MemoryPanel invokes after a second flip: pair matched or pair missed.
 */
package com.Seltanor.Memory;

public interface PairListener
{
    void onPairMatched();

    void onPairMissed();
}
