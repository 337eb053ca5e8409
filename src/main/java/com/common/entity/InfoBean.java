/*
 * A fastjson bean whose underscored property names (push_config, app_faceID, app_beep) follow the
 * JSON keys through the getter and setter names. Lookups go by key: getPushConfigForId finds or
 * creates an alarm's PushConfig inside push_config, and getAppFaceID finds a face's entry inside
 * one PushConfig without creating one. Both list setters turn null into an empty list, so lists
 * set through them are never null.
 */
package com.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera's push settings as the server keeps them in the camera's info: one PushConfig per alarm
 * key, each saying which channels (app, mail, WeChat, phone call, SMS) tell of that alarm, and per
 * recognised face the same channels again. Read and written as JSON with fastjson.
 */
public class InfoBean implements Serializable {

    /**
     * Starts empty and stays non-null through the setter; entries keep the order in which they
     * were read or added.
     */
    private List<PushConfig> push_config = new ArrayList<PushConfig>();

    public List<PushConfig> getPush_config() {
        return push_config;
    }

    public void setPush_config(List<PushConfig> push_config) {
        // A null argument becomes a fresh empty list, so getPushConfigForId can loop and add.
        this.push_config = push_config == null ? new ArrayList<PushConfig>() : push_config;
    }

    /** The entry of this alarm key; a new one, all channels off, is added when there is none. */
    public PushConfig getPushConfigForId(String key) {
        // If keys repeat, the first entry with an equal key wins. key must not be null, since it
        // is the receiver of equals, while entries with a null key are simply passed over.
        for (PushConfig config : push_config) {
            if (key.equals(config.getKey())) {
                return config;
            }
        }
        PushConfig config = new PushConfig();
        config.setKey(key);
        // A lookup therefore changes the bean: the new entry stays in push_config and is written
        // out with it.
        push_config.add(config);
        return config;
    }

    public static class PushConfig implements Serializable {
        /**
         * Fields left unset keep Java defaults: false for each channel flag and null for the
         * strings.
         */
        private String key;
        private boolean app;
        private String app_beep;
        private boolean email;
        private boolean wechat;
        private boolean voice;
        private boolean sms;
        private String channelId;
        /**
         * Per-face entries of this alarm key; empty rather than null by default.
         */
        private List<app_faceID> app_faceID = new ArrayList<app_faceID>();

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isApp() {
            return app;
        }

        public void setApp(boolean app) {
            this.app = app;
        }

        public String getApp_beep() {
            return app_beep;
        }

        public void setApp_beep(String app_beep) {
            this.app_beep = app_beep;
        }

        public boolean isEmail() {
            return email;
        }

        public void setEmail(boolean email) {
            this.email = email;
        }

        public boolean isWechat() {
            return wechat;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }

        public boolean isVoice() {
            return voice;
        }

        public void setVoice(boolean voice) {
            this.voice = voice;
        }

        public boolean isSms() {
            return sms;
        }

        public void setSms(boolean sms) {
            this.sms = sms;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public List<app_faceID> getApp_faceID() {
            return app_faceID;
        }

        public void setApp_faceID(List<app_faceID> app_faceID) {
            this.app_faceID = app_faceID == null ? new ArrayList<app_faceID>() : app_faceID;
        }

        /** The entry of this face, or null when the face has none. */
        public app_faceID getAppFaceID(String faceId) {
            for (app_faceID face : app_faceID) {
                // faceId must not be null; the first matching entry is returned.
                if (faceId.equals(face.getFaceID())) {
                    return face;
                }
            }
            // Unlike getPushConfigForId, nothing is added when the face is missing, so the caller
            // must handle null.
            return null;
        }

        /** The channels that tell of one recognised face. */
        public static class app_faceID implements Serializable {
            /**
             * The same channel flags as PushConfig, but with app_voice in place of app_beep and
             * faceID as the lookup key.
             */
            private String faceID;
            private boolean app;
            private String app_voice;
            private boolean email;
            private boolean wechat;
            private boolean voice;
            private boolean sms;
            private String channelId;

            public String getFaceID() {
                return faceID;
            }

            public void setFaceID(String faceID) {
                this.faceID = faceID;
            }

            public boolean isApp() {
                return app;
            }

            public void setApp(boolean app) {
                this.app = app;
            }

            public String getApp_voice() {
                return app_voice;
            }

            public void setApp_voice(String app_voice) {
                this.app_voice = app_voice;
            }

            public boolean isEmail() {
                return email;
            }

            public void setEmail(boolean email) {
                this.email = email;
            }

            public boolean isWechat() {
                return wechat;
            }

            public void setWechat(boolean wechat) {
                this.wechat = wechat;
            }

            public boolean isVoice() {
                return voice;
            }

            public void setVoice(boolean voice) {
                this.voice = voice;
            }

            public boolean isSms() {
                return sms;
            }

            public void setSms(boolean sms) {
                this.sms = sms;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }
        }
    }
}
