package com.aldevio.avid.library.verve.walking.async;

import com.aldevio.avid.library.verve.registration.AvidAdSessionRegistry;
import com.aldevio.avid.library.verve.session.internal.InternalAvidAdSession;
import com.aldevio.avid.library.verve.utils.AvidCommand;
import com.aldevio.avid.library.verve.utils.AvidJSONUtil;

import java.util.HashSet;

import org.json.JSONObject;

public class AvidEmptyPublishAsyncTask extends AbstractAvidPublishAsyncTask {

    public AvidEmptyPublishAsyncTask(StateProvider stateProvider,
                                     AvidAdSessionRegistry adSessionRegistry,
                                     HashSet<String> sessionIds,
                                     JSONObject state,
                                     double timestamp) {
        super(stateProvider, adSessionRegistry, sessionIds, state, timestamp);
    }

    @Override
    protected String doInBackground(Object... objects) {
        // Builds the tree JSON and command string in doInBackground, so onPostExecute only hands
        // it out.
        JSONObject serviceState = AvidJSONUtil.getTreeJSONObject(state, timestamp);
        return AvidCommand.setNativeViewState(serviceState.toString());
    }

    @Override
    protected void onPostExecute(String serviceStateCommand) {
        // Only sessions whose ids were captured for this task get the command; others in the
        // registry are skipped.
        for (InternalAvidAdSession adSession : adSessionRegistry.getInternalAvidAdSessions()) {
            if (sessionIds.contains(adSession.getAvidAdSessionId())) {
                adSession.publishEmptyNativeViewStateCommand(serviceStateCommand, timestamp);
            }
        }
        // The superclass step runs only after every matching session has received the command.
        super.onPostExecute(serviceStateCommand);
    }

}
