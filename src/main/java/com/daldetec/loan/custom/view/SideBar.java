/*
 * Draws the shared indexLetters in equal rows and maps a touch's y position to a row. A letter is
 * reported to the listener and shown in the index text view only when the finger enters a new row,
 * and lifting or cancelling hides that view. An empty letter array draws nothing and lets touches
 * pass through.
 */
package com.daldetec.loan.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index of letters. Touching or dragging over it reports the letter under the finger and
 * shows it in the index text view until the finger is lifted.
 */
public class SideBar extends View {

    /**
     * Shared by every SideBar; the pickers set it once their groups are known.
     */
    public static String[] indexLetters = {};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SearchResultListener listener;
    private TextView indexTextView;
    /**
     * -1 means no row is held; comparing against it makes a drag inside one row report its letter
     * only once.
     */
    private int touchedIndex = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangedListener(SearchResultListener listener) {
        this.listener = listener;
    }

    public void setIndexTextView(TextView textView) {
        this.indexTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty array would make rowHeight a division by zero, so nothing is drawn.
        if (indexLetters == null || indexLetters.length == 0) {
            return;
        }
        // Example: height 260 with 26 letters gives rows of 10, and letter 0's baseline sits at 10
        // - 2.5 = 7.5.
        float rowHeight = (float) getHeight() / indexLetters.length;
        for (int i = 0; i < indexLetters.length; i++) {
            canvas.drawText(indexLetters[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexLetters == null || indexLetters.length == 0) {
            // Returning false lets the touch reach the views underneath.
            return false;
        }
        // Example: y 55 on height 260 with 26 letters gives 5.5, truncated to 5. A finger dragged
        // above the top or below the bottom gives an index outside the range, which the check
        // below ignores.
        int index = (int) (event.getY() / getHeight() * indexLetters.length);
        // An up or cancel clears touchedIndex, so touching the same letter again reports it again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            if (indexTextView != null) {
                indexTextView.setVisibility(View.GONE);
            }
        } else if (index != touchedIndex && index >= 0 && index < indexLetters.length) {
            touchedIndex = index;
            if (listener != null) {
                listener.onSearchResult(indexLetters[index]);
            }
            if (indexTextView != null) {
                indexTextView.setText(indexLetters[index]);
                indexTextView.setVisibility(View.VISIBLE);
            }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
