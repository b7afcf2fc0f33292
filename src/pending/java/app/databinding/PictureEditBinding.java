package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class PictureEditBinding extends PictureEditBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // There are 25 slots. 0 is the root, 1 is a container with includes, 2 to 7 are included
    // bindings, and 8 to 24 are views found by id.
    sIncludes = new IncludedLayouts(25);
    // The root includes the tool layout into slot 7, which becomes imageGroup.
    sIncludes.setIncludes(0, new String[] {"layout_picture_edit_tool"},
        new int[] {7}, new int[] {R.layout.layout_picture_edit_tool});
    // Slot 1 includes five picture_bottom_layout copies into slots 2 to 6.
    sIncludes.setIncludes(1, new String[] {"picture_bottom_layout", "picture_bottom_layout", "picture_bottom_layout", "picture_bottom_layout", "picture_bottom_layout"},
        new int[] {2, 3, 4, 5, 6}, new int[] {R.layout.picture_bottom_layout, R.layout.picture_bottom_layout, R.layout.picture_bottom_layout, R.layout.picture_bottom_layout, R.layout.picture_bottom_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.previewLayout, 8);
    sViewsWithIds.put(R.id.titleLayout, 9);
    sViewsWithIds.put(R.id.slideLayout, 10);
    sViewsWithIds.put(R.id.gridImage, 11);
    sViewsWithIds.put(R.id.imageGroup, 12);
    sViewsWithIds.put(R.id.leftImage, 13);
    sViewsWithIds.put(R.id.toolMergeLayout, 14);
    sViewsWithIds.put(R.id.backToolLayout, 15);
    sViewsWithIds.put(R.id.materialPath, 16);
    sViewsWithIds.put(R.id.materialText, 17);
    sViewsWithIds.put(R.id.materialIdText, 18);
    sViewsWithIds.put(R.id.materialPlusImage, 19);
    sViewsWithIds.put(R.id.rightImage, 20);
    sViewsWithIds.put(R.id.rightText, 21);
    sViewsWithIds.put(R.id.rightIdText, 22);
    sViewsWithIds.put(R.id.rightPlusImage, 23);
    sViewsWithIds.put(R.id.restLayout, 24);
  }
  public long mDirtyFlags = -1L;
  public PictureEditBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private PictureEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 6 local field slots. The bottom layouts are passed as slots 6, 2, 3, 4 and 5, so
    // bottomLayoutOne is the last include in slot 1 and Two to Five are the first four.
    super(bindingComponent, root, 6
        , (com.calrivo.photosmeasure.custom.PMTouchEventLayout) bindings[8]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[1]
        , (app.databinding.ImageTextItemBaseBinding) bindings[6]
        , (app.databinding.ImageTextItemBaseBinding) bindings[2]
        , (app.databinding.ImageTextItemBaseBinding) bindings[3]
        , (app.databinding.ImageTextItemBaseBinding) bindings[4]
        , (app.databinding.ImageTextItemBaseBinding) bindings[5]
        , (android.view.View) bindings[20]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.ImageView) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[11]
        , (android.widget.ImageView) bindings[15]
        , (com.calrivo.photosmeasure.pmview.PMGridView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (android.widget.RelativeLayout) bindings[12]
        , (app.databinding.ImageGroupBinding) bindings[7]
        , (android.widget.ImageView) bindings[14]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // container is slot 1, the holder of the bottom includes, and its tag is cleared like the
    // root's.
    this.container.setTag(null);
    // Included bindings get this binding as their container.
    if (bottomLayoutOne != null) {
        bottomLayoutOne.m = this;
    }
    if (bottomLayoutTwo != null) {
        bottomLayoutTwo.m = this;
    }
    if (bottomLayoutThree != null) {
        bottomLayoutThree.m = this;
    }
    if (bottomLayoutFour != null) {
        bottomLayoutFour.m = this;
    }
    if (bottomLayoutFive != null) {
        bottomLayoutFive.m = this;
    }
    if (imageGroup != null) {
        imageGroup.m = this;
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    M();
  }
  @Override
  public void M() {
    synchronized(this) {
        // 0x40 is 1 << 6, the first bit past the 6 local field slots.
        mDirtyFlags = 0x40L;
    }
    bottomLayoutTwo.M();
    bottomLayoutThree.M();
    bottomLayoutFour.M();
    bottomLayoutFive.M();
    bottomLayoutOne.M();
    imageGroup.M();
    R();
  }
  @Override
  public boolean L() {
    // Own flags are read under the lock, which is released before the included bindings are asked.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (bottomLayoutTwo.L()) {
        return true;
    }
    if (bottomLayoutThree.L()) {
        return true;
    }
    if (bottomLayoutFour.L()) {
        return true;
    }
    if (bottomLayoutFive.L()) {
        return true;
    }
    if (bottomLayoutOne.L()) {
        return true;
    }
    if (imageGroup.L()) {
        return true;
    }
    return false;
  }

  @Override
  public void I() {
    // Clears this binding's flags, then calls J on every included binding.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    bottomLayoutTwo.J();
    bottomLayoutThree.J();
    bottomLayoutFour.J();
    bottomLayoutFive.J();
    bottomLayoutOne.J();
    imageGroup.J();
  }
}
