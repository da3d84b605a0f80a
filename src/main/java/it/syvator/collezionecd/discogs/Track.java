package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a release ID
 * Contains the following data:
 * - position number
 * - track duration
 * - track title
 */
public class Track {

    /**
     * Position number
     */
    @SerializedName("position")
    public String position;

    /**
     * Title of the song
     */
    @SerializedName("title")
    public String title;

    /**
     * Duration
     */
    @SerializedName("duration")
    public String duration;

    /**
     * position is text, not a number, so it is stored and returned exactly as given, and no
     * numeric order is implied.
     */
    public Track(String position, String title, String duration) {
        this.position = position;
        this.title = title;
        this.duration = duration;
    }

    /**
     * duration is also kept as raw text; nothing here turns it into seconds.
     */
    public String getmDuration() {
        return duration;
    }

    public String getmPosition() {
        return position;
    }

    public String getmTitle() {
        return title;
    }

    public void setmDuration(String duration) {
        this.duration = duration;
    }

    public void setmPosition(String position) {
        this.position = position;
    }

    public void setmTitle(String title) {
        this.title = title;
    }

}
