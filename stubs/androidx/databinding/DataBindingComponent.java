/*
 * Stand-in for the androidx data binding runtime, which no registry serves. Only the members that
 * the app's binding classes call are here. The app passes null for the component.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
