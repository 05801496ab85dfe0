/*
 * Base for DropDownAdapter implementations that keeps its own list of DataSetObservers and can
 * tell each one that the data changed or became invalid. getDropDownView returns null, leaving
 * subclasses to supply a real view.
 */
package com.solnotec.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 维护自身数据集观察者列表的适配器基类
 */
public abstract class ObservableAdapter implements DropDownAdapter {
    private List<DataSetObserver> observers;

    private void notifyChanged() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
    private void notifyInvalidated() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onInvalidated();
            }
        }
    }

    @Override
    public View getDropDownView(View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final void registerObserver(DataSetObserver observer) {
        // The list is created on first registration, so an adapter that nobody observes allocates
        // none; both notify methods treat null as having no observers.
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    @Override
    public final void unregisterObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
