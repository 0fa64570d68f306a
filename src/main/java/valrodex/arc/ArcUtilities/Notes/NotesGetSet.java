package valrodex.arc.ArcUtilities.Notes;

/** One note: its title, time and text, as gson stores it. */
public class NotesGetSet {
    private final String tittle;
    private final String time;
    private final String desc;

    public NotesGetSet(String tittle, String time, String desc) {
        this.tittle = tittle;
        this.time = time;
        this.desc = desc;
    }

    public String getTittle() {
        return tittle;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }
}
