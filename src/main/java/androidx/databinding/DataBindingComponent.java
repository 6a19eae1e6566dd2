package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler would write: no binding
 * adapter here is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
