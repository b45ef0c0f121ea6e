package com.video.lizhi.server.entry;

import java.io.Serializable;

public class NineShowBean {

    public static class DataBean {

        public static class HotBean implements Serializable {
            private String rid;
            private String phonehallposter;
            private String nickname;
            private int usercount;
            private int index;

            public String getRid() { return rid; }
            public String getPhonehallposter() { return phonehallposter; }
            public String getNickname() { return nickname; }
            public int getUsercount() { return usercount; }
            public int getIndex() { return index; }
        }
    }
}
