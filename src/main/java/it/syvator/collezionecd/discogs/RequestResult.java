package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Object for mapping the REST call from Discogs given a barcode
 * Contains the following data:
 * - results List
 * - pagination object
 */
public class RequestResult {

    /**
     * Pagination object
     */
    @SerializedName("pagination")
    public Pagination pagination;

    /**
     * List of results
     */
    @SerializedName("results")
    public List<BarcodeResult> results;

    /**
     * Both arguments are stored without checks; results is kept by reference, and a null or empty
     * list is accepted unchanged.
     */
    public RequestResult(Pagination pagination, List<BarcodeResult> results) {
        this.pagination = pagination;
        this.results = results;
    }

    public Pagination getmPagination() {
        return pagination;
    }

    public List<BarcodeResult> getmResults() {
        return results;
    }

    public void setmPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setmResults(List<BarcodeResult> results) {
        this.results = results;
    }
}
