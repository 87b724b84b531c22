/*
 * One list row: an ID, the name shown as Catname and the image address ImageLink.
 */
package com.valtavel.nostalgictv;

public class CatItems
{
    String Catname;
    String ID;
    String ImageLink;


    public static int fragm = 1;

    public CatItems(String ID, String Catname, String ImageLink)
    {
        this.Catname = Catname;
        this.ID = ID;
        this.ImageLink = ImageLink;
    }
}
