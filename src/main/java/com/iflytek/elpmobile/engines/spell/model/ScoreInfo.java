/*
 * Holds one evaluation's scores, parsed from a slash-separated list of integers: oral, correct,
 * fluency and rate first, then three DTW scores, then integrality. create fills as many of these
 * groups as the string holds. avgScore and getScoreString use only the first four scores. toString
 * writes all eight in the order create reads them, so its output parses back.
 */
package com.iflytek.elpmobile.engines.spell.model;

public class ScoreInfo {

	private static final int S_COUNT = 4;
	
	/**
	 * Null, empty or fewer than four fields gives null. Four to six fields fill only the first
	 * four scores, seven add the three DTW scores, and eight or more add the integrality score. A
	 * non-numeric field throws NumberFormatException.
	 */
	public static ScoreInfo create( String szInfo ) {
		
		//[0,100]/[0,100]/[0,100]/[0,100]/[0,100]/[0,100]/[0,100]/[0,100]
		
		ScoreInfo s = null;
		
		if( szInfo == null || szInfo.length() == 0 ) {
			return null;
		}
		
		String[] vals = szInfo.split("/");
		if( vals.length >= S_COUNT ) {
			s = new ScoreInfo();
			
			s.nOralScore = Integer.parseInt(vals[0]);
			s.nCorrectScore= Integer.parseInt(vals[1]);
			s.nFluencyScore = Integer.parseInt(vals[2]);
			s.nRateScore = Integer.parseInt(vals[3]);
			
			if(vals.length >= 7){
				s.nRhythmDtwScore = Integer.parseInt(vals[4]);
				s.nPitchDtwScore = Integer.parseInt(vals[5]);
				s.nRateDtwScore = Integer.parseInt(vals[6]);
			}
			if(vals.length >= 8){
				s.nIntegralityScore = Integer.parseInt(vals[7]);
			}
		}
		return s;
	}
	
	private int nSentIndex;
	
	private int nOralScore;
	private int nCorrectScore;
	private int nFluencyScore;
	private int nRateScore;
	
	private int nRhythmDtwScore;
	private int nPitchDtwScore;
	private int nRateDtwScore;
	private int nIntegralityScore;
	
	public ScoreInfo() {
		
		// Stays -1 until setSentIndex is called, since create never sets it.
		nSentIndex = -1;
		
		nOralScore = 0;
		nCorrectScore = 0;
		nFluencyScore = 0;
		nRateScore = 0;
		
		nRhythmDtwScore = 0;
		nPitchDtwScore = 0;
		nRateDtwScore = 0;
		nIntegralityScore = 0;
	}

	public int avgScore() {
		// Integer division truncates: 81, 70, 90 and 60 sum to 301, which gives 75.
		return (nOralScore + nCorrectScore + nFluencyScore + nRateScore) / 4;
	}
	
	public int getCorrectScore() {
		return nCorrectScore;
	}
	
	public int getFluencyScore() {
		return nFluencyScore;
	}
	
	public int getIntegralityScore(){
		return nIntegralityScore;
	}
	
	public int getOralScore() {
		return nOralScore;
	}
	
	public int getRateScore() {
		return nRateScore;
	}
	
	public String getScoreString() {
		return new StringBuilder(String.valueOf(nOralScore)).append(",").append(nCorrectScore).append(",").append(nFluencyScore).append(",").append(nRateScore).toString();
	}
	
	public int getSentIndex() {
		return nSentIndex;
	}

	public void setIntegralityScore(int nIntegralityScore) {
		this.nIntegralityScore = nIntegralityScore;
	}

	/**
	 * The parameters come in a different order from the fields, and the rate score is left
	 * unchanged.
	 */
	public void setScore(int nOralScore, int nIntegralityScore, int nFluencyScore, int nCorrectScore) {
		this.nOralScore = nOralScore;
		this.nIntegralityScore = nIntegralityScore;
		this.nFluencyScore = nFluencyScore;
		this.nCorrectScore = nCorrectScore;
	}

	public void setSentIndex(int nSentIndex) {
		this.nSentIndex = nSentIndex;
	}

	@Override
	public String toString() {
		return nOralScore + "/" + nCorrectScore + "/" + nFluencyScore + "/" + nRateScore +"/"+nRhythmDtwScore+ "/" + nPitchDtwScore
				+"/" + nRateDtwScore+"/"+nIntegralityScore+ "";
	}
}
