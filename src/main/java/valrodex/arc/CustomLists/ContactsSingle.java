/*
 * A mutable holder for one contact: a numeric id, a display name and a photo URI kept as a string.
 * The fields are set one by one through setters and stay 0 or null until then.
 */
package valrodex.arc.CustomLists;

/** A contact of the search panel: its id, name and photo uri. */
public class ContactsSingle {
    private long CONTACT_ID;
    private String CONTACT_NAME;
    private String CONTACT_IMAGE;

    public long getCONTACT_ID() {
        return CONTACT_ID;
    }

    public void setCONTACT_ID(long CONTACT_ID) {
        this.CONTACT_ID = CONTACT_ID;
    }

    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String CONTACT_NAME) {
        this.CONTACT_NAME = CONTACT_NAME;
    }

    public String getCONTACT_IMAGE() {
        return CONTACT_IMAGE;
    }

    public void setCONTACT_IMAGE(String CONTACT_IMAGE) {
        this.CONTACT_IMAGE = CONTACT_IMAGE;
    }
}
