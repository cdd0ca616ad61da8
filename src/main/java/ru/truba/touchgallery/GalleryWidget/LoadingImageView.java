/*
 * Image view that plays a frame animation from load/anim.txt: showLoading makes it visible, binds
 * the animator and starts it; hideLoading hides the view and releases the animator.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.framework.ui.animation.AnimationPlayer;

class LoadingImageView
  extends ImageView
{
  private AnimationPlayer animator = null;
  
  public LoadingImageView(LoadingView loadingView, Context context)
  {
    super(context);
    setupAnimation();
  }
  
  private void setupAnimation()
  {
    this.animator = new AnimationPlayer(getContext());
    this.animator.loadFrames("load/anim.txt");
    setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    this.animator.setSize(40, 40);
  }
  
  public void showLoading()
  {
    setVisibility(VISIBLE);
    // Binds again on each show, since hideLoading releases the animator.
    this.animator.bindView(this);
    this.animator.start(false);
  }
  
  public void hideLoading()
  {
    setVisibility(GONE);
    this.animator.release();
  }
}
