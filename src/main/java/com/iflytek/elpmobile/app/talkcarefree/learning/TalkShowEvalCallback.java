/*
 * Runs when a Talk Show prompt ends: after the start tone, with text present, it creates the
 * engine, builds parameters with a new session id and starts evaluating the formatted text; after
 * any other prompt it resets the panel.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.utils.AudioPlayer;
import com.iflytek.elpmobile.utils.CompletionListener;

import java.util.UUID;

class TalkShowEvalCallback implements CompletionListener {
    final TalkShowActivity activity;


    TalkShowEvalCallback(TalkShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(AudioPlayer player) {
        if (activity.evalState == R.raw.tone_start && null != activity.evalText) {
            activity.aiEngine.createEngine();
            // A UUID without its four hyphens is a 32-character hex session id, different for each
            // evaluation.
            EvalParamType paramString = activity.buildEvalParam(activity.evalType, UUID.randomUUID().toString().replaceAll("-", ""));
            activity.aiEngine.startEval(paramString, activity.formatContent(activity.evalType, activity.evalText));
        } else {
            activity.resetPanel();
        }
    }
}
