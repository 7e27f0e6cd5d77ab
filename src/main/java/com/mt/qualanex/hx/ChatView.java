/*
 * Screen contract driven by ChatPresenter: four handlers receive the forwarded chat events, and
 * notAuth and authPassed report the result of the check on whether the user may chat with the
 * peer.
 */
package com.mt.qualanex.hx;

import com.mt.qualanex.common.event.SingleContentEvent;
import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.hx.event.ChatPhotoPreviewEvent;
import com.mt.qualanex.hx.event.ResendEvent;
import com.mt.qualanex.hx.event.SmsImageReadEvent;

public interface ChatView extends PermisionView {

    public void handleChatPhotoPreviewEvent(ChatPhotoPreviewEvent event);

    public void handleSingleContentEvent(SingleContentEvent event);

    public void handResendEvent(ResendEvent event);


    public void handSmsImageReadEvent(SmsImageReadEvent event);


    /**
     * Receives the server's "msg" text when the check returns a nonzero err.
     */
    public void notAuth(String msg);

    /**
     * Called when the peer check returns err 0: chatting is allowed.
     */
    public void authPassed();


}
