/*
 * Plain holder for one artist row; Artists builds one per cursor row and hands the list to
 * ArtistAdapter.
 */
package in.ralteto.cj_player.model;

public class ArtistDetail {
    public String artist_key;
    public String artist_name;
    /**
     * Both counts are kept as text exactly as read from the cursor, so building a row never parses
     * a number and cannot fail on a null or non-numeric column.
     */
    public String album_number;
    public String track_count;

    public ArtistDetail(String artist_key, String artist_name, String album_number, String track_count) {
        this.artist_key = artist_key;
        this.artist_name = artist_name;
        this.album_number = album_number;
        this.track_count = track_count;
    }

    public String getArtist_key() {
        return artist_key;
    }

    public void setArtist_key(String artist_key) {
        this.artist_key = artist_key;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getAlbum_number() {
        return album_number;
    }

    public void setAlbum_number(String album_number) {
        this.album_number = album_number;
    }

    public String getTrack_count() {
        return track_count;
    }

    public void setTrack_count(String track_count) {
        this.track_count = track_count;
    }
}
