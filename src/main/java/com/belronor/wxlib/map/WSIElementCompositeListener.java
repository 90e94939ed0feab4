/*
 * Forwards SAX element start and end events to a set of registered ElementListeners, so several
 * listeners can share one android.sax element. Registration, removal and dispatch all lock on the
 * same set, so the set does not change while events are being delivered from another thread.
 */
package com.belronor.wxlib.map;

import android.sax.ElementListener;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

class WSIElementCompositeListener implements ElementListener {

    /**
     * A HashSet holds each listener once and gives no defined dispatch order.
     */
    private final Set<ElementListener> mElementListeners = new HashSet<ElementListener>();

    public void registerElementListener(ElementListener elementListener) {
        synchronized (mElementListeners) {
            mElementListeners.add(elementListener);
        }
    }

    public void unRegisterElementListener(ElementListener elementListener){
        synchronized (mElementListeners) {
            mElementListeners.remove(elementListener);
        }
    }

    @Override
    public void start(Attributes attributes) {
        // Start events go to every listener registered at the moment of dispatch.
        notifyListenersElementStarted(attributes);
    }

    @Override
    public void end() {
        notifyListenersElementEnded();
    }

    private void notifyListenersElementStarted(Attributes attributes){
        synchronized (mElementListeners) {
            // Listener callbacks run while the lock is held.
            for (ElementListener listener : mElementListeners){
                listener.start(attributes);
            }
        }
    }

    private void notifyListenersElementEnded(){
        synchronized (mElementListeners) {
            for (ElementListener listener : mElementListeners){
                listener.end();
            }
        }
    }
}
