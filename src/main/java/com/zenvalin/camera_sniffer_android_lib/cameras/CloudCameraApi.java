package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;

public abstract interface CloudCameraApi
{
    abstract void add(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5,
                      String paramString6, String paramString7, String paramString8);

    abstract void add(String paramString1, Integer paramInteger, String paramString2, String paramString3, String paramString4,
                      String paramString5, String paramString6, String paramString7);

    abstract void addZone(String paramString1, ServerResponseListener listener, String paramString2, String paramString3, String paramString4, String paramString5);

    abstract void checkCameraCredentials(String paramString1, String paramString2);

    abstract void deleteCamera(Integer paramInteger, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);

    abstract void deleteZone(Integer paramInteger, String paramString1, String paramString2, String paramString3, String paramString4);

    abstract void getSnapshot(String paramString);

    abstract void hasDefaultCameraCredentials();
}
