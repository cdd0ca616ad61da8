/*
 * Reacts to pager page changes for the tab widget. When indicatorView is null or viewPager.i() is
 * false, the pager is set back to selectedIndex. Otherwise the new position is stored and the
 * indicator slides over 30 ms. The tab listener gets the position either way.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final TabGalleryWidget widget;
	
	/**
	 * ViewPager页面切换事件监听器
	 */
	public TabPageChangeListener(TabGalleryWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public void onPageSelected(int position) {
		// target uses the previous selectedIndex and source the new position; the animation runs
		// from target to source and stays there.
		int target = widget.widthBefore(widget.selectedIndex) + widget.centerOffset(widget.selectedIndex) - widget.indicatorOffset;
		int source = widget.widthBefore(position) + widget.centerOffset(position) - widget.indicatorOffset;

		if(widget.indicatorView == null || !widget.viewPager.i()){
			widget.viewPager.setCurrentItem(widget.selectedIndex);
		}else{
			widget.selectedIndex = position;
			// 更新选中标签项，启动动画
			Animation translateAnimation = new TranslateAnimation(target, source, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(30);
			widget.indicatorView.startAnimation(translateAnimation);
		}
		
		if(widget.tabSelectedListener != null){
			widget.tabSelectedListener.onTabSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
