/*
 * Supplies the gallery's pages. Each DateInfo gets a new NewsListFragment whose view becomes the
 * page, and the fragment is kept in the view's tag so it can be found again. When the gallery
 * destroys a page, the date is recorded as read for the current user. When it restores a page, the
 * tagged fragment is released.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import android.view.ViewGroup;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.ReadedNewsDatesHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;

import ru.truba.touchgallery.GalleryWidget.ViewProvider;

public class DateAdapterListener implements ViewProvider {
	
	final DateGalleryFragment owner;

	public DateAdapterListener(DateGalleryFragment owner) {
		this.owner = owner;
	}
	
	public ViewGroup createView(DateInfo date) {
		ViewGroup result = null;
		if (date == null)
			result = null;
		else {
			// dateInfo is set before the view is requested, because the fragment's onInit reads
			// it.
			NewsListFragment frgmentNewsList = new NewsListFragment(owner.getPanel());
			frgmentNewsList.setDateInfo(date);
			result = (ViewGroup) frgmentNewsList.getView();
			result.setTag(frgmentNewsList);
		}
		return result;
	}
	
	@Override
	public ViewGroup instantiateView(Object data) {
		return createView((DateInfo) data);
	}

	public void recycleView(DateInfo date, ViewGroup view) {
		if (view != null && view.getTag() instanceof NewsListFragment) {
			((NewsListFragment)view.getTag()).release();
			// Clearing the tag means a second call on the same view releases nothing.
			view.setTag(null);
		}
	}
	
	@Override
	public void destroyView(Object data, ViewGroup view) {
		markDateRead((DateInfo) data, view);
	}
	
	public void markDateRead(DateInfo date, ViewGroup view) {
		String userName = "";
		ReadedNewsDatesHelper readedNewsDBHelper = new ReadedNewsDatesHelper();
		userName = UserSession.getInstance().getUserName();
		// date must be non-null here, and a date with empty text is not stored.
		if (!date.getText().equals("")) 
			readedNewsDBHelper.insertReadedNewsDates(userName, date.getText());
	}

	@Override
	public void restoreView(Object data, ViewGroup view) {
		recycleView((DateInfo) data, view);
	}
}
