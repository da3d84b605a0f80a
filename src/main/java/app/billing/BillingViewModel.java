package app.billing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BillingViewModel extends ViewModel {
    public MutableLiveData<String> purchaseToken = new MutableLiveData<>();
}
