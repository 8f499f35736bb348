/*
 * Each event that reaches onInterceptTouchEvent over a row is fed to the gesture detector built in
 * the constructor. A single tap reported there becomes a click with the row's position. Long
 * presses reach the callback from the detector's own onLongPress.
 */
package listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps on a RecyclerView's rows into item clicks (with the row's adapter position) and long
 * presses into long clicks. Touches outside any row are ignored; nothing is intercepted, so the
 * rows keep their own touch handling.
 */
public final class MapItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * onItemLongClick receives no position, so the callback alone cannot tell which row was
     * pressed.
     */
    public interface ItemClickCallback {
        void onItemClick(int position);

        void onItemLongClick();
    }

    private final GestureDetector gestureDetector;
    private final ItemClickCallback callback;

    public MapItemTouchListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report the ACTION_UP of a single tap, and that
                // is the moment a click fires.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // This only checks that some row lies under the press and looks up no position.
                if (recyclerView.findChildViewUnder(e.getX(), e.getY()) != null) {
                    MapItemTouchListener.this.callback.onItemLongClick();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The row check comes first, so events outside every row never reach the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // Taps on a row without a known adapter position, such as one being removed, are
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                callback.onItemClick(position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
