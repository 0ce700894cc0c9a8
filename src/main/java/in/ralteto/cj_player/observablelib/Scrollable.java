/*
 * Contract for a scrolling view that holds a set of scroll listeners, reads and sets its vertical
 * offset, and can pass touch handling to a parent view group.
 */
package in.ralteto.cj_player.observablelib;

import android.view.ViewGroup;

public interface Scrollable {
    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);
    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);
    void clearScrollViewCallbacks();
    void scrollVerticallyTo(int y);
    int getCurrentScrollY();
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
