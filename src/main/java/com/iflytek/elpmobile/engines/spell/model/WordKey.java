/*
 * Mutable sentence and word id pair with a reference count, filled by ErrorInfo.restoreKey.
 * isEmpty treats -1 in either id as empty, but clear resets the ids to 0, so a cleared key is not
 * empty and keeps its count.
 */
package com.iflytek.elpmobile.engines.spell.model;

public class WordKey {

	private int RefCount = 0;

	public int SentId = 0;

	public int WordId = 0;

	public int WordIndex = 0;

	public void addRef() {
		RefCount++;
	}

	public void clear() {
		SentId = 0;
		WordId = 0;
		WordIndex = 0;
	}

	public int getRefCount() {
		return RefCount;
	}

	public boolean isEmpty() {

		if (SentId == -1 || WordId == -1) {

			return true;
		}

		return false;
	}

	public void releaseRef() {
		RefCount--;
	}
}
