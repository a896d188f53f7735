/*
 * Registers this package with data binding as a mapper whose layout table is empty, so it never
 * builds a binding, finds a layout id or names a binding id by itself.
 */
package com.tallafen.visitor.base.mvvm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * This override resolves no layout itself; other layouts can only come from the mappers listed in
 * collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids to indexes; it holds no entries, so get() returns its default of 0 for every
   * id.
   */
  private static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Always false here because the table is empty; a positive index would require the root view
    // to carry a tag.
    if (layoutIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag, including null, gives 0 because no layout is known here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
