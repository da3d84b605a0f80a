package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

/**
 * Object for mapping the REST call from Discogs given a barcode
 * Contains the following data:
 * - first url
 * - prev url
 * - next url
 * - last url
 */
public class Url {

    /**
     * URL of the first page of results.
     */
    @SerializedName("first")
    public String first;

    /**
     * URL of the last page of results.
     */
    @SerializedName("last")
    public String last;

    /**
     * URL of the previous page of results.
     */
    @SerializedName("prev")
    public String prev;

    /**
     * URL of the next page of results.
     */
    @SerializedName("next")
    public String next;

    /**
     * The parameter order is first, last, prev, next. All four are Strings, so swapped arguments
     * still compile and store the wrong links.
     */
    public Url(String first, String last, String prev, String next) {
        this.first = first;
        this.last = last;
        this.prev = prev;
        this.next = next;
    }

    /**
     * Any of the four links may be null; nothing here checks them.
     */
    public String getmFirst() {
        return first;
    }

    public String getmLast() {
        return last;
    }

    public String getmNext() {
        return next;
    }

    public String getmPrev() {
        return prev;
    }

    public void setmFirst(String first) {
        this.first = first;
    }

    public void setmLast(String last) {
        this.last = last;
    }

    public void setmNext(String next) {
        this.next = next;
    }

    public void setmPrev(String prev) {
        this.prev = prev;
    }
}
