/*
 * Wraps a seek bar so it works over a range from min to max. The base bar runs from 0 to max -
 * min, and values are shifted by min going in through setProgress and coming out through the
 * listener. A gradient line, inset by the width of the wider label, is drawn between a min label
 * on the left and a max label on the right. Constructors call readAttributes before initLabels,
 * because the labels are built from the min, max and format read there.
 */
package nl.dorrivik.comfortcontrols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import nl.malert.mobile.R;

public class SliderBar extends AppCompatSeekBar {

    public interface OnSliderBarChangeListener {
        void onSliderStart();
        void onProgressChanged(int progress);
        void onSliderStop();
    }

    private final Context context;
    private GradientDrawable gradient;
    /**
     * Thickness of the gradient line in pixels; readAttributes replaces this default with
     * line_height.
     */
    private int lineHeight = 2;
    private final Drawable trackDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Second layer of the progress drawable; it clips a transparent drawable, so progress adds no
     * visible fill over the gradient.
     */
    private final ClipDrawable clipDrawable = new ClipDrawable(trackDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
    private Paint labelPaint;
    private int height;
    private int width;
    private int labelWidth;
    private int maxColor;
    private int minColor;
    private String labelFormat;
    private String minLabel;
    private String maxLabel;
    private int min;
    private int max;
    private int colorType;

    private SliderBar.OnSliderBarChangeListener changeListener;

    public SliderBar(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);

        initLabels();
    }

    public SliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        readAttributes(attrs);

        initLabels();
    }

    public SliderBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);

        initLabels();
    }


    public SliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        readAttributes(attrs);

        initLabels();
    }

    @Override
    synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height and width are taken from the first measure that reports them and kept afterwards,
        // so a later size change does not resize the track.
        if (height == 0) {
            height = getMeasuredHeight();
        }
        if (width == 0) {
            width = getMeasuredWidth();
        }

        gradient.setSize(width, lineHeight);
        gradient.setBounds(0, 0, width, height);
        trackDrawable.setBounds(0, 0, width, height);

        // The vertical insets centre a line lineHeight pixels thick: with height 48 and lineHeight
        // 2 each inset is 23 px. The horizontal insets of labelWidth leave room for the labels.
        @SuppressLint("DrawAllocation") InsetDrawable insetDrawable = new InsetDrawable(gradient, labelWidth, (height - lineHeight) / 2, labelWidth, (height - lineHeight) / 2);
        setProgressDrawable(new LayerDrawable(new Drawable[] { insetDrawable, clipDrawable }));
    }

    @Override
    synchronized public void setMax(int max) {

        this.max = max;
        // The base bar holds only the span, e.g. min 10 and max 50 give it a maximum of 40;
        // setMinimum recomputes the same span, so the two setters can be called in either order.
        super.setMax(this.max - this.min);
    }

    synchronized public void setMinimum(int min) {

        this.min = min;
        super.setMax(this.max - this.min);
    }

    synchronized public void setMinLabel(String label) {
        minLabel = label;

        // Needs labelPaint, which exists only after initLabels, and a non-null other label;
        // labelWidth is the wider label's width truncated to whole pixels.
        float widthMinLabel = labelPaint.measureText(minLabel);
        float widthMaxLabel = labelPaint.measureText(maxLabel);

        labelWidth = 0;
        if(widthMinLabel > widthMaxLabel) {
            labelWidth =  (int) widthMinLabel;
        } else {
            labelWidth = (int) widthMaxLabel;
        }

        // Unlike initLabels, the thumb offset here becomes exactly -labelWidth, with no share of
        // the previous offset.
        setThumbOffset((-labelWidth + 0));
    }

    synchronized public void setMaxLabel(String label) {

        maxLabel = label;

        float widthMinLabel = labelPaint.measureText(minLabel);
        float widthMaxLabel = labelPaint.measureText(maxLabel);

        labelWidth = 0;
        if(widthMinLabel > widthMaxLabel) {
            labelWidth =  (int) widthMinLabel;
        } else {
            labelWidth = (int) widthMaxLabel;
        }

        setThumbOffset((-labelWidth + 0));
    }

    public void setOnSliderBarChangeListener(SliderBar.OnSliderBarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    synchronized public void setProgress(int progress) {
        // Progress is stored as an offset from min: with min 10, setProgress(25) stores 15. If min
        // changes later, the stored offset stays, so the reported value moves with it.
        super.setProgress(progress - min);
    }

    private void initLabels() {

        // Without a min label, both labels are rebuilt from min and max, replacing any max label
        // from the attributes; a format such as "%d%%" turns min 10 into "10%".
        if(minLabel == null || minLabel.isEmpty()) {
            minLabel = String.valueOf(min);
            maxLabel = String.valueOf(max);

            if(labelFormat != null && !labelFormat.isEmpty()) {
                minLabel = String.format(labelFormat, min);
                maxLabel = String.format(labelFormat, max);
            }
        }
        // Covers a min label that was given without a max label.
        if (maxLabel == null) {
            maxLabel = (labelFormat != null && !labelFormat.isEmpty()) ? String.format(labelFormat, max) : String.valueOf(max);
        }
        // 12dp converted to pixels for the screen density.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.material_blue_grey_800));
        labelPaint.setTextSize(textSize);

        float widthMinLabel = labelPaint.measureText(minLabel);
        float widthMaxLabel = labelPaint.measureText(maxLabel);

        labelWidth = 0;
        if(widthMinLabel > widthMaxLabel) {
            labelWidth =  (int) widthMinLabel;
        } else {
            labelWidth = (int) widthMaxLabel;
        }

        int offset = getThumbOffset();
        // A negative offset pulls the thumb over the label area; e.g. labelWidth 30 and a default
        // offset of 16 give -22.
        setThumbOffset((-labelWidth + offset / 2));

        this.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Shifts back from the base bar's 0-based range, so listeners get values between
                // min and max.
                progress += min;
                if (changeListener != null) {
                    changeListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onSliderStart();
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onSliderStop();
                }
            }
        });
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SliderBar);
        synchronized (this) {
            maxColor = attributes.getColor(R.styleable.SliderBar_max_color, Color.BLACK);
            minColor = attributes.getColor(R.styleable.SliderBar_min_color, Color.WHITE);
            colorType = attributes.getInt(R.styleable.SliderBar_color_type, 1);
            lineHeight = attributes.getDimensionPixelSize(R.styleable.SliderBar_line_height, 2);

            labelFormat = attributes.getString(R.styleable.SliderBar_label_format);

            minLabel = attributes.getString(R.styleable.SliderBar_label_min);
            maxLabel = attributes.getString(R.styleable.SliderBar_label_max);

            min = attributes.getInt(R.styleable.SliderBar_min, 0);
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { minColor, maxColor });
        }
        // getMax returns the base bar's maximum; passing it through setMax stores it as max and
        // sets the base maximum to max - min using the min just read.
        setMax(getMax());
        attributes.recycle();
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        // Colour type 0 draws a plain seek bar without labels.
        if(colorType == 0) {
            super.onDraw(canvas);
            return;
        }

        // Baseline shared by both labels; with a height of 48 it is 48 - 16 = 32.
        int labelHeight = getHeight() - (getHeight() - 16) / 2;
        if(minLabel != null) {
            canvas.drawText(minLabel, 0, labelHeight, labelPaint);
        }
        if(maxLabel != null) {
            // The max label starts labelWidth from the right edge, in the slot sized for the wider
            // label.
            canvas.drawText(maxLabel, getWidth() - labelWidth, labelHeight, labelPaint);
        }

        // Drawn after the labels, so the track and thumb paint over them where they overlap.
        super.onDraw(canvas);
    }
}
