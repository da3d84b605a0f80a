package it.syvator.collezionecd.activity;

import android.net.Uri;
import android.os.Environment;

import it.syvator.collezionecd.database.Disco;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import l5.u_2;

import ua.v_2;
import ua.z_2;

import v5.s0_2;

import converters.StringListConverter;

/**
 * Replaces the remote backup with the local collection and mirrors the local images folder, moving
 * progress from 5 to 100.
 */
public final class BackupUploadTask implements Runnable {

    public final BackupQueryListener queryListener;

    public final s6.g_2<ca.p_2> queryTask;

    public BackupUploadTask(BackupQueryListener queryListener, s6.g_2<ca.p_2> queryTask) {
        this.queryListener = queryListener;
        this.queryTask = queryTask;
    }

    @Override
    public final void run() {
        try {
            s6.r_2 writeBatch = queryListener.clickListener.activity.firestore.a();
            int operationsCount = 0;
            // Removes the previous backup, committing the batch every 499 writes
            for (ca.f_2 document : queryTask.m()) {
                // The old backup is deleted before the new one is written. A failure after this
                // point leaves a partial backup marked with status false.
                writeBatch.e(queryListener.collection.c(document.b.n0.k()));
                operationsCount++;
                if (operationsCount == 499) {
                    s6.j_2.a(writeBatch.c());
                    writeBatch = queryListener.clickListener.activity.firestore.a();
                    operationsCount = 0;
                }
            }
            // Commits the remainder. With exactly 499 deletions the loop has already committed
            // them, and this step is skipped.
            if (operationsCount != 0) {
                s6.j_2.a(writeBatch.c());
                writeBatch = queryListener.clickListener.activity.firestore.a();
                operationsCount = 0;
            }
            // Progress steps: 15 after deletion, 20 after listing images, 20 to 50 over the discs,
            // 50 to 90 over the local files, 95 after remote cleanup, and 100 after the final
            // commit.
            float progress = 15;
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            // These are the names of images already stored for this user. Matching is by name
            // only, so a changed local file with the same name is not uploaded again.
            ua.e_2 result = s6.j_2.a(queryListener.clickListener.activity.storageRef.d("images/" + queryListener.userId).i());
            HashSet<String> fireStorageItem = new HashSet<>();
            for (ua.l_2 item : result.b) {
                fireStorageItem.add(item.g());
            }
            int discsCount = queryListener.discs.size();
            progress = 20;
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            for (Object disco1: queryListener.discs) {
                Disco disco = ((Disco) disco1);
                Map<String, Object> discMap = new HashMap<>();
                discMap.put("autore", disco.getAutore());
                discMap.put("titolo", disco.getTitolo());
                discMap.put("anno", disco.getAnno());
                discMap.put("paese", disco.getPaese());
                discMap.put("valutazione", disco.getValutazione());
                discMap.put("copia", disco.isCopia());
                discMap.put("originale", disco.isOriginale());
                discMap.put("stile", disco.getStile());
                discMap.put("note", disco.getTracklist());
                discMap.put("note_2", disco.getNote());
                discMap.put("preferito", disco.isPreferito());
                discMap.put("uriCover", StringListConverter.listToString(disco.getImagesUri()));
                discMap.put("formato", disco.getFormato());
                discMap.put("barcode", disco.getBarcode());
                discMap.put("wishlist", disco.isWishlist());
                // The document id is the local disc id, so each disc maps to exactly one document.
                com.google.firebase.firestore.a_2 reference = queryListener.collection.c(String.valueOf(disco.getId()));
                // These writes share the counter with the deletions. The last discs, up to 498,
                // stay in the batch that is committed together with the status at the end.
                writeBatch.h(reference, discMap);
                operationsCount++;
                if (operationsCount == 499) {
                    s6.j_2.a(writeBatch.c());
                    writeBatch = queryListener.clickListener.activity.firestore.a();
                    operationsCount = 0;
                }
                // Each disc adds 30/discsCount; with 3 discs the bar shows 30, 40, 50. discsCount
                // is never zero, because BackupClickListener stops on an empty list.
                progress += 30.0 / discsCount;
                OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            }
            progress = 50.0f;
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            // Uploads local images missing from storage; what is left in the set exists only remotely
            File externalFilesDir = queryListener.clickListener.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            String[] localFiles = externalFilesDir.list();
            if (localFiles != null) {
                int length = localFiles.length;
                if (length > 0) {
                    File[] listFile = externalFilesDir.listFiles();

                    int fileIndex = 0;

                    for (int filesCount = listFile.length; fileIndex < filesCount; ++fileIndex) {
                        File file = listFile[fileIndex];
                        Uri localFile = Uri.fromFile(file);
                        String fileName = localFile.getLastPathSegment();
                        if (fireStorageItem.contains(fileName)) {
                            fireStorageItem.remove(fileName);
                        } else {
                            ua.l_2 imagesRef = queryListener.clickListener.activity.storageRef.d("images/" + queryListener.userId + "/" + fileName);
                            z_2 uploadTask = new z_2(imagesRef, localFile);
                            if (uploadTask.D(2)) {
                                uploadTask.H();
                            }

                            s6.j_2.a(uploadTask);
                        }

                        // Each local file adds 40/length; with 4 files the bar shows 60, 70, 80,
                        // 90.
                        progress = (float) (progress + 40.0 / length);
                        OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
                    }
                }
            }
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) 90.0);
            // Deletes remote images that have no local file, so storage ends up holding only the
            // current local images.
            for (String fileName : fireStorageItem) {
                ua.l_2 imageRef = queryListener.clickListener.activity.storageRef.d("images/" + queryListener.userId + "/" + fileName);
                s6.h_2<Void> taskCompletionSource = new s6.h_2<>();
                v_2 executor = v_2.a;
                v_2.a.a(new s0_2(imageRef, taskCompletionSource));
                s6.j_2.a(taskCompletionSource.a);
            }
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) 95.0);
            Calendar backupDate = Calendar.getInstance();
            Map<String, Object> backup = new HashMap<>();
            // Calendar months start at 0, hence the +1. Fields are zero-padded, three spaces
            // separate date and time, and digits follow the default locale. BackupSuccessRunnable
            // shows this same string.
            String backupDateStr = String.format(Locale.getDefault(), "%d-%02d-%02d   %02d:%02d:%02d", backupDate.get(Calendar.YEAR), backupDate.get(Calendar.MONTH) + 1, backupDate.get(Calendar.DAY_OF_MONTH), backupDate.get(Calendar.HOUR_OF_DAY), backupDate.get(Calendar.MINUTE), backupDate.get(Calendar.SECOND));
            backup.put("backupDate", backupDateStr);
            backup.put("backupSize", queryListener.count);
            backup.put("status", true);
            // status true goes into the same final commit as the remaining disc writes, so it is
            // set only once that commit is reached.
            writeBatch.h(queryListener.clickListener.activity.firestore.b().c(queryListener.userId), backup);

            s6.j_2.a(writeBatch.c());
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) 100.0);
            queryListener.clickListener.activity.runOnUiThread(new BackupSuccessRunnable(this, backupDateStr));

        } catch (Exception e) {
            // Marks the backup as failed
            Map<String, Object> backup = new HashMap<>();
            backup.put("status", false);
            com.google.firebase.firestore.a_2 statusRef = queryListener.clickListener.activity.firestore.b().c(queryListener.userId);
            ca.r_2 setOptions = ca.r_2.c;
            t2.b_2.B(setOptions, "Provided options must not be null.");
            u_2 parsedData = setOptions.a ? statusRef.b.g.d(backup, setOptions.b) : statusRef.b.g.e(backup);
            statusRef.b.i.d(Collections.singletonList(parsedData.p(statusRef.a, ia.l_2.c))).i(la.f_2.b, la.l_2.a);
            i9.e_2.a().c(e);
            // The UI switches to the same status false state that onCreate shows on the next
            // visit.
            queryListener.clickListener.activity.runOnUiThread(new BackupErrorRunnable(this));
        }
    }

}
