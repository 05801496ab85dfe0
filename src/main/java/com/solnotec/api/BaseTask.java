/*
 * Wraps the untyped AsyncTask in typed steps. Subclasses override executeInBackground, which gets
 * String parameters, and handleResult, which gets an Integer code. The context and callback come
 * from the setters before execute.
 */
package com.solnotec.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.solnotec.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseTask extends AsyncTask {

    protected Context context;
    protected RequestCallback callback;
    protected String message = "";
    protected ArrayList<HashMap<String, Object>> results = null;
    protected int count = 0;
    protected Handler handler;

    public final void setContext(Context ctx) {
        context = ctx;
    }

    public final void setCallback(RequestCallback callback) {
        this.callback = callback;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Requires the array passed to execute to be a String[] at runtime.
        return executeInBackground((String[])params);
    }

    protected Integer executeInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Results must be Integer or null, or this cast throws.
        handleResult((Integer) o);
    }

    protected void handleResult(Integer integer) {
        super.onPostExecute(integer);
    }



}
