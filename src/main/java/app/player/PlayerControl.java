/*
 * Contract for driving one player: transport commands, picking a media source, speed and shuffle,
 * editing a queue of Duration2 items, and reading the position as an int.
 */
package app.player;

import java.util.List;

import com.google.android.exoplayer2.source.MediaSource;
import app.playback.Audiobook;
import app.time.units.Duration2;

public interface PlayerControl {

    void addListener(Audiobook.DownloadSource downloadSource);

    void pause();

    void skip();

    void prepare();

    void release();

    /**
     * The queue parameter is a raw List, so this contract fixes no element type.
     */
    void setSource(String chapterId, List queue);

    void setMediaSource(MediaSource mediaSource);

    void setPlaybackSpeed(float speed);

    void setQueue(Duration2 chapterId);

    void setShuffle(boolean shuffle);

    void addToQueue(Duration2 uri);

    void insertInQueue(Duration2 uri);

    void removeFromQueue(Duration2 uri);

    void clearQueue();

    int getCurrentPosition();
}
