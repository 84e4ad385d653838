/*
 * Stand-in for the meeting SDK's recording operate panel: a view that the recording badge opens
 * and closes. It starts hidden.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.hwmfoundation.utils.LayoutUtil;

public class RecordOperateComponent extends LinearLayout {
    public RecordOperateComponent(Context context) {
        this(context, null);
    }

    public RecordOperateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void playAnimation(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Whether the point, in screen coordinates, falls on the panel while it shows.
     */
    public boolean isShowRecordOperateButtonView(float x, float y) {
        return getVisibility() == VISIBLE && LayoutUtil.isTouchView(this, x, y);
    }
}
