package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would write: the app's binding
 * adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
