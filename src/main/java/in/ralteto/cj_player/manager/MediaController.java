package in.ralteto.cj_player.manager;

import android.content.Context;
import android.media.MediaPlayer;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.model.SongDetail;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays a list of songs with one MediaPlayer. When a song ends, the song at the position saved
 * with MusicPreferance.setPlayNext plays, else the next one; after the last song nothing plays.
 * Each song that starts by itself is posted on EventBus, so the now-playing panel can show it.
 */
public class MediaController implements MediaPlayer.OnCompletionListener {

    private static volatile MediaController Instance = null;

    private MediaPlayer player;
    private ArrayList<SongDetail> playlist = new ArrayList<>();
    private SongDetail playingSong;
    private int position;
    private boolean paused;

    public static MediaController getInstance() {
        MediaController localInstance = Instance;
        if (localInstance == null) {
            synchronized (MediaController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new MediaController();
                }
            }
        }
        return localInstance;
    }

    /**
     * Keeps the list and plays the given song of it from the start.
     */
    public void setPlaylist(ArrayList<SongDetail> songs, SongDetail current, int type, int id) {
        playlist = new ArrayList<>(songs);
        play(playlist.indexOf(current));
    }

    private void play(int index) {
        position = index;
        playingSong = playlist.get(index);
        paused = false;
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
            }
            player.reset();
            player.setDataSource(playingSong.getPath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlayingAudio(SongDetail song) {
        return playingSong != null && song != null && playingSong.getId() == song.getId();
    }

    public boolean isAudioPaused() {
        return paused;
    }

    public void pauseAudio(SongDetail song) {
        if (isPlayingAudio(song)) {
            player.pause();
            paused = true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Context context = ApplicationRaltetoPlayer.applicationContext;
        String playNext = MusicPreferance.getPlayNext(context);
        MusicPreferance.setPlayNext(context, "");
        int next = playNext.equals("") ? position + 1 : Integer.parseInt(playNext);
        if (next < playlist.size()) {
            play(next);
            EventBus.getDefault().post(playingSong);
        } else {
            playingSong = null;
        }
    }
}
