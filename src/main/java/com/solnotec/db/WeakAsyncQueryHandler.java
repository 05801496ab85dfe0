/*
 * Runs content provider operations on a background thread through AsyncQueryHandler and hands the
 * results to a QueryCallback. The callback is held only through a weak reference, so a pending
 * query does not keep it alive. Each completion looks the callback up again, and once it has been
 * collected or cleared, the results are dropped. Query cursors are closed after onQuery returns,
 * so a callback must read them during that call and must not keep them.
 */
package com.solnotec.db;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;

/**
 * 查询帮助类 ClassName: WeakAsyncQueryHandler <br>
 */
public final class WeakAsyncQueryHandler extends AsyncQueryHandler {

    private WeakReference<QueryCallback> listener;

    public WeakAsyncQueryHandler(ContentResolver cr, QueryCallback listener) {
        super(cr);
        // A null listener is stored as a null reference, which getListener treats the same as a
        // collected one.
        this.listener = (null != listener) ? (new WeakReference<QueryCallback>(
                listener)) : (null);
    }

    private void setListener(QueryCallback listener) {
        this.listener = (null != listener) ? (new WeakReference<QueryCallback>(
                listener)) : (null);
    }

    private QueryCallback getListener() {
        return (listener == null) ? (null) : (listener.get());
    }

    /**
     * After this, later completions find no callback: query cursors are closed unused and deletes
     * go unreported.
     */
    public final void clearListener() {
        listener = null;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor c) {
        QueryCallback l = getListener();
        if (l != null) {
            l.onQuery(token, c);
            // The check lets a callback close the cursor itself without a second close here.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } else {
            if (c != null)
                c.close();
        }
    }

    @Override
    protected final void onInsertComplete(int token, Object cookie, Uri uri) {
        QueryCallback l = getListener();
    }

    @Override
    protected final void onUpdateComplete(int token, Object cookie, int result) {
        QueryCallback l = getListener();
    }

    @Override
    protected final void onDeleteComplete(int token, Object cookie, int result) {
        QueryCallback l = getListener();
        if (l != null) {
            // Only the token is passed on; the deleted row count is not.
            l.onDelete(token);
        }
    }

    @Override
    public final void startQuery(int token, Object cookie, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String orderBy) {
        super.startQuery(token, cookie, uri, projection, selection,
                selectionArgs, orderBy);
    }
}
