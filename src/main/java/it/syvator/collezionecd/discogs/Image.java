package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a release ID
 * Contains the following data:
 * - image type
 * - image url
 */
public class Image {

    /**
     * Type of this image
     */
    @SerializedName("type")
    public String type;

    /**
     * URI of this image
     */
    @SerializedName("uri")
    public String uri;

    /**
     * Both values are stored as given, without checks; uri stays a plain string and is never
     * parsed here.
     */
    public Image(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public String getmType() {
        return type;
    }

    public String getmUri() {
        return uri;
    }

    public void setmType(String type) {
        this.type = type;
    }

    public void setmUri(String uri) {
        this.uri = uri;
    }
}
