/*
 * Declares the VIP screen's views as final fields that a subclass supplies after finding them in
 * the layout. The constructor only forwards localFieldCount to ViewDataBinding and stores each
 * argument in the field of the same name, so screens reach these views through the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the VIP screen (activity_vip): the title bar (header), the VIP card, the status text,
 * the grid of VIP functions, the "not VIP" hint, the two pay buttons, the price, the terms and
 * privacy links and the account-cancellation request.
 */
public abstract class MainContentBinding extends ViewDataBinding {
  public final TextView cardText;
  public final TextView priceText;
  public final TextView vipButtonPrivacy;
  public final TextView vipButtonRequest;
  public final Button buyButton;
  public final RelativeLayout vipButtonUp2;
  public final TextView vipButtonUser;
  public final ImageView cardImage;
  public final RelativeLayout vipHintView;
  public final RecyclerView recyclerView;
  public final TextView vipStatusText;
  /**
   * The title bar is an included layout, so it is held as its own InfoBaseBinding rather than as
   * single views, and its views are reached through that binding.
   */
  public final InfoBaseBinding header;

  /**
   * Arguments must come in exactly this order. Several share the type TextView, so a swap still
   * compiles but puts a view in the wrong field.
   */
  public MainContentBinding(Object bindingComponent, View root, int localFieldCount
      , TextView cardText, TextView priceText, TextView vipButtonPrivacy, TextView vipButtonRequest
      , Button buyButton, RelativeLayout vipButtonUp2, TextView vipButtonUser, ImageView cardImage
      , RelativeLayout vipHintView, RecyclerView recyclerView, TextView vipStatusText
      , InfoBaseBinding header) {
    super(bindingComponent, root, localFieldCount);
    this.cardText = cardText;
    this.priceText = priceText;
    this.vipButtonPrivacy = vipButtonPrivacy;
    this.vipButtonRequest = vipButtonRequest;
    this.buyButton = buyButton;
    this.vipButtonUp2 = vipButtonUp2;
    this.vipButtonUser = vipButtonUser;
    this.cardImage = cardImage;
    this.vipHintView = vipHintView;
    this.recyclerView = recyclerView;
    this.vipStatusText = vipStatusText;
    this.header = header;
  }
}
