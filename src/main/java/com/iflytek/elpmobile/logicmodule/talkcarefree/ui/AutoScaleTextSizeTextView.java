/*
 * Shows text at the largest configured pixel size and, on each text change, shrinks it in fixed
 * steps until all lines fit the view's height or the minimum size is reached. The height is read
 * once, on the first pre-draw pass. The size found for a line count is cached, so a later text
 * with the same line count reuses it without looping.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;

public class AutoScaleTextSizeTextView extends TextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private float mSizeReduceStep;

    int mTextViewHeight;	//本控件的高度

    private SparseArray mTempSparseArray;

    public AutoScaleTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 加载属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.autoScaleTextSizeAttrs);
        // Sizes are read in pixels; the fallbacks 14 and 2 are already pixel values, and the step
        // falls back to 0.1.
        mMaxTextSize = ta.getDimensionPixelSize(R.styleable.autoScaleTextSizeAttrs_maxTextSize,
                14);
        mMinTextSize = ta.getDimensionPixelSize(R.styleable.autoScaleTextSizeAttrs_minTextSize,
                2);
        mSizeReduceStep = ta
                .getFloat(R.styleable.autoScaleTextSizeAttrs_sizeReduceStep, 0.1f);
        //默认为最大字体
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);

        mTempSparseArray = new SparseArray();

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver obs = AutoScaleTextSizeTextView.this.getViewTreeObserver();
                // Removed at once, so the height is read on the first pre-draw only; later height
                // changes are not picked up.
                obs.removeOnPreDrawListener(this);

                mTextViewHeight = AutoScaleTextSizeTextView.this.getHeight();
                return false;
            }
        });
    }

    private void fitTextSize(String s) {
        if (mTempSparseArray == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
            return;
        }

        int lineCount = this.getLineCount(); // 总行数
        Float textSize = (Float) mTempSparseArray.get(lineCount);

        if (textSize != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            return;
        }

        float tSize = mMaxTextSize;

        // 逐步找到合适的字体大小
        while (this.getLineHeight() * lineCount > mTextViewHeight) {
            tSize -= mSizeReduceStep;
            if (tSize < mMinTextSize) {
                tSize = mMinTextSize;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);

            if (tSize == mMinTextSize) {
                break;
            }
        }

        mTempSparseArray.put(lineCount, tSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Reset to the maximum so each fit starts from the largest size, not from the previous
        // text's size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);

        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (text != null) {
            fitTextSize(text.toString());
        }
    }
}
