/*
 * Supplies a wheel view with one centred, single-line TextView per array element, and reuses the
 * recycled view when it is a TextView. Colour changes go through the DataSetObservable, so every
 * registered wheel is notified.
 */
package com.solranex.ceramicofficialwebsite.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter showing each array element as a centred line of text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private static final int TEXT_SIZE_SP = 18;

    private final Context context;
    private final T[] items;
    /**
     * Default ARGB text colour, fully opaque.
     */
    private int textColor = 0xFF585858;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Colour of the item texts; a wheel already showing this adapter redraws with it.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // notifyChanged calls onChanged on each registered observer.
        observable.notifyChanged();
    }

    @Override
    public int getItemsCount() {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null rather than throwing; with a null array, every index
        // is out of range.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = textView(convertView);
        // A null element shows as an empty line; other elements use toString().
        textView.setText(items[index] == null ? "" : items[index].toString());
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots get the same styling, so padding rows match real rows in size.
        TextView textView = textView(convertView);
        textView.setText("");
        return textView;
    }

    private TextView textView(View convertView) {
        // A recycled view that is not a TextView is replaced. Styling is reapplied on every call,
        // so a reused view picks up the current textColor.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // a text view with no layout params throws in setText once it has been measured
        if (textView.getLayoutParams() == null) textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setTextColor(textColor);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
