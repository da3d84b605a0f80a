package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a barcode
 * Contains the following data:
 * - item number
 * - url object
 */
public class Pagination {

    /**
     * The total number of items
     */
    @SerializedName("items")
    public int items;

    /**
     * Urls object
     */
    @SerializedName("urls")
    public Url urls;

    /**
     * items is a primitive int and cannot be null; urls is kept by reference, so later changes to
     * the passed Url show here.
     */
    public Pagination(int items, Url urls) {
        this.items = items;
        this.urls = urls;
    }

    public int getmItems() {
        return items;
    }

    public Url getmUrls() {
        return urls;
    }

    public void setmItems(int items) {
        this.items = items;
    }

    public void setmUrls(Url urls) {
        this.urls = urls;
    }

}
