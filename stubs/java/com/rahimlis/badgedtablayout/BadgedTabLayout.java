// Stand-in for BadgedTabLayout (com.rahimlis), which no registry serves here: not that library.
// A Material TabLayout whose tabs can carry a badge: a small text beside the title, hidden when
// the text is null.
package com.rahimlis.badgedtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public final class BadgedTabLayout extends TabLayout {
    private Typeface tabFont;

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabFont(Typeface typeface) {
        tabFont = typeface;
        for (int i = 0; i < getTabCount(); i++) {
            applyFont(getTabAt(i).view);
        }
    }

    public void setBadgeText(int index, String text) {
        Tab tab = getTabAt(index);
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            LinearLayout custom = new LinearLayout(getContext());
            custom.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setId(android.R.id.text1);
            title.setText(tab.getText());
            title.setTextColor(getTabTextColors());
            TextView badge = new TextView(getContext());
            badge.setId(android.R.id.text2);
            badge.setTextColor(0xFFFFFFFF);
            badge.setBackgroundColor(0xFFD32F2F);
            badge.setPadding(8, 0, 8, 0);
            custom.addView(title);
            custom.addView(badge);
            tab.setCustomView(custom);
            applyFont(custom);
        }
        TextView badge = tab.getCustomView().findViewById(android.R.id.text2);
        badge.setText(text);
        badge.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void applyFont(View view) {
        if (tabFont == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(tabFont);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyFont(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
