package it.syvator.collezionecd.database;

/**
 * A disc of an online backup, as the backup list shows it: its author and title.
 */
public class DiscoBackup {

    /**
     * Both fields are set once at construction; the constructor checks nothing, so a null passes
     * straight through to the getters.
     */
    private final String autore;

    private final String titolo;

    public DiscoBackup(String autore, String titolo) {
        this.autore = autore;
        this.titolo = titolo;
    }

    public String getAutore() {
        return autore;
    }

    public String getTitolo() {
        return titolo;
    }
}
