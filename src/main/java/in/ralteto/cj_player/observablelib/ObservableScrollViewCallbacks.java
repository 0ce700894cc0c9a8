/*
 * Listener for scroll offset changes, touch-down, and touch release with a ScrollState.
 */
package in.ralteto.cj_player.observablelib;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
    void onDownMotionEvent();
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
