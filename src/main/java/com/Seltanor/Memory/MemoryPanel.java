/*
 * Holds one memory board: a row-major list of rows*columns cards in which each card drawn from a
 * pool is placed twice, plus the bookkeeping for flips. flipCard opens a closed card while fewer
 * than two are open and stores it as the first or second pick. Once both picks exist, it compares
 * their pair ids and either calls onPairMissed, leaving both open, or marks both EMPAREJADA,
 * clears the picks and calls onPairMatched. After a miss the caller must closeCard, each call
 * lowering openCount by one, before another flip is accepted.
 */
package com.Seltanor.Memory;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MemoryPanel
{
    /**
     * Size of the card pool; reset makes rows*columns/2 draws from it, one per pair.
     */
    private static int MAX_CARDS = 63;
    private int columns;
    private int rows;
    private int attempts;
    private Bag positions;
    private Bag cardPool;
    private int level;
    private int timeLimit;
    private List cards;
    private int firstPick;
    private int secondPick;
    private PairListener listener;
    private int matchedPairs = 0;
    private int openCount = 0;
    private boolean locked;
    public static GameState gameState = GameState.IDLE;

    public MemoryPanel(int rows, int columns, int level, int timeLimit,
                       int viewWidth)
    {
        cardPool = new Bag(MAX_CARDS);

        for (int i = 0; i < MAX_CARDS; i++)
        {
            Card2 newCard = new Card2(this, i);
            newCard.setState(CardState.CERRADA);
            cardPool.putBack(newCard);
        }

        reset(rows, columns, level, timeLimit, viewWidth);
    }

    private void reset(int rows, int columns, int level, int timeLimit,
                       int viewWidth)
    {
        this.level = level;
        this.timeLimit = timeLimit;
        openCount = 0;
        matchedPairs = 0;
        secondPick = -1;
        firstPick = -1;
        attempts = 0;
        locked = false;

        // The pool is reset, and a new positions bag holds every cell index from 0 to
        // rows*columns-1.
        cardPool.resetBag();
        positions = new Bag(columns * rows);
        for (int i = 0; i < rows * columns; i++)
        {
            positions.putBack(i);
        }

        cards = new ArrayList(rows * columns);

        // Every cell first gets a placeholder card with id -1. On an odd board such as 3x3 only 4
        // pairs are dealt, so one placeholder stays.
        for (int i = 0; i < columns * rows; i++)
        {
            cards.add(new Card2(this, -1));
        }

        // Each drawn card is placed twice at random positions to form a pair
        for (int i = 0; i < (rows * columns / 2); i++)
        {
            Card2 newCard = new Card2(this, (Card)cardPool.draw());

            // Integer division: viewWidth 720 with 4 rows gives 720/4 = 180, then 180/3 = 60.
            newCard.setTurnFactor(viewWidth / rows / 3);

            // Both copies are built from newCard, so each takes the turn factor just set on it.
            cards.set((Integer)positions.draw(),
                      new Card2(this,newCard));
            cards.set((Integer)positions.draw(),
                      new Card2(this,newCard));
        }

        this.rows = rows;
        this.columns = columns;
    }

    private Card2 cardAt(int x, int y)
    {
        int index = indexOf(x, y);
        return (Card2)cards.get(index);
    }

    /**
     * Row-major index: with 4 columns, x=1 and y=2 give 4*2+1 = 9. It throws once x reaches the
     * column count or y the row count.
     */
    private int indexOf(int x, int y)
    {
        if (x >= columns)
        {
            throw new IllegalArgumentException(
                    "MemoryPanel: x excede el ancho del panel");
        }

        if (y >= rows)
        {
            throw new IllegalArgumentException(
                    "MemoryPanel: y excede el alto del panel");
        }

        return (columns * y) + x;
    }

    private Card2 cardAtIndex(int index)
    {
        if (index < 0 || index > cards.size())
        {
            throw new IllegalArgumentException("Desbordamientod de indice ");
        }

        return (Card2)cards.get(index);
    }

    public final int getLevel()
    {
        return level;
    }

    public final int getTurnFactor(int index)
    {
        return ((Card2)cards.get(index)).turnFactor;
    }

    public final void setTurnFactor(
            int index,
            int newFactor)
    {
        ((Card2)cards.get(index)).turnFactor = newFactor;
    }

    public final void setLocked(boolean lockStatus)
    {
        locked = lockStatus;
    }

    public final void setListener(
            PairListener newListener)
    {
        listener = newListener;
    }

    public final int getTimeLimit()
    {
        return timeLimit;
    }

    public final int getPairId(int index)
    {
        return ((Card2)cards.get(index)).getPairId();
    }

    public final CardState getCardState(int index)
    {
        return ((Card2)cards.get(index)).getState();
    }

    public final boolean isFinished()
    {
        // Done when every dealt pair is matched: a 4x4 board needs 8, and a 3x3 board needs 4
        // since its odd cell holds no pair.
        return matchedPairs == (columns * rows / 2);
    }

    public final int getAttempts()
    {
        return attempts;
    }

    public final void closeCard(int index)
    {
        int x = index % columns;
        int y = index / columns;

        // With nothing open the call changes nothing. Otherwise the second pick is cleared before
        // the first, whichever index is passed.
        if (openCount > 0)
        {
            openCount--;

            if (secondPick >= 0)
            {
                secondPick = -1;
            }
            else
            {
                firstPick = -1;
            }

            cardAt(x, y).setState(CardState.CERRADA);
        }
    }

    public final int getOpenCount()
    {
        return openCount;
    }

    public final void flipCard(int index)
    {
        int x = index % columns;
        int y = index / columns;

        Card2 targetCard = cardAt(x, y);

        // Only a closed card is accepted, and only while fewer than two are open, so taps on
        // matched cards and a third tap are ignored.
        if (targetCard.getState().equals(CardState.CERRADA) && openCount < 2)
        {
            openCount ++;
            targetCard.setState(CardState.ABIERTA);
            targetCard.registerFlip();
            // attempts counts each accepted flip, so every pair tried adds two.
            attempts ++;

            if (firstPick < 0)
            {
                firstPick = indexOf(x, y);
            }
            else
            {
                secondPick = indexOf(x, y);
            }

            if (firstPick >= 0 && secondPick >= 0)
            {
                boolean samePair = cardAtIndex(firstPick).getPairId()
                        == cardAtIndex(secondPick).getPairId();

                // Without a listener the pair is neither reported nor marked matched; both picks
                // and openCount stay as set.
                if (listener == null)
                {
                    Log.w("MemoryPanel abortando!!: ", "No has establecido un Listener para los eventos del panel");
                }
                else
                {
                    if (firstPick != -1 && secondPick != -1 && !samePair)
                    {
                        listener.onPairMissed();
                    }
                    else if (firstPick != -1 && secondPick != -1 && samePair)
                    {
                        cardAtIndex(firstPick).setState(CardState.EMPAREJADA);
                        cardAtIndex(secondPick).setState(CardState.EMPAREJADA);
                        // Clearing openCount and both picks lets the next flip start a new pair
                        // without any closeCard call.
                        openCount = 0;
                        secondPick = -1;
                        firstPick = -1;
                        listener.onPairMatched();
                        // matchedPairs rises after the listener returns, so isFinished called
                        // inside onPairMatched still sees the count before this pair.
                        matchedPairs++;
                    }
                }
            }
        }
    }

    public final boolean isLocked()
    {
        return locked;
    }
}
