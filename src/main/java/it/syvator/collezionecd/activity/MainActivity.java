/*
 * Hosts the main collection screen. A bottom bar switches the frame between the artists, genre
 * folders, disc list and wishlist fragments. A side drawer shows favorites, exports the collection
 * or opens other activities, and a floating button opens ActivityAddEditDisco. On first run it
 * shows a one-time notice about the free version and records in a separate preference file that
 * the notice was shown. The drawer opens through the toolbar toggle, and the back button closes it
 * before leaving the activity.
 */
package it.syvator.collezionecd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import app.billing.PremiumStatus;
import app.billing.ProgressDialogFragment;
import app.callbacks.ExportDatabaseTask;
import app.collection.ui.ArtistsFragment;
import app.collection.ui.DiscListFragment;
import app.collection.ui.FavoriteFragment;
import app.collection.ui.GenreFragment;
import app.collection.ui.WishlistFragment;
import base.ToolbarActivity;
import it.syvator.collezionecd.R;
import viewmodel.CollectionViewModel;

public class MainActivity extends ToolbarActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Obtained from ViewModelProvider with this activity as owner, so the same instance survives
     * configuration changes such as rotation.
     */
    public CollectionViewModel viewModel;
    /**
     * Kept as a field because the drawer handler and onBackPressed both close the drawer.
     */
    public DrawerLayout drawerLayout;

    public PremiumStatus premiumStatus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        premiumStatus = PremiumStatus.getInstance(getApplicationContext());

        viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);

        viewModel.prefetchDatabase();

        FloatingActionButton fab = findViewById(R.id.main_fab);
        BottomNavigationView navBar = findViewById(R.id.bottom_navigation_bar);

        Toolbar toolbar =  findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navView =  findViewById(R.id.navigation_view);

        navView.setNavigationItemSelectedListener(this);

        // The toggle links the toolbar's navigation icon to the drawer; syncState afterwards makes
        // the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // On recreation the fragment manager restores the fragment already in the frame. The
        // artists screen is therefore set only on a fresh start; otherwise it would replace
        // whichever screen the user had open.
        if (savedInstanceState == null) {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transactionFrag = manager.beginTransaction();
            transactionFrag.replace(R.id.frame, new ArtistsFragment());
            transactionFrag.commit();

        }

        navBar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                boolean result = false;

                // Returning true marks the tapped item as selected; its screen replaces the frame.
                switch (menuItem.getItemId()) {

                    case R.id.artists_menuitem:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ArtistsFragment()).commit();
                        result = true;
                        break;
                    case R.id.folders_menuitem:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new GenreFragment()).commit();
                        result = true;
                        break;
                    case R.id.history_menuitem:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new DiscListFragment()).commit();
                        result = true;
                        break;
                    case R.id.wish_menuitem:
                        // The tag lets the floating button find this fragment later.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new WishlistFragment(), "WishListFragment").commit();
                        result = true;
                        break;

                    // Unknown items return false, so the bar keeps its current selection and the
                    // frame is unchanged.
                    default:
                        break;
                }

                return result;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityAddEditDisco.class);
                String tagWishlist = "WishListFragment";
                // findFragmentByTag returns the wishlist only while it is in the frame, and
                // isVisible also requires it to be shown. When it is showing, the extra passes the
                // wishlist activity label to ActivityAddEditDisco; otherwise no extra is sent.
                Fragment fragWishlist = getSupportFragmentManager().findFragmentByTag(tagWishlist);

                if (fragWishlist != null && fragWishlist.isVisible()) {
                    intent.putExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY", getString(R.string.activity_wishlist));
                }
                startActivity(intent);
            }
        });

        SharedPreferences sharedPreference = getSharedPreferences(getString(R.string.one_time_code), Context.MODE_PRIVATE);
        // The flag defaults to false, so the notice below appears on a first run or after the
        // app's data is cleared.
        boolean oneTimeCode = sharedPreference.getBoolean("oneTimeCode", false);

        if (!oneTimeCode) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

            alertDialog.setMessage(getString(R.string.free_version_text));
            // Not cancelable, so the user must press one of the two buttons to close it.
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton(getString(R.string.ok_label),
                    new OkDismissListener());

            alertDialog.setNegativeButton(getString(R.string.show_premium_label),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                            startActivity(intent);
                        }
                    });

            AlertDialog alert = alertDialog.create();
            alert.show();

            // The flag is saved right after show(), whichever button is later pressed, so the
            // notice appears only once even if the app closes while it is open.
            SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
            sharedPreferenceEditor.putBoolean("oneTimeCode", true);
            sharedPreferenceEditor.apply();
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.favorites_menuitem:
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, new FavoriteFragment()).commit();
                break;
            case R.id.filters_menuitem:
                startActivity(new Intent(this, FilterActivity.class));
                break;
            case R.id.backup_menuitem:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.export_menuitem:
                // The spreadsheet is written off the main thread while the progress dialog shows.
                ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                progressDialog.show(getSupportFragmentManager(), "export");
                new Thread(new ExportDatabaseTask(this, progressDialog, "collezione_cd.xls")).start();
                break;
            case R.id.premium_menuitem:
                startActivity(new Intent(this, PremiumActivity.class));
                break;
            case R.id.info_menuitem:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

}
