/*
 * Builds the three-tab gallery of a TopNewsPage and fills each tab page when the gallery creates
 * it. bindGallery finds the gallery, makes one centred label per tab, passes equal weights and the
 * three content layouts, and installs a TabPageChangeListener that recolours the labels. As pages
 * are created, onPageCreated stores the news fragment and the translate page on the TopNewsPage
 * fields, which that page later reads for scores and event routing.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;

import java.lang.ref.WeakReference;

import com.iflytek.elpmobile.app.talkcarefree.wordlearn.WordPanel;
import ru.truba.touchgallery.GalleryWidget.PageLifecycleListener;
import ru.truba.touchgallery.GalleryWidget.TabGalleryWidget;

class LearningTabAdapter implements PageLifecycleListener {
	private final int tabCount = 3;
	private float tabWeights[];
	private int tabLayoutIds[];
	View tabViews[];

	/**
	 * Held strongly and used for resources, the activity and the shared fields. pageRef holds the
	 * second constructor argument weakly, and new fragments are built on that argument.
	 */
	final TopNewsPage page;

	private WeakReference pageRef;

	public LearningTabAdapter(final TopNewsPage aPage, TopNewsPage p) {
		super();
		page = aPage;
		this.tabWeights = new float[] { 1, 1, 1 };
		this.tabLayoutIds = new int[] { R.layout.content_top_news,
				R.layout.content_news_translate, R.layout.content_word_learn, };
		pageRef = new WeakReference(p);
	}

	private TextView createTabLabel(int idx) {
		String s = "";
		switch (idx) {
		case 0:
			s = page.getResources().getString(R.string.txt_tab_top_news);
			break;
		case 1:
			s = page.getResources().getString(R.string.txt_tab_translate);
			break;
		case 2:
			s = page.getResources().getString(R.string.txt_tab_words);
			break;
		}
		TextView tagItemTextView = new TextView(page.getActivity());
		tagItemTextView.setText(s);
		return tagItemTextView;
	}

	private View[] createTabViews() {
		tabViews = new View[tabCount];
		for (int i = 0; i < tabCount; ++i) {
			LinearLayout layout = new LinearLayout(page.getActivity());
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 15, 0, 15);
			TextView tabItemTextView = createTabLabel(i);
			// TabPageChangeListener finds the label inside each layout by this id 1, so both
			// places must use the same value.
			tabItemTextView.setId(1);
			layout.addView(tabItemTextView, params);

			tabViews[i] = layout;
			// Only the first tab starts highlighted, which matches the page's initial currentTab
			// of 0.
			if(i == 0){
				tabItemTextView.setTextColor(Color.parseColor("#1abc9c"));
			}
			else{
				tabItemTextView.setTextColor(Color.BLACK);
				
			}
		}

		return tabViews;
	}

	/**
	 * The lifecycle listener, the tabs and the layouts are set before build, and the selection
	 * listener is attached after it.
	 */
	public void bindGallery() {
		page.tabGallery = (TabGalleryWidget) page.findChildView(R.id.news_tab_binder);
		page.tabGallery.setPageLifecycleListener(this);
		page.tabGallery.setTabs(createTabViews(), tabWeights);
		page.tabGallery.setPageLayouts(tabLayoutIds);
		page.tabGallery.build();
		page.tabGallery.setOnTabSelectedListener(new TabPageChangeListener(this));
	}

	@Override
	public void onPageCreated(int index, ViewGroup container) 
	{
		TopNewsPage p = (TopNewsPage) pageRef.get();
			
			// The cases are the layout ids given to setPageLayouts, not tab positions.
			switch (index) {
			
			case R.layout.content_top_news:
				if(p != null)
				{
					// The news fragment is made only once, and only while the weakly held page is
					// still reachable. A later creation of this tab keeps the first fragment and
					// its view.
					if (page.newsFragment == null) 
					{
						page.newsFragment = BaseLearningPage.createPage(p, page.newsType);
						// the tab page is the inflated content_top_news itself
						page.newsFragment.setView(container);
					}
				}
				break;
			case R.layout.content_news_translate:
				// The translate page is reused, but it is bound again to each new container.
				if (page.translatePage == null) 
				{
					page.translatePage = new NewsTranslatePage(p);
				}
				page.translatePage.setView(container);
				break;
			case R.layout.content_word_learn:
				// Each creation of the word tab builds a new WordPanel and loads its words.
				// Nothing keeps a reference to the panel.
				WordPanel testPanel = new WordPanel(page.getActivity(),container);
				testPanel.loadWords();				
				break;
			}
	}

	@Override
	public void onPageSelected(int arg0, ViewGroup arg1) {
	}

	@Override
	public void onPageDestroyed(int arg0, ViewGroup arg1) {
	}
}
