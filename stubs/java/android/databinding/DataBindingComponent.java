// Stand-in for the android.databinding runtime (not served): the per-app component interface. The app
// declares no instance binding adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
