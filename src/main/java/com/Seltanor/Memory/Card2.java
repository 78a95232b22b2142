package com.Seltanor.Memory;

final class Card2 extends Card
{
    /**
     * New cards start at 35. The copying constructor takes the face from a Card2 source instead.
     */
    int face = 35;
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
            face = ((Card2)sourceCard).face;
        }
        else
        {
            face = 35;
        }
    }

    public final void setFace(
            int newFace)
    {
        face = newFace;
    }

    public final void registerFlip()
    {
        flipCount++;
    }
}
