/*
 * Plain enum of six animation phases, with no fields or methods.
 */
package com.Seltanor.Memory;

/**
 * Board animation state, held in the static MemoryPanel.gameState. A board starts IDLE.
 */
public enum GameState
{
    IDLE, OPENING, CLOSING, MATCHING, MISMATCH, ENDING
}
