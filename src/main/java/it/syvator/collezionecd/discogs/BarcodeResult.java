package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a barcode
 * Contains the following data:
 * - results ID
 */
public class BarcodeResult {

    /**
     * Album ID
     */
    @SerializedName("id")
    public int id;

    /**
     * The id is a primitive int, so it can never hold null.
     */
    public BarcodeResult(int id) {
        this.id = id;
    }

    public int getmId() {
        return id;
    }

    public void setmId(int id) {
        this.id = id;
    }
}
