package com.ralvanix.android.voluntary.common;

/**
 * Class to maintain intent keys to get intent extra from intent
 */
public class IntentFinalKeys {

}
