/*
 * Holds one song's seven fields, fixed at construction, plus two public progress fields that any
 * code may change.
 */
package in.ralteto.cj_player.model;

/**
 * One song as read from the device's media library or the local database.
 */
public class SongDetail {
    /**
     * MediaController treats two songs as the same when their ids match.
     */
    private int id;
    private int album_id;
    private String artist;
    private String title;
    private String path;
    private String display_name;
    /**
     * Kept as text; MusicPreferance saves and restores it as a string.
     */
    private String duration;
    /**
     * Not set by the constructor and not saved by MusicPreferance.saveSongDetails, so a reloaded
     * list starts at zero.
     */
    public float audioProgress = 0.0f;
    public int audioProgressSec = 0;

    public SongDetail(int id, int album_id, String artist, String title, String path, String display_name, String duration) {
        this.id = id;
        this.album_id = album_id;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.display_name = display_name;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getDuration() {
        return duration;
    }
}
