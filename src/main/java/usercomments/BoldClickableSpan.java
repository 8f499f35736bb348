/*
 * Span that draws its text range in bold black with no underline, replacing the link colour and
 * underline a ClickableSpan gets by default; its click handler does nothing.
 */
package usercomments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class BoldClickableSpan extends ClickableSpan {
    @Override
    public final void onClick(View textView) {
        // Used only for styling; clicks do nothing
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#000000"));
        ds.setUnderlineText(false);
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
