package androidx.databinding;

/**
 * The binding-adapter component that the data-binding compiler would generate; the app's layouts
 * use no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}
