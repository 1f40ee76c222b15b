// Stand-in for Firebase instance id (not served): plain, the token comes from the system property
// "firebase.iid.token" (null when it is not set).
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return System.getProperty("firebase.iid.token");
    }
}
