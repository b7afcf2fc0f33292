/*
 * Abstract binding that keeps the Switch a subclass maps as editSwitch, after giving the root and
 * the local field count to ViewDataBinding. Subclasses supply all three views by position.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class SwitchBaseBinding extends ViewDataBinding {
  public final android.widget.Switch editSwitch;
  public SwitchBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.Switch editSwitch
      , android.widget.TextView textHighInfo
      , android.widget.TextView textHighTip) {
    super(bindingComponent, root, localFieldCount);
    this.editSwitch = editSwitch;
  }
}
