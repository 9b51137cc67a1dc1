// Stand-in for the RF ad SDK (com.pelravik.adranfengsdk), not served: plain placeholder ads, members the app calls.
package com.pelravik.adranfengsdk.listener;

import com.pelravik.adranfengsdk.ad.error.Error;

public interface InitListener {
    void onInitFinished();

    void onInitFailed(Error error);
}
