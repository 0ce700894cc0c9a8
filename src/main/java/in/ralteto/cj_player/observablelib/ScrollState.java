/*
 * Scroll directions, plus STOP, reported when a touch ends.
 */
package in.ralteto.cj_player.observablelib;

public enum ScrollState {
    STOP,
    UP,
    DOWN;
}
