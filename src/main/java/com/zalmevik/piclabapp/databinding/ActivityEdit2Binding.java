/*
 * Binds the activity_edit2 layout to typed fields so callers reach its toolbar, editing surfaces
 * and included sub-layouts directly. Inflation and binding follow one path: inflate builds the
 * tree, then bind looks up each child by ID in a fixed order and builds the object only when all
 * are present. Three children are included layouts; bind hands their roots to the nested bindings'
 * own bind methods and stores those binding objects instead of raw views. The container field is
 * not looked up at all; it is the root view itself, cast to RelativeLayout. A missing ID stops the
 * lookups at that point and is reported by name in a NullPointerException.
 */
package com.zalmevik.piclabapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;
import com.zalmevik.piclabapp.edit.ui.DynamicViewLayout;
import com.zalmevik.piclabapp.ui.ColorPaletteView;
import com.zalmevik.piclabapp.ui.DrawingView;
import com.zalmevik.piclabapp.ui.PicLabLabelView;

public final class ActivityEdit2Binding implements ViewBinding {
  /**
   * Also reachable as the public container field, since bind assigns the same root object to both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerContainerView bannerContainer;

  @NonNull
  public final TextView buttonAdjust;

  @NonNull
  public final TextView buttonCrop;

  @NonNull
  public final TextView buttonFilters;

  @NonNull
  public final Button buttonOverlayColorPicker;

  @NonNull
  public final TextView buttonOverlays;

  @NonNull
  public final ImageButton buttonPencil;

  @NonNull
  public final TextView buttonStickers;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView buttonUndo;

  @NonNull
  public final HorizontalScrollView buttonsLayout;

  @NonNull
  public final ColorPaletteView colorPalette;

  /**
   * Holds a binding for the included layout rather than the included view itself; its own fields
   * give access to that layout's children.
   */
  @NonNull
  public final LayoutColorPickerBinding colorPickerLayout;

  /**
   * Points to the same RelativeLayout as rootView, because bind sets it from the root rather than
   * from an ID lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout customOverlaysLayer;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final DynamicViewLayout dynamicViewLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView gridImageView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final FrameLayout imageFragmentContainer;

  @NonNull
  public final Button next;

  @NonNull
  public final FrameLayout overlaysLayers;

  @NonNull
  public final PicLabLabelView piclabLabelView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Like colorPickerLayout, this is a nested binding built from the root of an included layout.
   */
  @NonNull
  public final LayoutTextShadowBinding shadowLayout;

  /**
   * Also a nested binding for an included layout, created in bind after the lookup of the included
   * root succeeds.
   */
  @NonNull
  public final LayoutEditTextBinding textEditLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topbar;

  private ActivityEdit2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull BannerContainerView bannerContainer, @NonNull TextView buttonAdjust,
      @NonNull TextView buttonCrop, @NonNull TextView buttonFilters,
      @NonNull Button buttonOverlayColorPicker, @NonNull TextView buttonOverlays,
      @NonNull ImageButton buttonPencil, @NonNull TextView buttonStickers,
      @NonNull TextView buttonText, @NonNull ImageView buttonUndo,
      @NonNull HorizontalScrollView buttonsLayout, @NonNull ColorPaletteView colorPalette,
      @NonNull LayoutColorPickerBinding colorPickerLayout, @NonNull RelativeLayout container,
      @NonNull FrameLayout customOverlaysLayer, @NonNull DrawingView drawingView,
      @NonNull DynamicViewLayout dynamicViewLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView gridImageView, @NonNull RelativeLayout imageContainer,
      @NonNull FrameLayout imageFragmentContainer, @NonNull Button next,
      @NonNull FrameLayout overlaysLayers, @NonNull PicLabLabelView piclabLabelView,
      @NonNull ProgressBar progressBar, @NonNull LayoutTextShadowBinding shadowLayout,
      @NonNull LayoutEditTextBinding textEditLayout, @NonNull TextView title,
      @NonNull FrameLayout topbar) {
    this.rootView = rootView;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.buttonAdjust = buttonAdjust;
    this.buttonCrop = buttonCrop;
    this.buttonFilters = buttonFilters;
    this.buttonOverlayColorPicker = buttonOverlayColorPicker;
    this.buttonOverlays = buttonOverlays;
    this.buttonPencil = buttonPencil;
    this.buttonStickers = buttonStickers;
    this.buttonText = buttonText;
    this.buttonUndo = buttonUndo;
    this.buttonsLayout = buttonsLayout;
    this.colorPalette = colorPalette;
    this.colorPickerLayout = colorPickerLayout;
    this.container = container;
    this.customOverlaysLayer = customOverlaysLayer;
    this.drawingView = drawingView;
    this.dynamicViewLayout = dynamicViewLayout;
    this.fragmentContainer = fragmentContainer;
    this.gridImageView = gridImageView;
    this.imageContainer = imageContainer;
    this.imageFragmentContainer = imageFragmentContainer;
    this.next = next;
    this.overlaysLayers = overlaysLayers;
    this.piclabLabelView = piclabLabelView;
    this.progressBar = progressBar;
    this.shadowLayout = shadowLayout;
    this.textEditLayout = textEditLayout;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEdit2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent, so the root gets no parent-specific layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEdit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that attaching can follow the attachToParent flag
    // below; parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.activity_edit2, parent, false);
    // Passing true with a null parent is not allowed; addView would then throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEdit2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block below first stores the ID it is about to search for, so when a break exits this
    // labeled block, id still holds the first ID that could not be found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.buttonAdjust;
      TextView buttonAdjust = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdjust == null) {
        break missingId;
      }

      id = R.id.buttonCrop;
      TextView buttonCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrop == null) {
        break missingId;
      }

      id = R.id.buttonFilters;
      TextView buttonFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilters == null) {
        break missingId;
      }

      id = R.id.buttonOverlayColorPicker;
      Button buttonOverlayColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverlayColorPicker == null) {
        break missingId;
      }

      id = R.id.buttonOverlays;
      TextView buttonOverlays = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverlays == null) {
        break missingId;
      }

      id = R.id.buttonPencil;
      ImageButton buttonPencil = ViewBindings.findChildViewById(rootView, id);
      if (buttonPencil == null) {
        break missingId;
      }

      id = R.id.buttonStickers;
      TextView buttonStickers = ViewBindings.findChildViewById(rootView, id);
      if (buttonStickers == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.buttonUndo;
      ImageView buttonUndo = ViewBindings.findChildViewById(rootView, id);
      if (buttonUndo == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      HorizontalScrollView buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.colorPalette;
      ColorPaletteView colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.colorPickerLayout;
      // Looked up as a plain View because it is the root of an included layout; its concrete type
      // is left to the nested binding.
      View colorPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerLayout == null) {
        break missingId;
      }
      // Only runs after the null check above, so the nested bind always receives a real view.
      LayoutColorPickerBinding binding_colorPickerLayout = LayoutColorPickerBinding.bind(colorPickerLayout);

      // Needs no lookup or null check: the field is the root itself, and the cast fails with a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.customOverlaysLayer;
      FrameLayout customOverlaysLayer = ViewBindings.findChildViewById(rootView, id);
      if (customOverlaysLayer == null) {
        break missingId;
      }

      id = R.id.drawingView;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.dynamicViewLayout;
      DynamicViewLayout dynamicViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.gridImageView;
      ImageView gridImageView = ViewBindings.findChildViewById(rootView, id);
      if (gridImageView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageFragmentContainer;
      FrameLayout imageFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageFragmentContainer == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.overlaysLayers;
      FrameLayout overlaysLayers = ViewBindings.findChildViewById(rootView, id);
      if (overlaysLayers == null) {
        break missingId;
      }

      id = R.id.piclabLabelView;
      PicLabLabelView piclabLabelView = ViewBindings.findChildViewById(rootView, id);
      if (piclabLabelView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      // Same pattern as colorPickerLayout: find the included root as a View, check it, then wrap
      // it in its binding.
      View shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }
      LayoutTextShadowBinding binding_shadowLayout = LayoutTextShadowBinding.bind(shadowLayout);

      id = R.id.textEditLayout;
      // The third included layout follows the same pattern; a missing root breaks out before
      // LayoutEditTextBinding.bind is ever called.
      View textEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEditLayout == null) {
        break missingId;
      }
      LayoutEditTextBinding binding_textEditLayout = LayoutEditTextBinding.bind(textEditLayout);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      FrameLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // This point is reached only when every lookup above succeeded, so none of the arguments is
      // null.
      return new ActivityEdit2Binding((RelativeLayout) rootView, back, bannerContainer, buttonAdjust,
          buttonCrop, buttonFilters, buttonOverlayColorPicker, buttonOverlays, buttonPencil,
          buttonStickers, buttonText, buttonUndo, buttonsLayout, colorPalette,
          binding_colorPickerLayout, container, customOverlaysLayer, drawingView, dynamicViewLayout,
          fragmentContainer, gridImageView, imageContainer, imageFragmentContainer, next,
          overlaysLayers, piclabLabelView, progressBar, binding_shadowLayout, binding_textEditLayout,
          title, topbar);
    }
    // Resolves the numeric ID left over from the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
