package com.Seltanor.Memory;

/**
 * Only taps and the two seconds values are kept from a score row.
 */
public final class ScoreEntry
{
    public int maxSeconds;
    public int defaultSeconds;
    public long taps;

    ScoreEntry(
            ScoreDatabase owner,
            int level,
            int maxSegs,
            int defSegs,
            int numTaps,
            int score)
    {
        this.taps = numTaps;
        this.maxSeconds = maxSegs;
        this.defaultSeconds = defSegs;
    }
}
