// Stand-in for Aliyun's VOD player SDK: the vid and playAuth to prepare a player with.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    String vid;
    String playAuth;

    public static class AliyunPlayAuthBuilder {
        private final AliyunPlayAuth auth = new AliyunPlayAuth();

        public void setVid(String vid) {
            auth.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            auth.playAuth = playAuth;
        }

        // Clips have one quality.
        public void setQuality(String quality) {
        }

        public AliyunPlayAuth build() {
            return auth;
        }
    }
}
