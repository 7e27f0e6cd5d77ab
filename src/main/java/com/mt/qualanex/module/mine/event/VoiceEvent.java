/*
 * Pairs a voice Photo with an operation code, either TYPE_VOICE_COMMIT or TYPE_VOICE_DEL. Both
 * fields have setters, and any int is accepted as the type without checking.
 */
package com.mt.qualanex.module.mine.event;

import com.mt.qualanex.module.main.bean.Photo;

public class VoiceEvent {
    public static final int TYPE_VOICE_COMMIT = 0;
    public static final int TYPE_VOICE_DEL = 1;
    private int type;//0 增、改 1 删
    private Photo voice;

    public VoiceEvent(int type, Photo voice) {
        this.type = type;
        this.voice = voice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Photo getVoice() {
        return voice;
    }

    public void setVoice(Photo voice) {
        this.voice = voice;
    }
}
