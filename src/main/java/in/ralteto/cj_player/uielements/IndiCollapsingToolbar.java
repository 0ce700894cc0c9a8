/*
 * A collapsing toolbar whose background follows the tab colour saved in UiManager. On each draw it
 * falls back to a fixed grey (#666666) when no colour is stored, that is when the value is 0.
 */
package in.ralteto.cj_player.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;

public class IndiCollapsingToolbar extends CollapsingToolbarLayout {
    public IndiCollapsingToolbar(Context context) {
        super(context);
    }

    public IndiCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndiCollapsingToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The preference is read again on every draw, so a newly saved colour shows on the next
        // redraw without rebuilding the view.
        if(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext) == 0){
            int color = Color.parseColor("#666666");
            setBackgroundColor(color);
        }else {
            setBackgroundColor(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext));
        }

    }
}
