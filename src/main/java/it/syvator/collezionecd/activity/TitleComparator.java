/*
 * Orders DiscoBackup objects by title with String.compareTo, so sorting is case-sensitive and
 * follows character codes.
 */
package it.syvator.collezionecd.activity;

import it.syvator.collezionecd.database.DiscoBackup;

import java.util.Comparator;

public class TitleComparator implements Comparator {

    public int compare(Object object1, Object object2) {
        DiscoBackup disco1 = (DiscoBackup) object1;
        DiscoBackup disco2 = (DiscoBackup) object2;
        return disco1.getTitolo().compareTo(disco2.getTitolo());
    }
}
