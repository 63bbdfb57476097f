package com.tencent.assistant;

import android.content.Context;

import com.tencent.assistant.oem.superapp.event.EventDispatcher;

/**
 * Holds the calling app's context and the SDK's event dispatcher; init makes it the instance.
 */
public class AppContextHolder {

    /** The app wall's pages; 0 is the home page. */
    static final String[] URLS = {"http://api.example/superapp/index.html"};

    private static AppContextHolder instance;

    private Context context;
    private EventDispatcher eventDispatcher;

    /**
     * Each call makes a fresh dispatcher, and listeners added to an earlier one are not carried
     * over.
     */
    public void init(Context context) {
        this.context = context;
        this.eventDispatcher = new EventDispatcher();
        instance = this;
    }

    /**
     * Null until init has run.
     */
    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl(int page) {
        // Only page 0 exists; any other index throws ArrayIndexOutOfBoundsException.
        return URLS[page];
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
