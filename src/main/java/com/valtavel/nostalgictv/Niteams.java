/*
 * Holds one entry's ID, image link and video text, plus a static fragm value shared by all
 * instances.
 */
package com.valtavel.nostalgictv;

public class Niteams {
    public static int fragm=1;
    String ID;
    String VideoText;
    String ImageLink;
    public Niteams(String ID,String ImgLink,String VideoTg) {
        this.ImageLink = ImgLink;
        this.ID = ID;
        this.VideoText=VideoTg;
    }
}
