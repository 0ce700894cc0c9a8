/*
 * Holds a playlist's id and name, set once in the constructor and then only read.
 */
package in.ralteto.cj_player.model;

/**
 * One row of the playlist table.
 */
public class PlayList {
    private int id;
    private String name;

    public PlayList(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
