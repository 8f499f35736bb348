package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.graphics.drawable.Drawable;

import v2.f_2;

public final class GlideRequestListener implements f_2<Drawable> {
    @Override public final void b(Object result)
    {
        // The cast throws ClassCastException if a non-Drawable result arrives.
        Drawable image = (Drawable)result;
    }

    @Override public final void a() {}
}
