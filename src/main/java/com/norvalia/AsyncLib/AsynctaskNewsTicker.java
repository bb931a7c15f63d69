package com.norvalia.AsyncLib;

import java.util.ArrayList;

/**
 * Holds the news items that NewsTickerActivity lists. Nothing in the app fetches into it (the home
 * ticker uses BaseActivity.newsArray), so it stays empty unless something fills it.
 */
public class AsynctaskNewsTicker {

    public static ArrayList<String> newsArray = new ArrayList<String>();
}
