package com.valtavel.nostalgictv;

public class CatItems
{
    String Catname;
    String ID;
    String CatID;


    public static int fragm = 1;

    public CatItems(String ID, String ImgLink, String VideoTg)
    {
        // The second argument is stored as Catname and the third as CatID.
        this.Catname = ImgLink;
        this.ID = ID;
        this.CatID = VideoTg;
    }
}
