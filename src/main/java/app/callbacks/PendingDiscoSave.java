/*
 * Holds one disc's form values so they can be saved after the activity's confirmation step. When
 * onConfirm is called, the values go unchanged to insertDisco, in the order the constructor takes
 * them.
 */
package app.callbacks;

import it.syvator.collezionecd.activity.ActivityAddEditDisco;

/**
 * Every field is final, so the values passed to insertDisco are exactly those given at
 * construction.
 */
public final class PendingDiscoSave implements ActivityAddEditDisco.ResultListener {
    public final ActivityAddEditDisco activity;
    public final String artist;
    public final String title;
    public final String year;
    public final float rating;
    public final boolean owned;
    public final boolean listened;
    public final String condition;
    public final String format;
    public final String notes;
    public final String location;
    public final String purchaseDate;

    /**
     * Values are stored as given, with no checks; year and purchaseDate stay strings and rating
     * stays a float, matching insertDisco's parameters.
     */
    public PendingDiscoSave(ActivityAddEditDisco activity, String artist, String title, String year, float rating, boolean owned, boolean listened, String condition, String format, String notes, String location, String purchaseDate) {
        this.activity = activity;
        this.artist = artist;
        this.title = title;
        this.year = year;
        this.rating = rating;
        this.owned = owned;
        this.listened = listened;
        this.condition = condition;
        this.format = format;
        this.notes = notes;
        this.location = location;
        this.purchaseDate = purchaseDate;
    }

    /**
     * insertDisco runs only when the warning is accepted, and it runs before finish. The activity
     * finishes in both cases, so refusing the warning discards the values.
     */
    @Override
    public final void onConfirm(boolean warningAccepted) {
        if (warningAccepted) {
            this.activity.insertDisco(this.artist, this.title, this.year, this.rating, this.owned, this.listened, this.condition, this.format, this.notes, this.location, this.purchaseDate);
        }
        this.activity.finish();
    }
}
