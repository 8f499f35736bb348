/*
 * On click, shows a long snackbar with fixed text, anchored to the clicked view, with its action
 * button hidden.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class FabSnackbarListener implements View.OnClickListener {

    @Override
    public final void onClick(View v)
    {
        final Snackbar snackbar = Snackbar.make(v, "Replace with your own action", Snackbar.LENGTH_LONG);
        // Reaches into the Material snackbar's own view: its first child must be a
        // SnackbarContentLayout, or the cast throws.
        View actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        // The action has no listener, so its button is hidden
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        snackbar.show();
    }
}
