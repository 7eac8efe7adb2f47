// Stand-in for androidx.databinding.ObservableBoolean (databinding-runtime, not served by the
// registry): a boolean that tells its observers when it changes. Built with a value by the video
// library's VideoViewModel; read and written by the layouts bound to it.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
