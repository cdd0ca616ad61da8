/*
 * Pager adapter that builds one GalleryTouchView per item of a copied list and gives it the
 * current ViewProvider and the item. Pages go into a GalleryViewPager, so containers must be of
 * that type, and the object kept for a position is the page itself. When a page becomes primary,
 * the pager's currentView points at its content and the content is bound. Destroyed pages are
 * recycled before removal, and no pager state is saved or restored.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryPagerAdapter
  extends PagerAdapter
{
  private List items = null;
  private Context context = null;
  private ViewProvider viewProvider = null;
  
  public GalleryPagerAdapter(Context context, List list)
  {
    this.context = context;
    // Copies item by item, so later changes to the caller's list leave getCount unchanged; the
    // items themselves are shared.
    this.items = new ArrayList();
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      this.items.add(item);
    }
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object instantiateItem(View container, int position)
  {
    GalleryTouchView touchView = new GalleryTouchView(this.context);
    // The provider is read when the page is created, so setViewProvider must come before pages are
    // built; earlier pages keep the old one.
    touchView.setViewFactory(this.viewProvider);
    touchView.setData(this.items.get(position));
    touchView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
    ((GalleryViewPager)container).addView(touchView, 0);
    return touchView;
  }
  
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  public void startUpdate(View container) {}
  
  public void destroyItem(View container, int position, Object object)
  {
    if ((object instanceof GalleryTouchView))
    {
      ((GalleryTouchView)object).recycle();
      ((GalleryTouchView)object).removeAllViewsInLayout();
      ((GalleryTouchView)object).destroyDrawingCache();
    }
    ((ViewPager)container).removeView((View)object);
  }
  
  public void setViewProvider(ViewProvider viewProvider)
  {
    this.viewProvider = viewProvider;
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  public Parcelable saveState()
  {
    return null;
  }
  
  public void finishUpdate(View container) {}
  
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    super.setPrimaryItem(container, position, object);
    if ((object instanceof GalleryTouchView)) {
      ((GalleryViewPager)container).currentView = ((GalleryTouchView)object).getContentView();
      ((GalleryTouchView)object).bindContent();
    }
  }
}
