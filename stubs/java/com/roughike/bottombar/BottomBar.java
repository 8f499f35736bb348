// Stand-in for BottomBar (com.roughike:bottom-bar), which no registry serves here: not that
// library. Its tabs are the child views declared in the layout, each with its id; a tap selects
// a tab and reports its id to the listener, which also hears the selected tab when it is set.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public final class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int currentTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setOnClickListener(v -> selectTab(v.getId()));
        }
        if (getChildCount() > 0) {
            markSelected(getChildAt(0).getId());
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (currentTabId != View.NO_ID) {
            listener.onTabSelected(currentTabId);
        }
    }

    public void setDefaultTab(int tabId) {
        selectTab(tabId);
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    private void selectTab(int tabId) {
        if (tabId == currentTabId) {
            return;
        }
        markSelected(tabId);
        if (listener != null) {
            listener.onTabSelected(tabId);
        }
    }

    private void markSelected(int tabId) {
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == tabId);
        }
    }
}
