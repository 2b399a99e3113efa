/*
 * Stand-in for Firebase Remote Config, which is not served to this build.
 * Defaults are set and read back for real; there is no server, so fetch() fails and nothing remote
 * is ever activated. Tasks are the real play-services-tasks ones.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/** Why a Remote Config call failed. */
public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
