package it.syvator.collezionecd.discogs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Object for mapping the REST call from Discogs given a release ID
 * Contains the following data:
 * - artists (a list)
 * - title
 * - release year
 * - genres (a list)
 * - tracklist (a list of tracks)
 * - formats (a list)
 * - images (a list)
 * - country
 */
public class Release {

    /**
     * Artist list
     */
    @SerializedName("artists")
    public List<Artist> artists;

    /**
     * The title of the album
     */
    @SerializedName("title")
    public String title;

    /**
     * The release year
     */
    @SerializedName("year")
    public int year;

    /**
     * All the genres this album belongs to
     */
    @SerializedName("genres")
    public List<String> genres;

    /**
     * Contains the list of tracks with position number, duration and title
     */
    @SerializedName("tracklist")
    public List<Track> tracklist;

    /**
     * The formats of this release
     */
    @SerializedName("formats")
    public List<Format> formats;

    /**
     * Image list
     */
    @SerializedName("images")
    public List<Image> images;

    /**
     * The country where this release was released
     */
    @SerializedName("country")
    public String country;

    /**
     * Every list is stored by reference, not copied, so later changes to a passed list show
     * through this object. Null lists and null strings are accepted unchanged.
     */
    public Release(List<Artist> artists, String title, int year, List<String> genres, List<Track> tracklist, List<Format> formats, List<Image> images, String country) {
        this.artists = artists;
        this.title = title;
        this.year = year;
        this.genres = genres;
        this.tracklist = tracklist;
        this.formats = formats;
        this.images = images;
        this.country = country;
    }

    public List<Artist> getmArtists() {
        return artists;
    }

    public String getmCountry() {
        return country;
    }

    public List<Format> getmFormats() {
        return formats;
    }

    public List<String> getmGenres() {
        return genres;
    }

    public List<Image> getmImages() {
        return images;
    }

    public String getmTitle() {
        return title;
    }

    /**
     * The accessor names differ from the field: getmTracks and setmTracks work on tracklist.
     */
    public List<Track> getmTracks() {
        return tracklist;
    }

    /**
     * year is a primitive int, so it can never be null.
     */
    public int getmYear() {
        return year;
    }

    public void setmArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public void setmCountry(String country) {
        this.country = country;
    }

    public void setmFormats(List<Format> formats) {
        this.formats = formats;
    }

    public void setmGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setmImages(List<Image> images) {
        this.images = images;
    }

    public void setmTitle(String title) {
        this.title = title;
    }

    public void setmTracks(List<Track> tracklist) {
        this.tracklist = tracklist;
    }

    public void setmYear(int year) {
        this.year = year;
    }
}
