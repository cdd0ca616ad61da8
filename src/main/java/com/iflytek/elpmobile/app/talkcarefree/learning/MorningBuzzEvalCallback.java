/*
 * Runs when a Morning Buzz prompt finishes: if it was the start tone and there is text to
 * evaluate, it creates the engine and starts an evaluation with a fresh session id; after any
 * other prompt it resets the panel.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.utils.AudioPlayer;
import com.iflytek.elpmobile.utils.CompletionListener;

import java.util.UUID;

class MorningBuzzEvalCallback implements CompletionListener {
    final MorningBuzzActivity activity;


    MorningBuzzEvalCallback(MorningBuzzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(AudioPlayer player) {
        if (activity.evalState == R.raw.tone_start && null != activity.evalText) {
            activity.aiEngine.createEngine();
            // Removing the four hyphens from a random UUID leaves a 32-character hex session id,
            // different for each evaluation.
            EvalParamType paramString = activity.buildEvalParam(activity.evalType, UUID.randomUUID().toString().replaceAll("-", ""));
            activity.aiEngine.startEval(paramString, activity.formatContent(activity.evalType, activity.evalText));
        } else {
            activity.resetPanel();
        }
    }
}
