package androidx.databinding;

/** Written by hand in the form the data binding compiler generates: the app declares no binding components. */
public interface DataBindingComponent {
}
