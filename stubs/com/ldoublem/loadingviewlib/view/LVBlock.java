// Stand-in for the LVBlock loading animation (its library is not served to this build): a view
// that shows a solid block while started and nothing once stopped.
package com.ldoublem.loadingviewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class LVBlock extends View {
    private boolean started;

    public LVBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        started = true;
        invalidate();
    }

    public void stopAnim() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started) {
            canvas.drawColor(Color.rgb(0x79, 0x55, 0x48));
        }
    }
}
