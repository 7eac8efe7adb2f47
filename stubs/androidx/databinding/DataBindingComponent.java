// Stand-in for androidx.databinding.DataBindingComponent, the per-app interface the data-binding
// compiler writes (no registry serves it). The bindings only pass it around; nothing calls a
// member, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
