package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import it.syvator.collezionecd.database.Disco;

import java.util.List;

import repository.DiscoRepository;

/**
 * The disc lists of the screens. Each list screen observes the discs of its own query; the cards
 * write through the repository.
 */
public class CollectionViewModel extends AndroidViewModel {

    public DiscoRepository repository;

    public CollectionViewModel(Application application) {
        super(application);
        // Each view model builds its own repository, but they all share the repository's single
        // static thread.
        repository = new DiscoRepository(application);
    }

    /** Starts the app with every card collapsed. */
    public void prefetchDatabase() {
        repository.setExpandedFalse();
    }

    public List<Disco> getAllDischiList() {
        return repository.getAllDischiList();
    }

    /** The discs the query selects, again after every change to the table. */
    public LiveData<List<Disco>> getDischi(SupportSQLiteQuery query) {
        // This goes straight to the DAO. Room runs LiveData queries on its own background threads,
        // so they skip the repository's ordered thread.
        return repository.dao.getDischi(query);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<List> query(SupportSQLiteQuery query) {
        // The raw cast hands back the same LiveData without its type; its elements are still
        // Disco.
        return (LiveData) getDischi(query);
    }

    public void delete(Disco disco) {
        repository.delete(disco);
    }

    public void update(Disco disco) {
        repository.update(disco);
    }
}
