/*
 * Stand-in for the TextDrawable library (com.amulyakhare:textdrawable), which no registry here
 * serves: a drawable of a short text, such as a name's initials, on a filled rectangle or circle.
 * Only the builder calls that the app makes are here.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    private final String text;
    private final boolean round;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color, boolean round) {
        this.text = builder.upperCase && text != null ? text.toUpperCase() : text;
        this.round = round;
        fill.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (round) {
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.min(r.width(), r.height()) / 2f, fill);
        } else {
            canvas.drawRect(r, fill);
        }
        if (text != null) {
            textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
            float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, r.exactCenterX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface IConfigBuilder {
        IConfigBuilder useFont(Typeface font);

        IConfigBuilder textColor(int color);

        IConfigBuilder toUpperCase();

        IConfigBuilder bold();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable build(String text, int color);

        TextDrawable buildRound(String text, int color);
    }

    /**
     * Only font, text colour, upper case and bold can be set here; the library's builder also
     * takes a size, a font size, a border and a rounded-rectangle shape.
     */
    public static class Builder implements IConfigBuilder, IShapeBuilder {
        /**
         * Starts from Typeface.DEFAULT, where the library starts from a light sans-serif face.
         */
        private Typeface font = Typeface.DEFAULT;
        private int textColor = 0xffffffff;
        private boolean upperCase;
        private boolean bold;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.upperCase = true;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            this.bold = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color, false);
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color, true);
        }
    }
}
