/*
 * Runs the drawer's export from MainActivity and checks three things: the spreadsheet written to
 * the external files folder, the view intent that shares it, and the toast for each outcome. The
 * app singletons are reset after each test, and FileProvider's cached folders are forgotten before
 * each one. Without both, the previous test's files would carry into the next.
 */
package app.callbacks;

import static disco.CollectionAdapterTest.await;
import static disco.CollectionAdapterTest.disco;
import static it.syvator.collezionecd.database.AppDatabaseTest.resetSingletons;
import static disco.CollectionAdapterTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.android.material.navigation.NavigationView;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportDatabaseTaskTest {

    /** Every test has new folders, but FileProvider keeps each authority's folders for the process. */
    @Before
    public void forgetEarlierFolders() throws Exception {
        // sCache is a private static map in FileProvider; clearing it makes the next lookup read
        // the provider's paths again for this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void reset() throws Exception {
        resetSingletons();
    }

    private MainActivity export() {
        // setup takes the activity through create, start and resume, so its drawer menu exists
        // when the export item is triggered.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.export_menuitem, 0);
        return activity;
    }

    @Test
    public void theDrawerExportsTheDiscsAndSharesTheFile() throws Exception {
        // With storage mounted and two discs stored, the export should both share the file and
        // show the done toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store(disco("Verdi", "Nabucco", "CD", true, false), disco("Bach", "Goldberg", "DVD", false, true));
        MainActivity activity = export();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && ShadowToast.showedToast(activity.getString(R.string.db_exported_message)));
        // the progress dialog was shown, and is gone
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("export") == null
                && !ShadowDialog.getLatestDialog().isShowing());

        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals(Uri.parse("content://it.example.collezionecd.provider/exports/collezione_cd.xls"), share.getData());
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(activity.getExternalFilesDir(null), "collezione_cd.xls")))) {
            HSSFSheet sheet = book.getSheet(activity.getString(R.string.excel_sheet_name));
            // Row numbers start at 0, so 2 means one header row and one row per disc.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals(activity.getString(R.string.paese_label), sheet.getRow(0).getCell(12).getStringCellValue());
            // Bach comes first although Verdi was stored first, so rows are not in insertion
            // order. Bach is the wishlist disc, and it reads the yes label in column 10.
            assertEquals("Bach", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("DVD", sheet.getRow(1).getCell(11).getStringCellValue());
            assertEquals(activity.getString(R.string.yes_label), sheet.getRow(1).getCell(10).getStringCellValue());
            assertEquals("Nabucco", sheet.getRow(2).getCell(2).getStringCellValue());
            // Column 4 holds the 4f rating that the disco helper gives every disc.
            assertEquals(4.0, sheet.getRow(2).getCell(4).getNumericCellValue(), 0);
        }
    }

    @Test
    public void nothingIsWrittenWithoutStorageOrDiscs() throws Exception {
        // No discs are stored in this test, yet the toast expected is the storage error.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity activity = export();
        await(() -> ShadowToast.showedToast(activity.getString(R.string.export_error_message)));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A second activity, with storage mounted but still no discs, gives the no-discs toast,
        // writes no file and starts no share intent.
        MainActivity empty = export();
        await(() -> ShadowToast.showedToast(empty.getString(R.string.no_cd_to_export_message)));
        assertFalse(new File(empty.getExternalFilesDir(null), "collezione_cd.xls").exists());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
