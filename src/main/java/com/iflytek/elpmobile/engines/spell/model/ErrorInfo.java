/*
 * Holds one error entry parsed from a slash-separated string: sentence, word, syllable and phone
 * indexes plus an error code. getKey packs the sentence and word into one long through genKey, and
 * restoreKey splits such a long back into a WordKey. compareTo orders entries by those same two
 * fields.
 */
package com.iflytek.elpmobile.engines.spell.model;

public class ErrorInfo implements Comparable {

	private static final int E_COUNT = 5;

	/**
	 * Needs exactly five fields: "2/5/0/1/3" gives sentence 2, word 5, syllable 0, phone 1 and
	 * error 3. Any other count, or null or empty input, gives null. A non-numeric field throws
	 * NumberFormatException.
	 */
	public static ErrorInfo create(String szInfo) {
		ErrorInfo e = null;

		if (szInfo == null || szInfo.length() == 0) {
			return null;
		}

		String[] strs = szInfo.split("/");
		if (strs.length == E_COUNT) {
			e = new ErrorInfo();

			e.nSentIndex = Integer.parseInt(strs[0]);
			e.nWordIndex = Integer.parseInt(strs[1]);
			e.nSyllableIndex = Integer.parseInt(strs[2]);
			e.nPhoneIndex = Integer.parseInt(strs[3]);
			e.nError = Integer.parseInt(strs[4]);
		}

		return e;
	}

	/**
	 * Puts the sentence in the high 32 bits and the word in the low 32: genKey(2, 5) is 2 × 2^32 +
	 * 5 = 8589934597.
	 */
	public static long genKey(int sentIndex, int wordIndex) {

		long ret = sentIndex;

		ret = ret << 32;
		ret |= wordIndex;

		return ret;
	}

	/**
	 * WordId takes the low 32 bits and SentId the high 32, which undoes genKey for non-negative
	 * word indexes.
	 */
	public static void restoreKey(long key, WordKey wordKey) {
		long k20 = 0xffffffff;

		wordKey.WordId = (int) (key & k20);

		wordKey.SentId = (int) (key >> 32);
	}

	private int nSentIndex;

	private int nWordIndex;

	private int nSyllableIndex;

	private int nPhoneIndex;

	private int nError;

	public ErrorInfo() {
		nSentIndex = 0;
		nWordIndex = 0;
		nSyllableIndex = 0;
		nPhoneIndex = 0;
		nError = 0;
	}

	/**
	 * Ignores the syllable, phone and error code, so two entries on the same word compare equal,
	 * in line with their shared key.
	 */
	public int compareTo(ErrorInfo errorInfo) {

		int c = 0;
		if (nSentIndex != errorInfo.nSentIndex) {
			c = Integer.valueOf(nSentIndex).compareTo(errorInfo.nSentIndex);
		} else if (nWordIndex != errorInfo.nWordIndex) {
			c = Integer.valueOf(nWordIndex).compareTo(errorInfo.nWordIndex);
		}

		return c;
	}

	@Override
	public int compareTo(Object e) {

		return compareTo((ErrorInfo) e);
	}

	public int getError() {
		return nError;
	}

	public Long getKey() {
		return genKey(nSentIndex, nWordIndex);
	}

	public int getPhoneIndex() {
		return nPhoneIndex;
	}

	public int getSentIndex() {
		return nSentIndex;
	}

	public int getSyllableIndex() {
		return nSyllableIndex;
	}

	public int getWordIndex() {
		return nWordIndex;
	}

}
