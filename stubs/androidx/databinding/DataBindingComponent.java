// Stand-in for the data binding runtime (androidx.databinding): the members the app's bindings call.
package androidx.databinding;

public interface DataBindingComponent {
}
