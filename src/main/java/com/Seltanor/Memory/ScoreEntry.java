package com.Seltanor.Memory;

/**
 * Only taps, the seconds left and the time limit are kept from a score row.
 */
public final class ScoreEntry
{
    public int secondsLeft;
    public int timeLimit;
    public long taps;

    ScoreEntry(
            ScoreDatabase owner,
            int level,
            int secondsLeft,
            int timeLimit,
            int numTaps,
            int score)
    {
        this.taps = numTaps;
        this.secondsLeft = secondsLeft;
        this.timeLimit = timeLimit;
    }
}
