package com.alanvan.segmented_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small working replacement for the segmented control library (not served): a row of
 * SegmentedControlButtons of which one is selected. A tap on a button selects it and tells the
 * callback its index.
 */
public class SegmentedControlGroup extends LinearLayout {
    /** A selection to make once the group is laid out; run once, then dropped. */
    public Runnable pendingSelection;
    private Function1<? super Integer, Unit> callback;
    private int selectedIndex;

    public SegmentedControlGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectedOptionChangeCallback(Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the button at index (its view shows it) and tells the callback. */
    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        if (callback != null) callback.invoke(index);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> select(indexOfChild(v)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Runnable pending = pendingSelection;
        if (pending != null) {
            pendingSelection = null;
            pending.run();
        }
    }
}
