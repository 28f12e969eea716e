package com.ralvanix.versioncontrolnative;

import java.util.Hashtable;

/**
 * Callback that receives the version control decision.
 */
public interface VersionAsyncListener {
    void prepareAlert(Hashtable<String,String> decisionHashObject);
}
