/*
 * Empty callback base for subclasses to override; WeakAsyncQueryHandler calls onQuery and onDelete
 * when its background work finishes.
 */
package com.solnotec.db;

import android.database.Cursor;

public class QueryCallback {
    protected void onQuery( int token , Cursor cursor)
    {
        return;
    }

    protected void onEmpty()
    {
        return;
    }

    protected void onDelete( int token )
    {
        return;
    }

    private static void onReset()
    {
        return;
    }
}
