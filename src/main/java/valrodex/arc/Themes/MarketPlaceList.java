/*
 * Plain holder that Gson fills by matching JSON keys to these private field names. Each key must
 * match a field exactly, FONT_COLOR included, and keys missing from the JSON leave their field
 * null. Only getters exist, so values don't change after parsing.
 */
package valrodex.arc.Themes;

/** One theme of the theme store, as the store lists it. */
public class MarketPlaceList {
    private String id, title, img1, img2, img3, img4, c1, c2, c3, FONT_COLOR, buy, designerName, designerImage, totalDownloads;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getFONT_COLOR() {
        return FONT_COLOR;
    }

    /** "paid" for a theme that needs prime. */
    public String getBuy() {
        return buy;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getDesignerImage() {
        return designerImage;
    }

    public String getTotalDownloads() {
        return totalDownloads;
    }
}
