package com.Seltanor.Memory;

/**
 * Board animation state, held in the static MemoryPanel.count. A board starts IDLE.
 */
public enum GameState
{
    IDLE, OPENING, CLOSING, MATCHING, MISMATCH, ENDING
}
