/*
 * Drives a session on one thread. The config is loaded once, then runStep repeats until the
 * session is exiting or exited, or a stop is requested. Any exception is stored as the session's
 * error, and the session is marked exited in every case.
 */
package com.iflytek.msc.session2;

import com.iflytek.msc.util.DebugLog;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

class SessionRunner
		implements Runnable
{
	final SpeechSession session;

	SessionRunner(SpeechSession session)
	{
		this.session = session;
	}

	@Override
	public void run()
	{
		try
		{
			this.session.loadConfig();
			// stopRequested is checked as well because stop sets it before the status changes.
			while ((this.session.status != SpeechSession.Status.exiting) && (!this.session.stopRequested) && (this.session.status != SpeechSession.Status.exited))
			{
				this.session.runStep();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			this.session.error = new SpeechError(14, 30000);
		}
		catch (SpeechError e)
		{
			e.printStackTrace();
			this.session.error = e;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			this.session.error = new SpeechError(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.session.error = new SpeechError(e);
		}
		finally
		{
			if (this.session.error != null)
				DebugLog.log(this.session.getTag() + " occur Error = " + this.session.error.toString());
			// This runs in the finally block, so a failed run still reaches exited.
			this.session.markExited();
		}
	}
}
