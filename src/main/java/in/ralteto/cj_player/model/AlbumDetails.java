/*
 * Holds one album as five values set once in the constructor and read through getters, with no
 * setters, so a row can't change after it is built.
 */
package in.ralteto.cj_player.model;

/**
 * One album row; the song count stays a string, as read from the cursor.
 */
public class AlbumDetails {
    private int id;
    private String album;
    private String artist;
    private String album_art;
    private String number_of_songs;

    /**
     * Takes the values in the same order as the getAlbums projection: id, album, artist, art, song
     * count.
     */
    public AlbumDetails(int id, String album, String artist, String album_art, String number_of_songs) {
        this.id = id;
        this.album = album;
        this.artist = artist;
        this.album_art = album_art;
        this.number_of_songs = number_of_songs;
    }

    public int getId() {
        return id;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum_art() {
        return album_art;
    }

    public String getNumber_of_songs() {
        return number_of_songs;
    }
}
