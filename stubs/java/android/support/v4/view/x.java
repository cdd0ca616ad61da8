package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for support-v4's PagerAdapter under the obfuscated name the app's adapters extend:
 * the real PagerAdapter (com.google.android:support-v4:r7) calls the obfuscated methods that the
 * subclasses override.
 */
public abstract class x extends PagerAdapter {

	/** getCount(). */
	public abstract int a();

	/** isViewFromObject(view, object). */
	public abstract boolean a(View view, Object object);

	/** startUpdate(container). */
	public void a(View container) {
	}

	/** instantiateItem(container, position). */
	public Object a(View container, int position) {
		return super.instantiateItem(container, position);
	}

	/** destroyItem(container, position, object). */
	public void a(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/** finishUpdate(container). */
	public void b(View container) {
	}

	/** restoreState(state, loader). */
	public void a(Parcelable state, ClassLoader loader) {
	}

	/** saveState(). */
	public Parcelable b() {
		return null;
	}

	/** setPrimaryItem(container, position, object). */
	public void b(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public final int getCount() {
		return a();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public final void startUpdate(View container) {
		a(container);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public final void finishUpdate(View container) {
		b(container);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
		a(state, loader);
	}

	@Override
	public final Parcelable saveState() {
		return b();
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		b(container, position, object);
	}
}
