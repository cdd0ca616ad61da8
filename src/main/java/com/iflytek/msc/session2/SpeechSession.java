/*
 * Base class for a speech session driven by the Status state machine. start sets init, then runs a
 * SessionRunner, which calls loadConfig and then runStep in a loop that subclasses override. stop
 * and cancel move the status to exiting, and the runner sets exited when it finishes. setStatus is
 * synchronized and ignores any change after exiting except the move to exited.
 */
package com.iflytek.msc.session2;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.util.DebugLog;
import com.iflytek.param.ParamMode;
import com.iflytek.param.ParamSet;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;

public abstract class SpeechSession
{
	public enum Status
	{
		idle, init, start, recording, stoprecord, waitresult, exiting, exited
	}

	private ParamSet config;

	protected int maxWaitTime = 30000;

	protected boolean partialResults = true;

	protected String sessionId = null;

	protected Context context = null;

	/**
	 * This is volatile because stop writes it from the caller's thread while the runner loop reads
	 * it.
	 */
	protected volatile boolean stopRequested = false;

	volatile Status status = Status.idle;

	protected long statusTime = 0L;

	protected int timeout = 20000;

	protected SpeechError error = null;
	private Runnable runner;

	public SpeechSession(Context ctx)
	{
		this.config = new ParamSet();
		this.runner = new SessionRunner(this);

		this.context = ctx;

		this.stopRequested = false;
	}

	public boolean usesRecorder()
	{
		return false;
	}

	protected void runStep()
			throws SpeechError, UnsupportedEncodingException, InterruptedException
	{
	}

	protected void loadConfig()
	{
		this.timeout = this.config.getInt("timeout", this.timeout);
		// When "plr" is absent this sets false, not the field's initial true.
		this.partialResults = this.config.getBoolean("plr", false);
	}

	public static void checkTimeout(long startTime, int timeout)
			throws SpeechError
	{
		long t = SystemClock.elapsedRealtime();
		// For example, with a timeout of 20000 and 20001 ms elapsed since startTime,
		// SpeechError(2, 30000) is thrown; exactly 20000 ms passes.
		if (t - startTime > timeout)
			throw new SpeechError(2, 30000);
	}

	public String getCharset()
	{
		return "gb2312";
	}

	public void stop()
	{
		this.stopRequested = true;
		cancel();
	}

	protected void setConfig(ParamSet config)
	{
		this.config = config.copy();
	}

	protected synchronized void setStatus(Status status)
	{
		DebugLog.log("curStatus=" + this.status + ",setStatus=" + status);
		// once exited nothing changes; once exiting only exited may follow
		if ((this.status == Status.exited) || (this.status == Status.exiting) && (status != Status.exited))
			return;
		DebugLog.log("setStatus success=" + status);
		this.status = status;
		this.statusTime = SystemClock.elapsedRealtime();
	}

	protected void markExited()
	{
		setStatus(Status.exited);
	}

	protected synchronized void cancel()
	{
		// An idle session, one that was never started, stays idle, so the request does nothing.
		if (this.status != Status.idle)
			setStatus(Status.exiting);
	}

	public boolean isRunning()
	{
		return (this.status != Status.exited) && (this.status != Status.exiting);
	}

	protected synchronized Status getStatus()
	{
		return this.status;
	}

	public String getSessionId()
	{
		return this.sessionId;
	}

	public ParamSet getConfig()
	{
		return this.config;
	}

	protected void setParam(String params)
	{
		this.config.parse(params, ParamMode.DEFAULT);
	}

	protected void start()
	{
		setStatus(Status.init);

		// "crt" selects running on a new thread or on the caller's thread
		if (this.config.getBoolean("crt", true))
		{
			new Thread(this.runner).start();
		}
		else
			this.runner.run();
	}

	protected String getTag()
	{
		return getClass().toString();
	}
}
