package valrodex.arc.livethemes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A video view that fills the box it is given, whatever the video's proportions. */
public class ScalableView extends VideoView {

    public ScalableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
