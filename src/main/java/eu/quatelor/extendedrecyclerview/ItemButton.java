/*
 * An ImageView for row buttons whose image is scaled by 30dp divided by its padded width, then
 * centered in the view. It also asks its parents not to intercept touches, so a press on the
 * button is not taken over by the list or the swipe handling.
 */
package eu.quatelor.extendedrecyclerview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ItemButton extends ImageView implements ImageView.OnClickListener {
    private float size;

    public ItemButton(Context context) {
        super(context);
        configure(null);
    }

    public ItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(attrs);
    }

    public ItemButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(attrs);
    }

    private void configure(AttributeSet attrs){
        setScaleType(ScaleType.MATRIX);
        // Target size of 30dp, converted to pixels for the current display density.
        size=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());
        this.setOnClickListener(this);
        if(attrs == null) return;

    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Matrix matrix = getImageMatrix();
        // Example with no padding: size 90px (30dp at 3× density) on a 180px-wide view gives scale
        // 0.5; the image is then shifted by (180 − 90)/2 = 45px to center it.
        float scaleWidth = size / (getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        float scaleHeight = scaleWidth;
        matrix.setScale(scaleWidth, scaleHeight);

        float tx = (getMeasuredWidth() - getMeasuredWidth() * scaleWidth) / 2;
        float ty = (getMeasuredHeight() - getMeasuredHeight() * scaleHeight) / 2;
        matrix.postTranslate(tx,ty);
        setImageMatrix(matrix);
        // The matrix is built from the measured size before the frame is applied by
        // super.setFrame.
        return super.setFrame(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The request travels up the parent chain, so neither the RecyclerView nor the swipe
        // handling intercepts the rest of this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
