package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The number of cards selected in a list's action mode, as a string, shared by the rows of the
 * activity's lists.
 */
public final class SelectionViewModel extends ViewModel {
    /**
     * It holds no value until first set, so observers receive nothing before then.
     */
    public MutableLiveData<String> selectedCount = new MutableLiveData<>();
}
