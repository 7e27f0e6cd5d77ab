// Stand-in for the Easemob chat SDK's MessageBody (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

/**
 * Base of the message bodies (text, command, file, image, voice).
 */
public abstract class MessageBody {
}
