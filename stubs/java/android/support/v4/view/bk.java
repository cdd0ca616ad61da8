package android.support.v4.view;

/**
 * Stands in for support-v4's ViewPager.OnPageChangeListener under the obfuscated name the app's
 * listeners implement: the real listener methods hand on to the obfuscated ones.
 */
public interface bk extends ViewPager.OnPageChangeListener {

	/** onPageSelected(position). */
	void a(int position);

	/** onPageScrolled(position, positionOffset, positionOffsetPixels). */
	void a(int position, float positionOffset, int positionOffsetPixels);

	/** onPageScrollStateChanged(state). */
	void b(int state);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
