package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes: it would hold the binding
 * adapters that are instance methods; the app's are all static, so it has none.
 */
public interface DataBindingComponent {
}
