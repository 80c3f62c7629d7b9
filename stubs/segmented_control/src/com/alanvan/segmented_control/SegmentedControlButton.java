package com.alanvan.segmented_control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small working replacement for the segmented control library (not served): one option of a
 * SegmentedControlGroup, a text that the group selects on a tap.
 */
public class SegmentedControlButton extends AppCompatTextView {
    public SegmentedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
