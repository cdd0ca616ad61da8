/*
 * Runs one speech evaluation session as a state machine. Each runStep call does the work for the
 * current status (init, start, recording, stoprecord, waitresult), and each handler may move the
 * status on for the next call. Audio reaches pendingAudio through writeAudio, through a queue the
 * caller supplies, or by splitting a byte array. sendNextChunk moves chunks one at a time into
 * sentAudio and writes them to the engine while results are polled. The engine's result is
 * reported to the listener, and the final result cancels the session. markExited then ends the
 * engine session with a reason string and calls onCancel or onEnd.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.common.Statistics;
import com.iflytek.common.Updater;
import com.iflytek.msc.util.ChunkUtil;
import com.iflytek.msc.util.Logger;
import com.iflytek.msc.util.Reporter;
import com.iflytek.msc.util.Tracer;
import com.iflytek.msc.session2.ResultBuffer.ResultState;
import com.iflytek.msc.session2.SpeechSession.Status;
import com.iflytek.record.RecordListener;
import com.iflytek.record.Recorder;
import com.iflytek.speech.EvaluaterListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechEvaluater;
import com.iflytek.util.SpeechUtils;
import com.iflytek.msc.session2.SpeechSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EvaluaterSession extends SpeechSession implements
		RecordListener
{

	public static int startedCount = 0;

	public static int finishedCount = 0;

	/** Bytes of audio written to the engine and of results read from it, over all sessions. */
	public static int upflowBytes = 0, downflowBytes = 0;

	/**
	 * recordStartTime uses elapsedRealtime for the maxWaitTime check in recordingStep;
	 * sessionStartMillis uses wall-clock time for the 800 ms beginSession retry window.
	 */
	long recordStartTime = 0, sessionStartMillis = 0;

	private volatile EvaluaterListener listener = null;

	/**
	 * Holds the forceStop argument of the last stopRecognize call that succeeded.
	 */
	private boolean stopFlag = false;

	/**
	 * Wall-clock time of the previous chunk write, used by sendNextChunk to pace writes that come
	 * less than 10 ms apart.
	 */
	private long lastWriteTime = 0;

	protected EvaluateEngineWrapper engine = new EvaluateEngineWrapper();

	protected Recorder recorder = null;

	String language = null, textParams = null, text = null, sessionParams = null;

	/**
	 * pendingAudio is drained from its head by sendNextChunk; sentAudio keeps every chunk already
	 * handed to the engine, in the order sent.
	 */
	private ConcurrentLinkedQueue<byte[]> pendingAudio = null, sentAudio = null;

	/**
	 * result list
	 */
	private ArrayList<String> results;

	/**
	 * True when loadConfig finds the language is Mandarin, which selects a 30 s default speech
	 * timeout instead of 20 s.
	 */
	protected boolean longTimeout = true;

	public EvaluaterSession(Context context)
    {
    	super(context);
    	pendingAudio = new ConcurrentLinkedQueue<byte[]>();
    	sentAudio = new ConcurrentLinkedQueue<byte[]>();
    	results = new ArrayList<String>();
		stopFlag = false;
	}

	public EvaluaterSession(Context context, ConcurrentLinkedQueue<byte[]> buffers)
    {
    	super(context);
    	sentAudio = new ConcurrentLinkedQueue<byte[]>();
    	// Uses the caller's queue itself rather than a copy, so chunks the caller adds later are
    	// still drained by this session.
    	pendingAudio = buffers;
    	results = new ArrayList<String>();
		stopFlag = false;
	}

	public EvaluaterSession(Context context, byte[] data)
    {
    	super(context);
    	sentAudio = new ConcurrentLinkedQueue<byte[]>();
    	pendingAudio = new ConcurrentLinkedQueue<byte[]>();
    	results = new ArrayList<String>();

    	// queue the whole buffer as chunks of 5120 bytes
    	ArrayList<byte[]> chunks = ChunkUtil.split(data, 0, data.length, 5120);
    	// Chunks are queued in order, so the engine receives the audio in its original byte order.
    	for (int index = 0; index < chunks.size(); index++)
        {
    		pendingAudio.add(chunks.get(index));
    	}
	}

	private void queueAudio(byte[] data)
    {
		// Dropping null or empty buffers keeps zero-length chunks out of pendingAudio, where
		// sendNextChunk would write them and count them as a send.
		if (data == null || data.length == 0)
        {
			return;
		}
		
		pendingAudio.add(data);
	}

	/**
	 * notify EvaluaterListener the buffer received.
	 */
	private void notifyBufferReceived(byte[] buffer, int offset)
    {
		if (EvaluaterSession.this.listener != null && isRunning())
        {
			EvaluaterSession.this.listener.onBufferReceived(buffer);
		}
	}

	/**
	 * write a chunk to the engine; for the last write also check the audio
	 * state.
	 * 
	 * @throws SpeechError
	 */
	private void writeToEngine(byte[] chunk, boolean end) throws SpeechError
    {
		Tracer.log("QISEAudioWrite", chunk.length + "");

		engine.write(chunk, chunk.length);
		// Adds to the static total, which sums over every session.
		upflowBytes += chunk.length;
		
		if (end)
        {
			// 1: begin of speech, 3: end of speech
			int audioState = engine.getAudioState();
			if (audioState == 1)
            {
				Statistics.getInstance("ise").addEvent("ise.bos");
			}
			if (audioState == 3)
            {
				Statistics.getInstance("ise").addEvent("ise.eos");
				// endSpeech acts only in recording status, so during stoprecord this branch only
				// records the event.
				endSpeech();
			}
			else
            {
				notifyBufferReceived(chunk, 0);
			}
		}
	}

	/**
	 * read the current result from the engine and report it.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void fetchResult(boolean last) throws UnsupportedEncodingException
    {
		Tracer.log("QISEGetResult", null);

		Statistics.getInstance("ise").addEvent("rsp");
		// statusTime, which waitForResult passes to checkTimeout, is reset on every response.
		statusTime = SystemClock.elapsedRealtime();

		// Only non-empty results are stored and counted, but reportResults still runs when the
		// read is empty.
		if (engine.getResult() != null && engine.getResult().length > 0)
        {
			results.add(new String(engine.getResult(), "utf-8"));
			downflowBytes += engine.getResult().length;
		}

		reportResults(last);
	}

	/**
	 * send next chunk to engine, waiting a little when writing too fast
	 * 
	 * @throws SpeechError
	 * @throws InterruptedException
	 */
	private boolean sendNextChunk(boolean end) throws SpeechError,
			InterruptedException
    {
		boolean writed = false;

		// send to engine
		if (pendingAudio.size() != 0)
        {
			byte[] chunk = pendingAudio.poll();
			
			sentAudio.add(chunk);

			// write to engine and store
			writeToEngine(chunk, end);
			long now = System.currentTimeMillis();
			// Example: previous write at 1000 ms, this one at 1005 ms, with 3 chunks still queued,
			// so the thread sleeps 10 ms and lastWriteTime becomes 1005.
			if (now - lastWriteTime < 10 && pendingAudio.size() > 0)
            {
				Thread.sleep(10);
			}
			lastWriteTime = now;
			writed = true;
		}

		// Returns false only when the queue was empty, which callers treat as no audio left for
		// now.
		return writed;
	}

	/**
	 * Initialize the engine with the evaluater's init parameters.
	 * 
	 * @throws SpeechError
	 */
	private void connect() throws SpeechError,
                                  UnsupportedEncodingException
    {
		Logger.log("start connecting");

		if (!SpeechUtils.isOnline(getConfig()))
        {
			Reporter.report(context);
		}

		// Engine init uses the evaluater's global init parameters, not the per-session ones passed
		// later to beginSession.
		engine.init(context, SpeechEvaluater.getEvaluater().getInitParam());

		// Status start makes the next runStep call beginRecording.
		setStatus(Status.start);
	}
	
	private void recordingStep() throws SpeechError,
                                        UnsupportedEncodingException,
                                        InterruptedException
    {
		// Writes at most one chunk per step. A result is polled only after a write and only when
		// the engine is ready; otherwise the step idles 20 ms.
		boolean sended = sendNextChunk(true);

		// not finished, and send next chunk, and engine is ready,read.
		if (sended)
        {
			if (engine.isReady())
            {
				pollResult();
			}
		}
        else
        {
			// no chunks to send, sleep, and read result
			Thread.sleep(20);
		}

		// timeout,close recorder do as normal
		if (SystemClock.elapsedRealtime() - recordStartTime > maxWaitTime)
        {
			endSpeech();
		}
	}

	private void finishRecording() throws SpeechError,
                                          InterruptedException
    {
		releaseRecorder();

		// The stoprecord status lasts over several steps: one queued chunk is written per step,
		// and only once the queue is empty is endAudio called and the status moved to waitresult.
		boolean writed = sendNextChunk(true);

		// no chunks to send, audio over
		if (!writed)
        {
			engine.endAudio();
			setStatus(Status.waitresult);
		}
	}

	private void waitForResult() throws SpeechError,
                                        UnsupportedEncodingException,
                                        InterruptedException
    {
		releaseRecorder();

		pollResult();

		// Sleeps only while still waiting, so a step that just read the final result does not
		// pause.
		if (getStatus() == Status.waitresult)
        {
			Thread.sleep(10);
		}

		checkTimeout(statusTime, timeout);
	}

	private void pollResult() throws SpeechError,
                                     UnsupportedEncodingException
    {
		ResultState resultState = engine.getResultState();
		// hasResult reports a partial result (last false) and resultOver reports the final one.
		// Any other state does nothing this step.
		switch (resultState)
        {
		case hasResult:
			fetchResult(false);
			break;
		case resultOver:
			fetchResult(true);
			break;
		default:
			break;
		}
	}

	private void endSpeech()
    {
		// Moves to stoprecord via stopRecognize(false) and tells the listener. Repeat calls after
		// the status has left recording do nothing.
		if (Status.recording == getStatus())
        {
			stopRecognize(false);

			if (EvaluaterSession.this.listener != null)
            {
				EvaluaterSession.this.listener.onEndOfSpeech();
			}
		}
	}

	private void releaseRecorder()
    {
		if (recorder != null)
        {
			recorder.stop();
			recorder = null;
		}
	}

	@Override
	public void stop()
    {
		// The cancel event is counted only for an active session, meaning not idle, exiting or
		// exited.
		if (getStatus() != Status.exited && getStatus() != Status.exiting && getStatus() != Status.idle)
			Statistics.getInstance("ise").addCancelEvent("ise.cancel");
		
		// Stops the recorder but keeps the reference; markExited clears it through
		// releaseRecorder.
		if (recorder != null)
        {
			recorder.stop();
		}

		super.stop();
	}

	@Override
	public void onError(SpeechError error)
    {
		// The error is stored before cancel() so markExited can record it and pass it to the
		// listener.
		this.error = error;
		cancel();
	}

	public synchronized void startListening(String language, String sceneName,
			String textParams, String sessionParams, String text,
			EvaluaterListener listener)
    {
		// Fields are set before start() because the later steps read them: language in loadConfig
		// and beginSession, and text and textParams in putText.
		Statistics.getInstance().begin("ise", sceneName);
		
		this.language = language;
		setParam(sceneName);

		this.text = text;
		this.textParams = textParams;
		this.sessionParams = sessionParams;
		this.listener = listener;

		Logger.log("startListening called");

		start();
	}

	@Override
	public void writeAudio(byte[] buffer, int offset, int len)
    {
		// Copies the slice so the caller can reuse its buffer. Calls with len of 0 or less, or
		// made while the session is not running, are ignored.
		if (len > 0 && isRunning())
        {
			byte[] subdata = new byte[len];
			System.arraycopy(buffer, offset, subdata, 0, len);
			queueAudio(subdata);
		}
	}

	public synchronized boolean stopRecognize(boolean forceStop)
    {
		boolean result = false;

		// Succeeds only from recording. Setting stoprecord makes the next runStep drain the
		// remaining audio and end the audio input; otherwise the method returns false.
		if (getStatus() != Status.recording)
        {
			Logger.log("stopRecognize fail  status is :" + getStatus());

		}
        else
        {
			if (recorder != null)
            {
				recorder.stop();
			}

			this.stopFlag = forceStop;

			setStatus(Status.stoprecord);

			result = true;
		}

		return result;
	}

	@Override
	protected void runStep() throws SpeechError, UnsupportedEncodingException, InterruptedException
    {
		
		// One state's work runs per call, and super.runStep runs after it each time.
		if (getStatus() == Status.init)
        {
			connect();
		}
		else if (getStatus() == Status.start)
        {
			beginRecording();
		}
		else if( getStatus() == Status.recording )
		{
			recordingStep();
		}
		else if(getStatus() == Status.stoprecord)
		{
			finishRecording();
		}
		else if (getStatus() == Status.waitresult)
		{
			waitForResult();
		}

		super.runStep();
	}

	public void reportResults(boolean last) throws UnsupportedEncodingException
    {
		Logger.log("msc result time:" + System.currentTimeMillis());

		byte[] buffer = engine.getResult();
		// A null buffer becomes an empty string, so the listener always receives a non-null
		// result.
		String result = (buffer == null) ? "" : new String(buffer, "utf-8");

		listener.onResults(result, last);
		// The final result cancels the session right after the listener has seen it.
		if (last)
        {
			cancel();
		}
	}

	void beginRecording() throws SpeechError, UnsupportedEncodingException, InterruptedException
    {
		Logger.log("start record");
		// create recorder
		recorder = new Recorder(
				SpeechConfig.getSampleRate(),
				SpeechConfig.getBufferSize());
		if (isRunning())
        {
			recorder.setListener(this);
		}

		recordStartTime = SystemClock.elapsedRealtime();
		sessionStartMillis = System.currentTimeMillis();

		Tracer.log("QISESessionBegin", null);

		// session begin, retried for at most 800 ms while the session is initializing
		int code = engine.beginSession(context, getConfig(), language, sessionParams, this);
		// Example: beginSession returns 10129 at 0 ms, retries follow about every 10 ms, and if it
		// still returns 10129 at 800 ms a SpeechError(30000, 10129) is thrown. Any other code, or
		// leaving start status, ends the loop.
		while (code == 10129 && getStatus() == Status.start)
        {
			if (System.currentTimeMillis() - sessionStartMillis < 800)
            {
				Thread.sleep(10);
				code = engine.beginSession(context, getConfig(), language, sessionParams, this);

			}
            else
            {
				throw new SpeechError(30000,
						code);
			}
		}

		// put text
		Tracer.log("QISETextPut", null);
		// Text and text parameters are encoded as GB2312, and text must be non-null. Empty
		// textParams is passed as null.
		if (TextUtils.isEmpty(textParams))
        {
			engine.putText(text.getBytes("gb2312"), null);
		} 
        else
        {
			engine.putText(text.getBytes("gb2312"), textParams.getBytes("gb2312"));
		}

		// Recording status and onBeginOfSpeech come only after the session has begun and the text
		// is put.
		setStatus(Status.recording);

		if (isRunning() && listener != null)
        {
			listener.onBeginOfSpeech();
		}
	}

	@Override
	protected void markExited()
    {
		Logger.log("onSessionEnd");
		
		// release recorder
		releaseRecorder();

        // With no results and no error, the config flag asr_nme turns the empty outcome into
        // SpeechError(11, 10118); otherwise the session ends as a success.
        if (results.size() <= 0 && error == null)
        {
            if (getConfig().getBoolean("asr_nme", false))
            {
                error = new SpeechError(11,
                        10118);
            }
        }

		Tracer.log("QISESessionEnd", null);
		
		// end session
        if (stopRequested)
        {
            engine.endSession("user abort");

        }
        else if (error != null)
        {
            engine.endSession("error" + error.getErrorCode());
        }
        else
        {
            engine.endSession("success");
        }

		if (error != null)
        {
			Statistics.getInstance("ise").setErrorCode(error.getErrorCode());
		}

		super.markExited();

		Statistics.getInstance("ise").addEvent("end");

		// The listener gets onCancel when a stop was requested, and otherwise onEnd with the
		// error, which may be null.
		if (listener != null)
        {
			if(this.stopRequested)
			{
				Logger.log("EvaluaterListener#onCancel");
				listener.onCancel();
			}
			else
			{
				Logger.log("EvaluaterListener#onEnd");
				listener.onEnd(error);
			}
		}

		Statistics.getInstance().finish(context, error == null);
		  
		Updater.getInstance().requestUpdate(context);
	}

	@Override
	protected void loadConfig()
    {
		// Mandarin defaults to 30 s and other languages to 20 s; the config key speech_timeout
		// overrides either. For example, English with speech_timeout 15000 gives 15000.
		longTimeout = SpeechUtils.isMandarin(language);
		
		if (longTimeout)
        {
			maxWaitTime = 30 * 1000;
		}
        else
        {
			maxWaitTime = 20 * 1000;
		}

		maxWaitTime = getConfig().getInt("speech_timeout",
				maxWaitTime);
		Logger.log("mSpeechTimeOut=" + maxWaitTime);

		super.loadConfig();
	}

}
