/*
 * One horizontal-list entry: an ID, an image address and the text shown with it.
 */
package com.valtavel.nostalgictv;

public class HItem {
    String ImageLink;
    String ID;
    String VideoText;

    public HItem(String ID, String ImgLink, String VideoTg)
    {
        this.ImageLink = ImgLink;
        this.ID = ID;
        this.VideoText = VideoTg;
    }
}
