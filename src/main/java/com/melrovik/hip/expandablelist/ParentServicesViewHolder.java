/*
 * Binds a category row: bind puts the group's getName text, with its child count, in the title,
 * and the arrow image turns to show whether the group is open. setExpanded sets the arrow straight
 * to 90 degrees when open or 0 when closed, while onExpansionToggled plays a 200 ms turn about the
 * image centre.
 */
package com.melrovik.hip.expandablelist;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class ParentServicesViewHolder extends ParentViewHolder {
  private static final float INITIAL_POSITION = 0.0f;
  private static final float ROTATED_POSITION = 90f;

  private TextView mTitleTextView;
  @NonNull
  private final ImageView mArrowExpandImageView;

  public ParentServicesViewHolder(@NonNull View itemView) {
    super(itemView);
    mTitleTextView = (TextView) itemView.findViewById(R.id.expand_item_parent_tv_title);
    mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.expand_item_parent_img_arrow);
  }

  public void bind(@NonNull ParentServicesObj parentServices) {
      mTitleTextView.setText(parentServices.getName());
  }

  @SuppressLint("NewApi")
  @Override
  public void setExpanded(boolean expanded) {
    super.setExpanded(expanded);

    // View.setRotation exists only from API 11, hence this check and the NewApi suppression; below
    // that the arrow never turns.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      if (expanded) {
        mArrowExpandImageView.setRotation(ROTATED_POSITION);
      } else {
        mArrowExpandImageView.setRotation(INITIAL_POSITION);
      }
    }
  }

  @Override
  public void onExpansionToggled(boolean expanded) {
    super.onExpansionToggled(expanded);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      RotateAnimation rotateAnimation;
      // The animation's angle is added on top of the rotation property set by setExpanded, so both
      // branches end at that property's angle, starting 90 degrees ahead of it when expanded is
      // true or 90 degrees behind it otherwise.
      if (expanded) {
        rotateAnimation = new RotateAnimation(ROTATED_POSITION,
            INITIAL_POSITION,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      } else {
        rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
            INITIAL_POSITION,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      }

      rotateAnimation.setDuration(200);
      // Keeps the final frame after the 200 ms run instead of snapping back to the start angle.
      rotateAnimation.setFillAfter(true);
      mArrowExpandImageView.startAnimation(rotateAnimation);
    }
  }
}
