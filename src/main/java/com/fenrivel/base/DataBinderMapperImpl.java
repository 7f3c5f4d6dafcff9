/*
 * Turns a layout resource id into the generated binding class for this module. Only
 * userfeedback_layout is registered, and getDataBinder checks the root view tag before building
 * its binding. collectDependencies adds the base adapters mapper so that its layouts are resolved
 * too.
 */
package com.fenrivel.base;

import bindings.UserfeedbackLayoutBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_USERFEEDBACKLAYOUT = 1;

  /**
   * SparseIntArray.get returns 0 for an absent key, so the constants start at 1 and lookups test
   * for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.userfeedback_layout, LAYOUT_USERFEEDBACKLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here; a non-null tag other than layout/userfeedback_layout_0 fails
        // below with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USERFEEDBACKLAYOUT: {
          if ("layout/userfeedback_layout_0".equals(tag)) {
            return new UserfeedbackLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for userfeedback_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No registered layout binds several root views, so a known id with a tagged first view
      // still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
