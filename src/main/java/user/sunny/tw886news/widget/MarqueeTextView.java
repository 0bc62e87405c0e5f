/*
 * TextView forced to a single line with endless marquee scrolling.
 */
package user.sunny.tw886news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯 TextView
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    // 不获得焦点也一直滚动
    @Override
    public boolean isFocused() {
        // The marquee runs only while the view reports focus, so returning true makes every
        // instance scroll at once.
        return true;
    }
}
