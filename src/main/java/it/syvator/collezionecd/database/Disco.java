/*
 * Plain data holder for one disc record: values go in through the constructor or setters and come
 * back through getters, with no logic in between. AppDatabase_Impl's schema check names this class
 * for disco_table, so the table's constraints apply to what a Disco can hold once it is stored.
 */
package it.syvator.collezionecd.database;

import java.util.List;

public class Disco {

    /**
     * Not a constructor argument, so a new Disco has id 0 until setId is called.
     */
    private long id;

    /**
     * autore, titolo and stile are NOT NULL in disco_table, so storing a Disco with any of them
     * null fails.
     */
    private String autore;

    private String titolo;

    /**
     * anno and formato, with autore and titolo, form the table's unique key. Two discs equal in
     * all four cannot both be stored, though a null anno or formato never clashes.
     */
    private String anno;

    private float valutazione;

    private boolean copia;

    private boolean originale;

    private String stile;

    private String tracklist;

    private String note;

    private boolean preferito;

    /**
     * Always false for a newly built Disco, because the constructor takes no value for it.
     */
    private boolean expanded;

    /**
     * May be null. The constructor keeps the caller's list reference itself, so later changes the
     * caller makes to that list show through here.
     */
    private List<String> imagesUri;

    private String formato;

    private String barcode;

    private boolean wishlist;

    private String paese;


    /**
     * Parameter order differs from field order: formato, barcode and imagesUri come before
     * preferito, and wishlist before paese. Positional calls need care, because neighbouring
     * parameters of the same type swap silently.
     */
    public Disco(String autore, String titolo, String anno, float valutazione, boolean copia, boolean originale, String stile, String tracklist, String note, String formato, String barcode, List<String> imagesUri, boolean preferito, boolean wishlist, String paese) {
        this.autore = autore;
        this.titolo = titolo;
        this.anno = anno;
        this.valutazione = valutazione;
        this.copia = copia;
        this.originale = originale;
        this.stile = stile;
        this.tracklist = tracklist;
        this.note = note;
        this.preferito = preferito;
        this.formato = formato;
        this.barcode = barcode;
        this.imagesUri = imagesUri;
        this.expanded = false;
        this.wishlist = wishlist;
        this.paese = paese;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAutore() { return autore; }
    public void setAutore(String autore) { this.autore = autore; }
    public String getTitolo() { return titolo; }
    public void setTitolo(String titolo) { this.titolo = titolo; }
    public String getAnno() { return anno; }
    public void setAnno(String anno) { this.anno = anno; }
    public float getValutazione() { return valutazione; }
    public void setValutazione(float valutazione) { this.valutazione = valutazione; }
    public boolean isCopia() { return copia; }
    public boolean isOriginale() { return originale; }
    public String getStile() { return stile; }
    public void setStile(String stile) { this.stile = stile; }
    public String getTracklist() { return tracklist; }
    public void setTracklist(String tracklist) { this.tracklist = tracklist; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public boolean isPreferito() { return preferito; }
    public void setPreferito(boolean preferito) { this.preferito = preferito; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public List<String> getImagesUri() { return imagesUri; }
    public void setImagesUri(List<String> uri) { imagesUri = uri; }
    public String getFormato() { return formato; }
    public void setFormato(String formato) { this.formato = formato; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public void setCopia(boolean copia) { this.copia = copia; }
    public void setOriginale(boolean originale) { this.originale = originale; }
    public boolean isWishlist() { return wishlist; }
    public void setWishlist(boolean wishlist) { this.wishlist = wishlist; }
    public String getPaese() { return paese; }
    public void setPaese(String paese) { this.paese = paese; }

}
