package com.dalsaria.flames.provider.bll.application.configuration.message;

import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

public interface IFlamesMessageListener {
    /** Called on the main thread with the loaded messages. */
    void onRequestAllMessage(ALLMessagePageData allMessagePageData);
}
