package app.email

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The e-mail entry's state: the address typed, bound both ways by EmailInputBinding. */
class EmailViewModel : ViewModel() {
    val email = MutableLiveData<String>()
}
