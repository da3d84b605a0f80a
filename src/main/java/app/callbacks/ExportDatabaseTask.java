/*
 * Writes each disc returned by the view model's getAllDischiList into an .xls workbook in the
 * app's external files directory, then asks another app to open it. All UI updates go through
 * runOnUiThread, so run can execute on a worker thread while the progress dialog held by
 * dialogHost is shown. The success, write failure, empty collection and unmounted storage paths
 * each dismiss that dialog and show a toast. The no-viewer path relies on the success step having
 * already dismissed it. The output stream and the workbook are closed in the finally block
 * whichever path is taken.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.billing.ProgressDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.MainActivity;
import it.syvator.collezionecd.database.Disco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public final class ExportDatabaseTask implements Runnable {

    /**
     * Supplies the view model, string resources, storage directory and content resolver, and is
     * used both to post UI work and to launch the viewer.
     */
    public final MainActivity activity;
    /**
     * Progress dialog that run dismisses on the UI thread when the export ends.
     */
    public final ProgressDialogFragment dialogHost;
    /**
     * Name of the file created in the external files directory; FileOutputStream truncates any
     * existing file with that name.
     */
    public final String fileName;

    public ExportDatabaseTask(MainActivity activity,
                              ProgressDialogFragment dialogHost,
                              String fileName) {
        this.activity = activity;
        this.dialogHost = dialogHost;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        // Declared outside the try so the finally block can close whatever was opened before a
        // failure; either may still be null there.
        FileOutputStream fos = null;
        HSSFWorkbook excelFile = null;
        // Export proceeds only when external storage is mounted read-write; any other state falls
        // through to the export error toast at the end.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            List<Disco> list = activity.viewModel.getAllDischiList();
            // An empty collection creates no file, only a dismissal and a message saying there is
            // nothing to export.
            if (!list.isEmpty()) {
                try {
                    File file = new File(activity.getExternalFilesDir(null), fileName);
                    fos = new FileOutputStream(file);
                    // Create the workbook
                    excelFile = new HSSFWorkbook();
                    // Create a page with a specified name
                    HSSFSheet sheet = excelFile.createSheet(activity.getString(R.string.excel_sheet_name));
                    // Row 0 is the header, the following rows hold one disc each
                    for (int i = 0; i <= list.size(); i++) {
                        // The loop runs list.size() + 1 times because row 0 is the header; with
                        // three discs it creates rows 0 to 3, and row 3 holds list.get(2).
                        HSSFRow row = sheet.createRow(i);
                        // Header cells use localized labels in the same column order as the data
                        // cells below, so columns 0 to 12 line up.
                        if (i == 0) {
                            // Set header row
                            row.createCell(0).setCellValue(activity.getString(R.string.autore_label));
                            row.createCell(1).setCellValue(activity.getString(R.string.stile_label));
                            row.createCell(2).setCellValue(activity.getString(R.string.titolo_label));
                            row.createCell(3).setCellValue(activity.getString(R.string.anno_label));
                            row.createCell(4).setCellValue(activity.getString(R.string.valutazione_label));
                            row.createCell(5).setCellValue(activity.getString(R.string.copia_label));
                            row.createCell(6).setCellValue(activity.getString(R.string.originale_label));
                            row.createCell(7).setCellValue(activity.getString(R.string.tracklist_label));
                            row.createCell(8).setCellValue(activity.getString(R.string.note_label));
                            row.createCell(9).setCellValue(activity.getString(R.string.favorite_label));
                            row.createCell(10).setCellValue(activity.getString(R.string.wishlist_label));
                            row.createCell(11).setCellValue(activity.getString(R.string.format_label));
                            row.createCell(12).setCellValue(activity.getString(R.string.paese_label));
                            // Keeps the header row from also being filled as a disc.
                            continue;
                        }
                        // Row indexes are one ahead of list indexes after the header, hence the
                        // shift.
                        Disco disco = list.get(i - 1);
                        row.createCell(0).setCellValue(disco.getAutore());
                        row.createCell(1).setCellValue(disco.getStile());
                        row.createCell(2).setCellValue(disco.getTitolo());
                        // Year and rating are passed as the getters return them, while the four
                        // boolean flags below are written as localized yes or no text.
                        row.createCell(3).setCellValue(disco.getAnno());
                        row.createCell(4).setCellValue(disco.getValutazione());
                        // Yes or no for boolean values
                        if (disco.isCopia()) {
                            row.createCell(5).setCellValue(activity.getString(R.string.yes_label));
                        } else {
                            row.createCell(5).setCellValue(activity.getString(R.string.no_label));
                        }
                        if (disco.isOriginale()) {
                            row.createCell(6).setCellValue(activity.getString(R.string.yes_label));
                        } else {
                            row.createCell(6).setCellValue(activity.getString(R.string.no_label));
                        }
                        row.createCell(7).setCellValue(disco.getTracklist());
                        row.createCell(8).setCellValue(disco.getNote());
                        if (disco.isPreferito()) {
                            row.createCell(9).setCellValue(activity.getString(R.string.yes_label));
                        } else {
                            row.createCell(9).setCellValue(activity.getString(R.string.no_label));
                        }
                        if (disco.isWishlist()) {
                            row.createCell(10).setCellValue(activity.getString(R.string.yes_label));
                        } else {
                            row.createCell(10).setCellValue(activity.getString(R.string.no_label));
                        }
                        row.createCell(11).setCellValue(disco.getFormato());
                        row.createCell(12).setCellValue(disco.getPaese());
                    }
                    // The workbook is built in memory and serialised to the stream here in one
                    // call; an IOException from this or from opening the stream goes to the first
                    // catch.
                    excelFile.write(fos);
                    // The dialog is dismissed and success reported before the viewer is looked up,
                    // so a later ActivityNotFoundException needs only its own toast.
                    activity.runOnUiThread(() -> {
                        dialogHost.dismiss();
                        Toast.makeText(
                                activity,
                                activity.getString(R.string.db_exported_message),
                                Toast.LENGTH_SHORT
                        ).show();
                    });
                    // A content URI is needed to hand this app-private file to another app; the
                    // authority must match a FileProvider configured for this package.
                    Uri uri = FileProvider
                            .getUriForFile(activity, "it.example.collezionecd.provider", file);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Grants the receiving app temporary read access to this one URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type comes from the provider's lookup for the file rather than
                    // being hard-coded.
                    intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                    // Launch intent
                    activity.startActivity(intent);
                } catch (IOException e) {
                    // Covers failures opening the file or writing the workbook: the exception goes
                    // to Crashlytics and the user sees an export error toast.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    activity.runOnUiThread(() -> {
                        dialogHost.dismiss();
                        Toast.makeText(
                                activity,
                                activity.getString(R.string.error_while_exporting_message),
                                Toast.LENGTH_SHORT
                        ).show();
                    });
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can view the file; the exported file stays on
                    // disk.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    activity.runOnUiThread(() ->
                            Toast.makeText(
                                    activity,
                                    activity.getString(R.string.no_app_found_excel_message),
                                    Toast.LENGTH_SHORT
                            ).show()
                    );
                } finally {
                    // Close failures are only recorded to Crashlytics and never shown to the user.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (excelFile != null) {
                            excelFile.close();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {
                activity.runOnUiThread(() -> {
                    dialogHost.dismiss();
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.no_cd_to_export_message),
                            Toast.LENGTH_SHORT
                    ).show();
                });
            }
        } else {
            // Storage was not writable, so nothing was read or written.
            activity.runOnUiThread(() -> {
                dialogHost.dismiss();
                Toast.makeText(
                        activity,
                        activity.getString(R.string.export_error_message),
                        Toast.LENGTH_SHORT
                ).show();
            });
        }
    }
}
