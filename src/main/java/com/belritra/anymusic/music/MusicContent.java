/*
 * Holds the MusicItem type, which carries only a title and is compared by reference.
 */
package com.belritra.anymusic.music;

public class MusicContent {

    public static class MusicItem {
        public String title;

        public MusicItem(String title) {
            this.title = title;
        }
    }
}
