package androidx.databinding;

/**
 * The component that the binding classes take. The app's binding adapters are all static, so it
 * hands out no adapter instances.
 */
public interface DataBindingComponent {
}
