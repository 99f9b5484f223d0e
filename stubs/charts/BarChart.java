// Stand-in for the chart library's bar chart view (the library is not served here), drawing plainly: one bar per
// entry in its series' colour, the value above it, every few x steps a label below; xAxis, D (the animator),
// setData and setExtraTopOffset are the members the callers use.
package charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import i2.a_2;
import i2.b_2;
import i2.c_2;

public class BarChart extends View {
    public final XAxis xAxis = new XAxis();
    public final Animator D = new Animator();
    private a_2 data;
    private float extraTopOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(a_2 data) {
        this.data = data;
        invalidate();
    }

    /** Room (dp) kept free above the highest bar. */
    public void setExtraTopOffset(float dp) {
        extraTopOffset = dp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        for (b_2 set : data.sets) {
            for (c_2 e : set.entries) {
                minX = Math.min(minX, e.x);
                maxX = Math.max(maxX, e.x);
                maxY = Math.max(maxY, e.y);
            }
        }
        if (minX > maxX) return;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        float labelSize = xAxis.textSize * sp;
        float top = extraTopOffset * getResources().getDisplayMetrics().density + data.valueTextSize * sp;
        float bottom = getHeight() - labelSize * 3f;
        float step = getWidth() / (maxX - minX + 1f);
        int every = Math.max(1, (int) Math.ceil((maxX - minX + 1f) / Math.max(xAxis.n, 1)));
        paint.setTextAlign(Paint.Align.CENTER);
        for (b_2 set : data.sets) {
            for (int i = 0; i < set.entries.size(); i++) {
                c_2 e = set.entries.get(i);
                float cx = (e.x - minX + 0.5f) * step;
                float h = (maxY > 0f ? e.y / maxY : 0f) * (bottom - top) * D.phaseY;
                float half = step * data.j / 2f;
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - half, bottom - h, cx + half, bottom, paint);
                if (set.k) {
                    paint.setTextSize(data.valueTextSize * sp);
                    canvas.drawText(String.valueOf((int) e.y), cx, bottom - h - 4f, paint);
                }
                if (((int) (e.x - minX)) % every == 0) {
                    String label = xAxis.f != null ? xAxis.f.getFormattedValue(e.x) : String.valueOf((int) e.x);
                    paint.setColor(xAxis.i);
                    paint.setTextSize(labelSize);
                    canvas.save();
                    canvas.rotate(xAxis.F, cx, bottom + labelSize * 1.5f);
                    canvas.drawText(label, cx, bottom + labelSize * 1.5f, paint);
                    canvas.restore();
                }
            }
        }
    }

    /** The x axis: n labels at most (q: exactly, kept), f their formatter, m its decimals, F their angle, i their colour. */
    public static class XAxis {
        public int n = 6;
        public boolean q;
        public j2.a_2 f;
        public int m;
        public float F;
        public int i = Color.GRAY;
        float textSize = 10f;

        /** The label text size, in sp. */
        public void a(float size) {
            textSize = size;
        }
    }

    /** Grows the bars: phaseY goes 0 to 1, a redraws the chart on each step. */
    public class Animator {
        float phaseY = 1f;
        public final ValueAnimator.AnimatorUpdateListener a = animation -> invalidate();

        public void setPhaseY(float phaseY) {
            this.phaseY = phaseY;
        }

        public float getPhaseY() {
            return phaseY;
        }
    }
}
