/*
 * Runs one sentence-ordering exercise. onInit reads the sentence words, the translation and the
 * audio address from the activity extras, shows the sentence and starts a three-second countdown.
 * When the countdown ends, setupTiles scatters one tile per word on the canvas and starts the
 * elapsed-time timer. Tiles move between placedTiles, drawn on the canvas, and unplacedTiles,
 * which make up the answer text: by dragging or tapping on the canvas, and by tapping words in the
 * answer. Once the canvas is empty the check button appears, and the result compares the answer
 * with the sentence.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;

public class SentenceLearningPage extends ShellPage {

	private String sentence = "Kind words can be short and easy to speak, but their echoes are truly endless.";
	/**
	 * Words in input order. setupTiles creates one tile per entry, so onInit must fill this list
	 * first.
	 */
	private ArrayList words;
	private LinkedList unplacedTiles;
	/**
	 * Read by the drawer and the touch listener. Both tile lists are null until setupTiles runs.
	 */
	LinkedList placedTiles;

	private TextView speakerIcon;
	private LinearLayout speakerPanel;

	private Button nextButton;
	private LinearLayout completePanel;
	private Button checkButton;
	private View resultPanel;
	private TextView resultText;
	private View resultIcon;

	TextView timerText;
	private TextView sentenceView;
	private String answerText;
	private String separator = " ";
	WorkingView canvasView;
	private String translation;
	View playButton;
	private Random random;

	private WorkingViewCallback canvasDrawer = new PageDrawer(this);
	private View.OnTouchListener touchListener = new PageTouchListener(this);

	/**
	 * Drag state shared with PageTouchListener: the tile under the finger, the last point it moved
	 * from, and whether the 10 px threshold has been passed.
	 */
	SentenceBubble draggedTile;
	int dragStartX;
	int dragStartY;
	boolean dragged;
	/**
	 * Drag limit covering the canvas plus 100 px above it, so a tile can be lifted past the top
	 * edge, which isAboveCanvas detects.
	 */
	Rect canvasBounds;
	/**
	 * True from showSentence until hideSpeakerPanel. Countdown steps and reset act only while it
	 * is set.
	 */
	boolean sentenceShown = false;

	String mp3Url = "http://203.0.113.1/newsresource/2013-06-28/mp3/201300027.mp3";

	MediaPlayer mediaPlayer;
	private Timer playbackTimer;
	int elapsedSeconds;
	PlaybackHandler playbackHandler;

	protected SentenceLearningPage(ShellPanel panel) {
		super(panel);
	}

	/**
	 * Releases any current player at once, then builds and starts the new one on a fresh thread,
	 * because prepare blocks.
	 */
	final void restartAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		new Thread(new Mp3PrepareRunnable(this)).start();
	}

	private void stopAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;

			// The play button is reset only when a player was actually stopped.
			playbackHandler.sendEmptyMessage(6);
		}
	}

	/**
	 * Draws random top-left corners until one leaves the spread gap to every tile in others. Only
	 * 21 draws are checked; if all are rejected, the 22nd is returned without a check.
	 */
	private Point randomFreePosition(SentenceBubble tile, LinkedList others) {
		if (random == null) {
			random = new Random(System.currentTimeMillis());
		}

		int maxRound = 20;
		int round = 0;

		while (true) {
			int freeWidth = canvasView.getWidth() - tile.getWidth();
			int randomX = 0;
			// With freeWidth 0 or 1, X stays 0. Y has no such guard, so the canvas must be taller
			// than the tile, because nextInt rejects a bound below 1.
			if (freeWidth > 1)
				randomX = random.nextInt(freeWidth);
			freeWidth = canvasView.getHeight() - tile.getHeight();
			int randomY = random.nextInt(freeWidth);
			// after too many attempts the last position is used even if it overlaps
			if (round > maxRound) {
				return new Point(randomX, randomY);
			}
			if ((!overlaps(randomX, randomY, tile.getWidth(), tile.getHeight(), others))) {
				return new Point(randomX, randomY);
			}

			++round;
		}
	}

	/**
	 * Runs when a word in the answer is tapped. It puts the tile back on the canvas at a free
	 * spot, rebuilds the answer text and redraws. When the canvas goes from empty to one tile, the
	 * check panel is hidden again.
	 */
	void moveToPlaced(SentenceBubble tile) {
		unplacedTiles.remove(tile);
		tile.setPosition(randomFreePosition(tile, placedTiles));
		placedTiles.add(tile);
		updateAnswer();
		canvasView.invalidate();

		if (placedTiles.size() == 1)
			hideCompletePanel();
	}

	/**
	 * Two rectangles count as clear only if they also overlap on the other axis and are more than
	 * spread apart on x or y. For example, with spread 20 px, a tile ending at x 50 overlaps one
	 * starting at 70 but not one starting at 71.
	 */
	private boolean overlaps(int left, int top, int width, int height, LinkedList others) {
		int spread = DisplayUtils.dpToPx(getActivity(), 10.0F);
		Iterator it = others.iterator();
		while (it.hasNext()) {
			SentenceBubble tile = (SentenceBubble) it.next();
			Rect bounds = tile.getBounds();
			int maxLeft = Math.max(left, bounds.left);
			int maxTop = Math.max(top, bounds.top);
			int minRight = Math.min(left + width, bounds.right);
			int minBottom = Math.min(top + height, bounds.bottom);
			if (maxLeft > (minRight + spread) || maxTop > (minBottom + spread)) {
				continue;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * Appends the tile to the end of the answer and shows the check panel once the canvas is
	 * empty. It does not redraw; the touch listener invalidates the canvas after calling it.
	 */
	void moveToUnplaced(SentenceBubble tile) {
		placedTiles.remove(tile);
		unplacedTiles.add(tile);
		updateAnswer();
		if (placedTiles.size() == 0) {
			showCompletePanel();
		}
	}

	boolean isAboveCanvas(SentenceBubble tile) {
		return tile.getBounds().top < 0;
	}

	private boolean isCorrect() {
		return answerText.contains(sentence);
	}

	/**
	 * Shows the full sentence at first. Text longer than 120 characters gets smaller padding and a
	 * smaller size.
	 */
	private void initSentenceView() {
		sentenceView = (TextView) findChildView(R.id.sp_answer);
		answerText = sentence;
		sentenceView.setText(answerText);
		sentenceView.setClickable(true);
		if (answerText.length() > 120) {
			sentenceView.setPadding(2, 2, 2, 2);
			sentenceView.setTextSize(DisplayUtils.dpToPx(getActivity(), 8.0F));
		} else {
			sentenceView.setPadding(10, 10, 10, 10);
			sentenceView.setTextSize(DisplayUtils.dpToPx(getActivity(), 9.0F));
		}
	}

	private void updateAnswer() {
		// With nothing in the answer, a grey centred prompt replaces the text.
		if (unplacedTiles == null || unplacedTiles.size() == 0) {
			sentenceView.setText("请将词条按正确顺序拖入此框内");
			sentenceView.setGravity(Gravity.CENTER);
			sentenceView.setTextColor(Color.parseColor("#b0b0b0"));
			return;
		}

		sentenceView.setGravity(Gravity.LEFT);
		sentenceView.setTextColor(Color.parseColor("#3595d8"));

		answerText = "";
		Iterator it = unplacedTiles.iterator();
		while (it.hasNext()) {
			SentenceBubble tile = (SentenceBubble) it.next();
			answerText += (tile.getText() + separator);
		}

		// Each span covers one word and its trailing space. Tiles "Kind" and "words" give "Kind
		// words " with spans [0,5) and [5,11). LinkMovementMethod makes the spans respond to taps.
		SpannableString ss = new SpannableString(answerText);
		int start = 0;
		int len = 0;
		it = unplacedTiles.iterator();
		while (it.hasNext()) {
			SentenceBubble tile = (SentenceBubble) it.next();
			len = tile.getText().length() + 1;
			ss.setSpan(new WordClickSpan(this, tile), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start += len;
		}

		sentenceView.setText(ss);
		sentenceView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initCanvas() {
		canvasView = (WorkingView) findChildView(R.id.sp_view);
		canvasView.setDrawer(canvasDrawer);
	}

	private void initSpeakerViews() {
		((Button) findChildView(R.id.btn_reset)).setOnClickListener(new ResetClickListener(this));
		speakerPanel = (LinearLayout) findChildView(R.id.ll_speaker);
		speakerIcon = (TextView) findChildView(R.id.iv_speaker);
	}

	/**
	 * Starts the countdown: it shows the sentence, sets the flag, shows the first speaker frame
	 * and queues message 2. The next frames follow at one-second steps, and then message 0 lays
	 * out the tiles.
	 */
	final void showSentence() {
		sentenceView.setText(sentence);
		sentenceView.setGravity(Gravity.LEFT);
		sentenceView.setTextColor(Color.parseColor("#3595d8"));
		sentenceShown = true;
		speakerPanel.setVisibility(View.VISIBLE);
		speakerIcon.setBackgroundResource(R.drawable.countdown3);
		playbackHandler.sendEmptyMessageDelayed(2, 1000);
	}

	final void showSpeakerMidFrame() {
		if (sentenceShown) {
			speakerIcon.setBackgroundResource(R.drawable.countdown2);
			playbackHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	final void showSpeakerFullFrame() {
		if (sentenceShown) {
			speakerIcon.setBackgroundResource(R.drawable.countdown1);
			playbackHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * Clearing the flag is what stops any queued countdown step from acting.
	 */
	final void hideSpeakerPanel() {
		sentenceShown = false;
		speakerPanel.setVisibility(View.GONE);
	}

	private void initResultViews() {
		resultPanel = findChildView(R.id.sp_result);
		resultText = (TextView) findChildView(R.id.tv_result_text);
		resultIcon = findChildView(R.id.iv_result_speaker);

		nextButton = (Button) findChildView(R.id.btn_next);
		nextButton.setOnClickListener(new NextSentenceListener(this));

		completePanel = (LinearLayout) findChildView(R.id.ll_finish_input);
		checkButton = (Button) findChildView(R.id.btn_check_result);
		checkButton.setOnClickListener(new CheckClickListener(this));
	}

	private void showCompletePanel() {
		completePanel.setVisibility(View.VISIBLE);
	}

	final void hideCompletePanel() {
		completePanel.setVisibility(View.GONE);
	}

	final void showResult() {
		resultPanel.setVisibility(View.VISIBLE);
		if (isCorrect()) {
			resultText.setText("答对了！");
			resultIcon.setBackgroundResource(R.drawable.answer_right);
		} else {
			resultText.setText("答错了！");
			resultIcon.setBackgroundResource(R.drawable.answer_wrong);
		}
	}

	final void hideResult() {
		resultPanel.setVisibility(View.GONE);
	}

	private void initTimerView() {
		timerText = (TextView) findChildView(R.id.tv_timer);
		timerText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Starts only if no timer is running. It resets the count to 0, ticks at once, then ticks
	 * every second.
	 */
	private void startTimer() {
		if (playbackTimer == null) {
			playbackTimer = new Timer();
			elapsedSeconds = 0;
			playbackTimer.schedule(new PlaybackTimerTask(this), 0, 1000);
		}
	}

	/**
	 * Does nothing when no timer runs, so the check button, the task's own 120-second limit and
	 * release can all call it.
	 */
	final void stopTimer() {
		if (playbackTimer != null) {
			playbackTimer.cancel();
			playbackTimer.purge();
			playbackTimer = null;
			playbackHandler.sendEmptyMessage(5);
		}
	}

	private void initPlayButton() {
		playButton = findChildView(R.id.btn_sp_play);
		playButton.setOnClickListener(new PlayButtonListener(this));
	}

	@Override
	public void onInit() {
		// Created first because showSentence at the end of onInit posts to it.
		playbackHandler = new PlaybackHandler(this, this);

		Activity activity = getActivity();
		Intent intent = activity.getIntent();
		Bundle bundle = intent.getExtras();
		translation = bundle.getString("SentenceTranslate");
		String sent = bundle.getString("SentenceInfo");
		this.mp3Url = bundle.getString("SentenceMp3Url");

		this.sentence = "";
		this.words = new ArrayList();
		String Sentence1 = sent.replace("|", "|");
		String[] bb = Sentence1.split("\\|");
		for (int i = 0; i < bb.length; i++) {
			sentence += (bb[i] + separator);
			words.add(bb[i]);
		}

		((TextView) findChildView(R.id.tv_sp_translation)).setText(translation);

		// Views are looked up before showSentence uses them.
		initTimerView();
		initSentenceView();
		initCanvas();
		initPlayButton();
		initSpeakerViews();
		initResultViews();

		showSentence();

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping the page stops and releases the audio. The timer is stopped only in release.
		stopAudio();
	}

	@Override
	public void release() {
		stopTimer();
	}

	/**
	 * Starts a new round: fresh lists, and every tile on the canvas at a spot checked only against
	 * tiles placed before it. It then attaches the touch listener, sets the drag limit, shows the
	 * empty-answer prompt and starts the timer.
	 */
	public void setupTiles() {
		unplacedTiles = new LinkedList();
		placedTiles = new LinkedList();
		Iterator it = words.iterator();
		while (it.hasNext()) {
			String word = (String) it.next();
			SentenceBubble tile = new SentenceBubble(getActivity(), word);
			tile.setPosition(randomFreePosition(tile, placedTiles));
			placedTiles.add(tile);
		}

		canvasView.invalidate();
		canvasView.setOnTouchListener(touchListener);
		// Built from the canvas size at this moment.
		canvasBounds = new Rect(0, -100, canvasView.getWidth(), canvasView.getHeight());
		updateAnswer();

		// 启动计时器
		startTimer();
	}
}
