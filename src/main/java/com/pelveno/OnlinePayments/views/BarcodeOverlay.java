/*
 * Draws a scan frame over the screen: a dimmed scrim with a rounded rectangle cut out of it, a
 * white outline around that cut-out, and a centred message below it. Every constructor runs init,
 * which builds the paints and computes the frame once from the screen size and two stored
 * percentages. onDraw then only paints with those objects, clearing the frame area after the scrim
 * so that area is not dimmed.
 */
package com.pelveno.OnlinePayments.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelveno.OnlinePayments.mobilesdk.R;
import androidx.core.content.ContextCompat;
import com.pelveno.internal.internal.DefaultPreferencesProvider;

public class BarcodeOverlay extends View {
    int boxCornerRadius;
    RectF boxRect;
    String scanText;
    Paint pathPaint;
    private Paint boxPaint;
    private Paint eraserPaint;
    private Paint scrimPaint;
    private TextPaint textPaint;

    public BarcodeOverlay(Context context) {
        super(context);
        init(context);
    }

    public BarcodeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarcodeOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Centres a box of the stored width and height percentages (defaults 85 and 25) on the full
     * display size. For a 1080x2400 display that gives a 918x600 box, so left 81, top 900, right
     * 999 and bottom 1500. Being static, it can be called without a view instance.
     */
    public static RectF getBarcodeReticleBox(Context context) {
        float width = Resources.getSystem().getDisplayMetrics().widthPixels;
        float height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int widthPercentage = getIntPref(context, R.string.pref_key_barcode_reticle_width, 85);
        int heightPercentage = getIntPref(context, R.string.pref_key_barcode_reticle_height, 25);
        float boxWidth = (width * ((float) widthPercentage)) / 100.0f;
        float boxHeight = (((float) heightPercentage) * height) / 100.0f;
        return new RectF((width / 2.0f) - (boxWidth / 2.0f), (height / 2.0f) - (boxHeight / 2.0f), (width / 2.0f) + (boxWidth / 2.0f), (height / 2.0f) + (boxHeight / 2.0f));
    }

    /**
     * Reads an int preference whose key is the string resource keyId, falling back to defaultValue
     * when the key is missing.
     */
    private static int getIntPref(Context context, int keyId, int defaultValue) {
        return DefaultPreferencesProvider.getDefaultPreferences(context).getInt(context.getString(keyId), defaultValue);
    }

    private void init(Context context) {
        boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth((float) getResources().getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width));
        scrimPaint = new Paint();
        scrimPaint.setColor(ContextCompat.getColor(context, R.color.barcode_reticle_background));
        eraserPaint = new Paint();
        // The eraser shares the outline's stroke width, so the stroked clear in onDraw removes the
        // same band the outline then covers.
        eraserPaint.setStrokeWidth(boxPaint.getStrokeWidth());
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        boxCornerRadius = getResources().getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius);
        pathPaint = new Paint();
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(boxPaint.getStrokeWidth());
        pathPaint.setPathEffect(new CornerPathEffect((float) boxCornerRadius));
        // Computed once here from whole-screen pixels, not from the view's own size, so the box
        // keeps its construction-time position if the view is later resized.
        boxRect = getBarcodeReticleBox(context);
        scanText = getResources().getString(R.string.POPS_gift_card_scan_message);
        int textSize = getResources().getDimensionPixelSize(R.dimen.barcode_scan_text);
        textPaint = new TextPaint();
        textPaint.setStrokeWidth(boxPaint.getStrokeWidth());
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((float) textSize);
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        super.onDraw(pCanvas);
        pCanvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), scrimPaint);
        // The fill pass clears the inside of the rounded box. The stroke pass then clears the band
        // the outline will occupy, before the white outline is drawn on top.
        eraserPaint.setStyle(Paint.Style.FILL);
        pCanvas.drawRoundRect(boxRect, (float) boxCornerRadius, (float) boxCornerRadius, eraserPaint);
        eraserPaint.setStyle(Paint.Style.STROKE);
        pCanvas.drawRoundRect(boxRect, (float) boxCornerRadius, (float) boxCornerRadius, eraserPaint);
        pCanvas.drawRoundRect(boxRect, (float) boxCornerRadius, (float) boxCornerRadius, boxPaint);

        // Draw Text beneath the reticle

        float density = this.getContext().getResources().getDisplayMetrics().density;
        int margin = 30;
        // Text is wrapped to the view width less 30 dp on each side; at density 3 on a
        // 1080-pixel-wide view that is 1080 - 180 = 900 pixels.
        int textWidth = this.getWidth() - (int) (density * margin * 2);
        StaticLayout textLayout = StaticLayout.Builder.obtain(scanText, 0, scanText.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0.0f, 1.0f)
                .setIncludePad(false)
                .build();


        textLayout.getHeight();
        float padding = 40.0f; // Padding between the rectangle and the text

        // The text block's left edge is the box's left edge and its top is 40 pixels below the
        // box; ALIGN_CENTER centres each line within textWidth from there.
        float textXPosition = boxRect.left;
        float textYPosition = boxRect.bottom + padding;

        // Save and restore keep the translate from affecting anything drawn after this view's
        // text.
        pCanvas.save();
        pCanvas.translate(textXPosition, textYPosition);
        textLayout.draw(pCanvas);
        pCanvas.restore();

    }
}
