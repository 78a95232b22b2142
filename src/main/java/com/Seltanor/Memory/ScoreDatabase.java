/*
 * SQLite helper for a table of per-level results. onCreate builds the puntuaciones table when the
 * database is first created, and getScoresForLevel reads every row for one level, fewest taps
 * first, into ScoreEntry objects. onUpgrade is empty, so raising the version keeps the existing
 * table unchanged.
 */
package com.Seltanor.Memory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class ScoreDatabase extends SQLiteOpenHelper
{
    public ScoreDatabase(Context context)
    {
        super(context, "Haroko_Memory", null, 1);
    }

    public final List getScoresForLevel(
            int level)
    {
        List result = new ArrayList();
        SQLiteDatabase database = getReadableDatabase();
        // The int level is joined into the SQL text, so the empty argument array binds nothing.
        Cursor queryResult = database.rawQuery("SELECT nivel,segsmax,segsdef,taps,puntos from puntuaciones where nivel="
                + level + " ORDER BY taps ASC", new String[]{});

        while (queryResult.moveToNext())
        {
            // Columns are looked up by name for each row, so their order in the table does not
            // matter.
            result.add(new ScoreEntry(this, queryResult.getInt(queryResult
                    .getColumnIndex("nivel")),
                                      queryResult.getInt(queryResult
                    .getColumnIndex("segsmax")),
                                      queryResult.getInt(queryResult
                    .getColumnIndex("segsdef")),
                                      queryResult.getInt(queryResult
                    .getColumnIndex("taps")),
                                      queryResult.getInt(queryResult
                    .getColumnIndex("puntos"))));
        }

        // The cursor is closed here; the database from getReadableDatabase is left open.
        queryResult.close();
        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE puntuaciones " +
                             "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                             " nivel INTEGER," +
                             "segsmax INTEGER," +
                             "segsdef INTEGER," +
                             "taps INTEGER," +
                             "puntos INTEGER)");
    }

    @Override
    public final void onUpgrade(
            SQLiteDatabase database,
            int oldVersion,
            int newVersion)
    {
    }
}
