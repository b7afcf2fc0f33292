/*
 * Abstract binding type that keeps a page's views and nested row bindings in final fields, each
 * assigned once from the constructor argument in the same position. Callers reach a row's own
 * views, such as imgCheck or name, through the ItemInfoBinding fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a list page that nests other bindings. The four layoutCheck* rows are ItemInfoBinding
 * instances and layoutLineQuickEdit is a SwitchBaseBinding, not views.
 */
public abstract class ListPageBinding extends ViewDataBinding {
    public final LinearLayout back;

    public final SeekBar seekAssistant;

    public final ImageView layerImage;

    public final ImageView lineImage;

    /**
     * layoutCheckLayerClick, layoutCheckLayerLongClick, layoutCheckLineDirectDraw and
     * layoutCheckLineDraw share the ItemInfoBinding type, so only argument order decides which row
     * lands in which field.
     */
    public final ItemInfoBinding layoutCheckLayerClick;

    public final ItemInfoBinding layoutCheckLayerLongClick;

    public final ItemInfoBinding layoutCheckLineDirectDraw;

    public final ItemInfoBinding layoutCheckLineDraw;

    public final RelativeLayout clearCache;

    /**
     * A nested SwitchBaseBinding rather than a view, so it carries its own binding state apart
     * from this one.
     */
    public final SwitchBaseBinding layoutLineQuickEdit;

    public ListPageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout back, SeekBar seekAssistant,
        TextView highLevelText1, RelativeLayout highLevelTitle, TextView highLevelTitleText,
        ImageView layerImage, ImageView lineImage, ItemInfoBinding layoutCheckLayerClick, ItemInfoBinding layoutCheckLayerLongClick,
        ItemInfoBinding layoutCheckLineDirectDraw, ItemInfoBinding layoutCheckLineDraw, RelativeLayout clearCache,
        SwitchBaseBinding layoutLineQuickEdit) {
      super(_bindingComponent, _root, _localFieldCount);
      this.back = back;
      this.seekAssistant = seekAssistant;
      this.layerImage = layerImage;
      this.lineImage = lineImage;
      this.layoutCheckLayerClick = layoutCheckLayerClick;
      this.layoutCheckLayerLongClick = layoutCheckLayerLongClick;
      this.layoutCheckLineDirectDraw = layoutCheckLineDirectDraw;
      this.layoutCheckLineDraw = layoutCheckLineDraw;
      this.clearCache = clearCache;
      this.layoutLineQuickEdit = layoutLineQuickEdit;
    }

  }
