package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a release ID
 * Contains the following data:
 * - artist name
 */
public class Artist {

    /**
     * Artist name
     */
    @SerializedName("name")
    public String name;

    public Artist(String name) {
        this.name = name;
    }

    /**
     * These accessors read and write the same public field the constructor sets, with no check or
     * copy.
     */
    public String getmName() {
        return name;
    }

    public void setmName(String name) {
        this.name = name;
    }
}
