package apps.com.gym_homeworkoutguide.custom_font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the layouts use for titles. No font file is named, so it keeps the default font.
 */
public class MyTextView_title extends TextView {
    public MyTextView_title(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
