/*
 * onInit finds the pager and the date label, then requestDates either fetches dates over HTTP and
 * builds the gallery in onSuccess, or builds it at once. setupGallery loads the dates from the
 * publish date up to now, attaches an adapter backed by DateAdapterListener and opens the page for
 * today. PageChangeListener then calls showDate on each page change, and event 2001 jumps to the
 * page for a given date string.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ru.truba.touchgallery.GalleryWidget.GalleryPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ViewProvider;

/**
 * Page that lets the user swipe between dates. Each date's news list is built by
 * DateAdapterListener, and the gallery is set up once the date request succeeds, or at once from
 * the stored list when no refresh is allowed.
 */
public class DateGalleryFragment extends ShellPage implements HttpListener {
	
	private GalleryViewPager galleryPager = null;

	/**
	 * Raw list of DateInfo, null until setupGallery runs.
	 */
	private List dates = null;

	private GalleryPagerAdapter galleryAdapter = null;
	
	TextView dateText = null;
	
	/**
	 * HintTimerTask uses this to hide dateText from its timer thread.
	 */
	final Handler handler = new FragmentHandler(this);

	public DateGalleryFragment(ShellPanel parent) {
		super(parent);
	}
	
	/**
	 * Returns -1 only when dates is null or empty. Otherwise it returns the index of the entry
	 * whose text equals date, or the last index, so with five dates and no match it returns 4.
	 * date must be non-null.
	 */
	private int findDatePosition(String date) {
		int position = -1;
		
		if (dates == null) {
			
			Toast.makeText(getActivity(),
					getResources().getString(R.string.load_date_list_error), Toast.LENGTH_SHORT)
					.show();

		} else {
			if (!date.equals("")) {
				// falls back to the last date when no entry matches
				position = dates.size() - 1;
				Iterator iterator = dates.iterator();
				while (iterator.hasNext()) {
					DateInfo info = (DateInfo) iterator.next();
					if (info.getText().equals(date)) {
						position = dates.indexOf(info);
						break;
					}
				}
				
			} else {
				position = dates.size() - 1;
			}
		}
		
		return position;
	}

	void showDate(int position) {
		if (dates == null) {
			getActivity().finish();
		} else {
			// An out-of-range position, including -1, leaves the label and the global current date
			// unchanged.
			if (position >= 0 && position <= dates.size() - 1) {
				DateInfo info = (DateInfo) dates.get(position);
				info.setSimpleText(info.getText());
				dateText.setText(info.getSimpleText());
				BaseGlobalVariables.mCurrentDateInfo = info;
			}
		}
	}
	
	private void requestDates() {
		HttpCallback loader = new HttpCallback();
		// When the manager says no refresh is allowed, no request is made and the gallery is
		// set up from the stored list.
		if (Diector.getInstance().getDateManager().canRefresh()) {
			Diector.getInstance().getDateManager().httpGetDate(loader);
			loader.setListener(this);
		} else {
			setupGallery();
		}
	}
	
	private void setupGallery() {
		this.dates = loadDateList();
		if (this.dates == null) {
			getActivity().finish();
		} else {
			// Formats the current time and keeps the first 10 characters, the yyyy-MM-dd part, to
			// look up in dates.
			String cDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", 
					Locale.CHINA).format(new Date()).substring(0, 10);
			galleryAdapter = new GalleryPagerAdapter(getActivity(), this.dates);
			ViewProvider provider = new DateAdapterListener(this);
			galleryAdapter.setViewProvider(provider);
			galleryPager.setAdapter(galleryAdapter);
			// The page is selected before the listener is set, so this first selection never
			// reaches onPageSelected and showDate is called directly below.
			galleryPager.setCurrentItem(findDatePosition(cDate));
			galleryPager.setOnPageChangeListener(new PageChangeListener(this));
			showDate(findDatePosition(cDate));
		}
	}
	
	private List loadDateList() {
		Date startDate = null;
		Date endDate = new Date();

		try {
			// DateFormat.parse reads from the start of the string, so the trailing dash is
			// ignored. If parsing fails, startDate stays null and is still passed on, and a null
			// list makes setupGallery finish the activity.
			startDate = new SimpleDateFormat("yyyy-MM-dd")
					.parse(BaseGlobalVariables.getPublishYear() + "-"
							+ BaseGlobalVariables.getPublishMonth() + "-"
							+ BaseGlobalVariables.getPublishDay() + "-");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		Diector d = Diector.getInstance();
		List dates = d.getDateManager().getDateInfoListLimit(
				startDate, endDate);

		return dates;
	}
	
	@Override
	public void onInit() {
		super.onInit();
	
		// Both views must be found before requestDates, because setupGallery may run at once and
		// uses them.
		galleryPager = (GalleryViewPager) findChildView(R.id.vp_date_gallery);
		dateText = (TextView) findChildView(R.id.tv_dateline);
		requestDates();
	}

	public boolean handleEvent(Context context, int eventType, Object param) {
		switch (eventType) {
		
		case 2001:
			String date = "";
			// A non-String param leaves date empty, which selects the last date.
			if (param instanceof String)
				date = (String) param;
			int position = findDatePosition(date);
			// A result of -1, from a null or empty date list, leaves the current page unchanged.
			if (position >= 0)
				galleryPager.setCurrentItem(position);
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {}

	/**
	 * Only a toast is shown, and the gallery is not built.
	 */
	@Override
	public void onFailure(String cmd, int state, String msg) {
		Toast.makeText(getActivity(),
				getResources().getString(R.string.load_date_list_error), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(String text) {
		// The response text is not used, because setupGallery reads the dates through the date
		// manager.
		setupGallery();
	}
}
