/*
 * A constraint helper view that reads two boolean style attributes when created from XML and
 * stores a progress value. Setting the progress resolves the ids in p into views through the
 * parent layout and shares the result as mappedViews.
 */
package v;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import dynamite.loader.MotionAttrs;

public final class c_2 extends androidx.constraintlayout.widget.a_2 implements d_2.c_2
{
    public boolean isFirstFlag;
    public boolean isSecondFlag;
    public float progress;
    public View[] mappedViews;

    protected c_2() {
        super(null);
    }


    // Overrides methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public final void i(AttributeSet attrs) {
        super.i(attrs);
        if (attrs != null) {
            // Only attributes actually present in the XML are visited, via getIndexCount and
            // getIndex.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, MotionAttrs.HELPER_ATTRS);
            int indexCount = typedArray.getIndexCount();

            for(int i = 0;  i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                // Index 1 sets isFirstFlag and index 0 sets isSecondFlag. Each falls back to the
                // current value, so an omitted attribute keeps false.
                if (attr == 1) {
                    this.isFirstFlag = typedArray.getBoolean(attr, this.isFirstFlag);
                } else if(attr == 0) {
                    this.isSecondFlag = typedArray.getBoolean(attr, this.isSecondFlag);
                }
            }
            // Returns the pooled TypedArray, so it must not be read after this point.
            typedArray.recycle();
        }
    }

    public void setProgress(float progress) {
        // Stored first, so getProgress reflects the new value even if the view lookup below
        // throws.
        this.progress = progress;

        // Helper references views by id: resolve them from the parent layout
        if (this.q > 0) {
            // The parent must be a ConstraintLayout; any other parent throws ClassCastException.
            ConstraintLayout parent = ((ConstraintLayout)this.getParent());
            // v is reused across calls and reallocated only when it is missing or its length
            // differs from q.
            if(this.v == null ||  this.v.length != this.q) {
                this.v = new View[this.q];
            }

            for(int i = 0; i < this.q; ++i) {
                int viewId = this.p[i];
                View view = parent.d(viewId);
                this.v[i] = view;
            }

            // mappedViews and v now refer to the same array, so a change through either one is
            // visible in both.
            this.mappedViews = this.v;

            for(int i = 0; i < this.q; ++i) {
                View view = this.mappedViews[i];
            }
        }
        else {
            // No referenced views: walk the parent's children
            ViewGroup parent = (ViewGroup) this.getParent();
            // The parent must be non-null here, or this call throws NullPointerException.
            int count = parent.getChildCount();

            for (int i = 0; i < count; ++i) {
                boolean isHelper = parent.getChildAt(i) instanceof c_2;
            }
        }
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b() {

    }

    // Public API
    // ---------------------------------------------------------------------------------------------
    public float getProgress() {
        return this.progress;
    }
}
