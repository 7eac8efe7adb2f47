package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** CvvInputViewModel holds the CVV typed into a saved-card row; the row's binding writes it two-way. */
public final class CvvInputViewModel extends ViewModel {
    public final MutableLiveData<String> cvv = new MutableLiveData<>();

    public final MutableLiveData<String> getCvv() {
        return cvv;
    }
}
