/*
 * Feeds a list of ParentServicesObj groups to the expandable RecyclerView library, which calls the
 * create and bind hooks here for each visible row. Group rows inflate expand_item_parent into a
 * ParentServicesViewHolder and child rows inflate expand_item_child into a ServicesViewHolder;
 * each bind hook passes the item to its holder's bind. mParentList refers to the same list the
 * base adapter was given, and setData replaces both together.
 */
package com.melrovik.hip.expandablelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrovik.hip.android.R;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter extends ExpandableRecyclerAdapter<ParentServicesObj, ServicesObj, ParentServicesViewHolder, ServicesViewHolder> {
  private LayoutInflater mInflater;
  private List<ParentServicesObj> mParentList;

  public RecipeAdapter(Context context, @NonNull List<ParentServicesObj> parentList) {
    super(parentList);
    mParentList = parentList;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * Hands the new groups to the base adapter too, which rebuilds its rows and rebinds them all.
   */
  public void setData(ArrayList<ParentServicesObj> parentList) {
      mParentList = parentList;
      setParentList(parentList, false);
  }

  @NonNull
  @Override
  @UiThread
  public ParentServicesViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
    // attachToRoot is false because the RecyclerView attaches rows itself; passing the parent
    // still lets the layout's width and height params apply.
    View parentView = mInflater.inflate(R.layout.expand_item_parent, parentViewGroup, false);
    return new ParentServicesViewHolder(parentView);
  }

  @NonNull
  @Override
  @UiThread
  public ServicesViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
    View childView = mInflater.inflate(R.layout.expand_item_child, childViewGroup, false);
    return new ServicesViewHolder(childView);
  }

  @UiThread
  @Override
  public void onBindParentViewHolder(@NonNull ParentServicesViewHolder parentViewHolder, int parentPosition,
      @NonNull ParentServicesObj parent) {
    parentViewHolder.bind(parent);
  }

  @UiThread
  @Override
  public void onBindChildViewHolder(@NonNull ServicesViewHolder childViewHolder, int parentPosition,
      int childPosition, @NonNull ServicesObj child) {
    childViewHolder.bind(child);
  }
}
