package com.Seltanor.Memory;

final class Card2 extends Card
{
    /**
     * New cards start at 35. The copying constructor takes the turn factor from a Card2 source instead.
     */
    int turnFactor = 35;
    private int flipCount = 0;

    public Card2(MemoryPanel owner, int newId)
    {
        super(newId);
    }

    public Card2(MemoryPanel owner, Card sourceCard)
    {
        super(sourceCard);

        if (sourceCard instanceof Card2)
        {
            turnFactor = ((Card2)sourceCard).turnFactor;
        }
        else
        {
            turnFactor = 35;
        }
    }

    public final void setTurnFactor(
            int newFactor)
    {
        turnFactor = newFactor;
    }

    public final void registerFlip()
    {
        flipCount++;
    }
}
