package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a release ID
 * Contains the following data:
 * - format name
 */
public class Format {

    /**
     * Name of the format
     */
    @SerializedName("name")
    public String name;

    public Format(String name) {
        this.name = name;
    }

    /**
     * Returns the stored name as given; nothing here checks for null or empty text.
     */
    public String getmName() {
        return name;
    }

    public void setmName(String name) {
        this.name = name;
    }
}
